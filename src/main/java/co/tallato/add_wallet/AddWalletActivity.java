/*
 * Shows the wallet-creation screen under a titled toolbar and puts AddWalletFragment in its
 * container the first time the activity is created.
 */
package co.tallato.add_wallet;

import android.os.Bundle;

import co.tallato.R;
import co.tallato.base.ToolbarActivity;

/**
 * Hosts AddWalletFragment (opened from the payment methods screen).
 */
public class AddWalletActivity extends ToolbarActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_add_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.add_wallet_title));
        // On recreation the fragment manager restores the fragment already there, so adding one
        // only without saved state keeps a second copy out of the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, new AddWalletFragment())
                    .commit();
        }
    }
}
