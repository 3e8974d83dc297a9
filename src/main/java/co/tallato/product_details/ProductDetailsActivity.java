/*
 * Host activity for a single product's details. It injects its fields, titles the toolbar with the
 * product's name from the intent extra, and adds ProductDetailsActivityFragment on first creation
 * only. The fragment reads the same intent extra, then sets this activity's result and finishes
 * it.
 */
package co.tallato.product_details;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.base.MasterActivity;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.product_search.entity.EntityResult;

/**
 * One product of the store in full ("selected_entity_result"); adding it returns it, with the
 * quantity chosen, under "added_entity_result".
 */
public class ProductDetailsActivity extends MasterActivity {

    @Inject
    Gson gson;
    @Inject
    ConfHelper confHelper;
    @Inject
    SharedPreferences sharedPreferences;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_product_details;
    }

    @Override
    protected boolean useHamburgerMenu() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate, before any use of the injected fields.
        CustomerMobileApp.Companion.getComponent().inject(this);
        EntityResult product = getIntent().getParcelableExtra(ProductDetailsActivityFragment.EXTRA_PRODUCT);
        // Without the extra, the toolbar shows a generic title; the fragment then finishes the
        // activity.
        setToolbarTitle(product != null ? product.getName() : getString(R.string.product_details_title));
        // After recreation the FragmentManager restores the existing fragment. Adding one again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, new ProductDetailsActivityFragment())
                    .commit();
        }
    }
}
