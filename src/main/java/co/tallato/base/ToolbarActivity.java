package co.tallato.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.menu.MenuItem;
import co.tallato.widgets.dynamicmenu.MenuClickManager;
import co.tallato.widgets.util.ExtensionsKt;

import javax.inject.Inject;

/**
 * Base of the app's secondary screens: a toolbar coloured from the organisation's header theme,
 * with a back arrow and the screen's title, above the content layout the subclass names
 * (getLayoutRes). It hands menus it opens (the trip planner's drawer) the same routing as the
 * main screens.
 */
public abstract class ToolbarActivity extends BaseActivity implements MenuClickManager {

  @Inject
  protected ConfHelper confHelper;

  Toolbar toolbar;

  /** The layout of the screen's content. */
  protected abstract int getLayoutRes();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setTheme(R.style.AppTheme_NoActionBar);
    CustomerMobileApp.Companion.getComponent().inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_toolbar);
    getLayoutInflater().inflate(getLayoutRes(), (FrameLayout) findViewById(R.id.toolbar_content), true);

    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setBackgroundColor(confHelper.getHeaderThemeBackgroundColor());
    toolbar.setTitleTextColor(confHelper.getHeaderThemePrimaryTextColor());
    getWindow().setStatusBarColor(confHelper.getStatusBarColor());
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(v -> onBackPressed());
  }

  /** Set on the action bar, which then keeps it over the activity's label. */
  public void setToolbarTitle(String title) {
    getSupportActionBar().setTitle(title);
  }

  // ------------------------------------------------------------------ menus opened from here

  @Override
  public boolean onMenuItemClicked(MenuItem item) {
    return false;
  }

  @Override
  public boolean shouldUseTaskStack() {
    return true;
  }

  @Override
  public void onLogOutInitiated() {
    MenuRouter.signOut(this, analyticsPlatformAdapter);
  }

  @Override
  public void onLogInInitiated() {
    MenuRouter.signIn(this, confHelper);
  }

  @Override
  public boolean onWebViewItemRequiresConnection() {
    ExtensionsKt.connectionErrorDialog(this);
    return true;
  }

  @Override
  public void onActionSheetClicked(String actionSheetType) {
    MenuRouter.openActionSheet(this, actionSheetType, confHelper);
  }

  @Override
  public Activity getAttachedActivity() {
    return this;
  }
}
