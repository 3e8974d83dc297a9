package co.tallato.add_payment_card.validators;

import android.text.InputFilter;
import android.text.Spanned;

import co.tallato.add_payment_card.Helper;

/**
 * Caps a security code field at the card brand's code length (3, or 4 for American Express) and
 * tells whether the code typed so far has that full length.
 */
public class CardCvvValidator extends Helper.TextWatcherHelper implements InputFilter {

    private final int length;
    private int currentLength;

    public CardCvvValidator(int length) {
        this.length = length;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = length - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        }
        return source.subSequence(start, start + keep);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s == null ? 0 : s.length();
    }

    public boolean hasFullLengthText() {
        return currentLength == length;
    }
}
