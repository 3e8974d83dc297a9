/*
 * Hosts the payment methods screen. It injects dependencies, sets the toolbar title from
 * configuration, marks "settings" as checked in the navigation view, and uses
 * activity_payment_methods without the hamburger menu.
 */
package co.tallato.payment_methods;

import android.os.Bundle;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.base.MasterActivity;

public class PaymentMethodsActivity extends MasterActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection has to come first because the next line reads confHelper.
        CustomerMobileApp.Companion.getComponent().inject(this);
        setToolbarTitle(confHelper.getSettingsMenuScreenTitleFromTheConfig(true, true, "payment_methods"));
        setNavigationViewCheckedItem("settings");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_payment_methods;
    }

    @Override
    protected boolean useHamburgerMenu() {
        return false;
    }
}
