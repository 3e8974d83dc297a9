package co.tallato.autoload;

import android.os.Bundle;

import co.tallato.base.MasterActivity;
import co.tallato.cmta.R;

public class AutoloadActivity extends MasterActivity {
    /** The wallet whose autoload this is (a Wallet); without it, the fare medium's ("fare_media_id"). */
    public static final String EXTRA_WALLET = "wallet";

    private String fareMediumId;
    private String title;

    @Override
    protected int getLayoutRes() {
        return co.tallato.R.layout.activity_autoload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fareMediumId = getIntent().getStringExtra("fare_media_id");
        // getStringExtra returns null for an absent id, but getExtras() returns null when the
        // intent has no extras at all, and this line then throws.
        title = getIntent().getExtras().getString("title");
        setToolbarTitle(title);

        // replace runs only on first creation, so a restored fragment is kept on
        // recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, AutoloadFragment.newInstance(fareMediumId, getIntent().getParcelableExtra(EXTRA_WALLET)))
                    .commit();
        }
    }

    @Override
    protected boolean useHamburgerMenu() {
        return false;
    }
}
