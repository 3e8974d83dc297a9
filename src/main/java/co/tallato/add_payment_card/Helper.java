package co.tallato.add_payment_card;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Small helpers of the payment card screens.
 */
public class Helper {

    /**
     * A TextWatcher whose three callbacks do nothing, so a listener overrides only the one it
     * needs (onTextChanged or afterTextChanged).
     */
    public abstract static class TextWatcherHelper implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
