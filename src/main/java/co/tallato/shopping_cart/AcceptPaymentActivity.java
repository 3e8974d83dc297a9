/*
 * Hosts the checkout fragment in fragmentContainer and forwards Google Pay results to it. onCreate
 * injects the fields, sets the toolbar title from the "reload" extra, and adds the fragment only
 * on a fresh start. onActivityResult forwards results carrying the fragment's Google Pay request
 * code to the AcceptPaymentFragment currently in the container.
 */
package co.tallato.shopping_cart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.MasterActivity;
import co.tallato.helpers.RxUtils;

/**
 * Hosts checkout (AcceptPaymentFragment). Extras: "reload" (load money instead of buying the
 * cart) with "fareMediumId" or {@link #EXTRA_WALLET}, the method already chosen
 * ({@link #EXTRA_PAYMENT_METHOD}), "Source" for analytics. Google Pay answers the activity, which
 * hands the answer to the fragment.
 */
public class AcceptPaymentActivity extends MasterActivity {

    /**
     * Public so callers can put these extras on the intent that starts this activity.
     */
    public static final String EXTRA_PAYMENT_METHOD = "payment_method";
    public static final String EXTRA_WALLET = "wallet";

    @Inject
    Gson gson;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    RxUtils rxUtils;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_accept_payment;
    }

    @Override
    protected boolean useHamburgerMenu() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate; the injected fields stay null until this line.
        CustomerMobileApp.Companion.getComponent().inject(this);
        setToolbarTitle(getString(getIntent().getBooleanExtra("reload", false)
                ? R.string.accept_payment_title_reload : R.string.accept_payment_title));
        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would discard that instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, AcceptPaymentFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google Pay request code is forwarded, and only when the container holds an
        // AcceptPaymentFragment; any other result is dropped here.
        if (requestCode == AcceptPaymentFragment.REQUEST_GOOGLE_PAY) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (fragment instanceof AcceptPaymentFragment) {
                ((AcceptPaymentFragment) fragment).onGooglePayResult(resultCode, data);
            }
        }
    }
}
