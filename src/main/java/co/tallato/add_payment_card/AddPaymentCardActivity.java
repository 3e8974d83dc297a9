/*
 * Shows a toolbar titled for adding a card and places AddPaymentCardFragment in its
 * fragmentContainer.
 */
package co.tallato.add_payment_card;

import android.os.Bundle;

import co.tallato.R;
import co.tallato.base.ToolbarActivity;

/**
 * Hosts the card form (AddPaymentCardFragment). Result 700 means a card was added.
 */
public class AddPaymentCardActivity extends ToolbarActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_add_payment_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.payment_add_card_title));
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and replacing it would throw away the restored form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, new AddPaymentCardFragment())
                    .commit();
        }
    }
}
