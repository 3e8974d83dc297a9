package co.tallato.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.widgets.LinearRecyclerView;
import co.tallato.widgets.dynamicmenu.MenuClickManager;
import co.tallato.widgets.util.ExtensionsKt;
import co.tallato.widgets.util.Util;

import javax.inject.Inject;

/**
 * Base of the app's main screens: a toolbar coloured from the organisation's header theme and the
 * navigation drawer listing the configured navigation menu, which opens every top-level screen.
 * The subclass names the layout of its content (getLayoutRes), which goes below the toolbar;
 * screens that are not top-level show a back arrow instead of the hamburger (useHamburgerMenu).
 */
public abstract class MasterActivity extends BaseActivity implements MenuClickManager {

  @Inject
  protected ConfHelper confHelper;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
  @BindView(R.id.navigation_drawer) LinearLayout navigationDrawer;
  @BindView(R.id.ll_nav_header) LinearLayout navigationHeader;
  @BindView(R.id.navigation_recycler_view) LinearRecyclerView navigationRecyclerView;

  private NavigationMenuAdapter navigationMenuAdapter;
  private ActionBarDrawerToggle drawerToggle;
  private Unbinder unbinder;

  /** The layout of the screen's content. */
  protected abstract int getLayoutRes();

  /** Whether the toolbar shows the drawer's hamburger; false shows a back arrow. */
  protected boolean useHamburgerMenu() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setTheme(R.style.AppTheme_NoActionBar);
    CustomerMobileApp.Companion.getComponent().inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_master);
    getLayoutInflater().inflate(getLayoutRes(), (FrameLayout) findViewById(R.id.master_content), true);
    unbinder = ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    toolbar.setBackgroundColor(confHelper.getHeaderThemeBackgroundColor());
    toolbar.setTitleTextColor(confHelper.getHeaderThemePrimaryTextColor());
    getWindow().setStatusBarColor(confHelper.getStatusBarColor());
    initNavigationDrawer();
  }

  private void initNavigationDrawer() {
    ViewGroup.LayoutParams params = navigationDrawer.getLayoutParams();
    params.width = Util.navigationDrawerWidth(Util.getActionBarHeight(this));
    navigationDrawer.setLayoutParams(params);
    navigationHeader.setBackgroundColor(confHelper.getHeaderThemeBackgroundColor());
    navigationRecyclerView.setBackgroundColor(confHelper.getNavigationThemeBackgroundColor());
    navigationMenuAdapter = new NavigationMenuAdapter(confHelper, this,
        confHelper.getSupportedNavigationMenuItems(), this, analyticsPlatformAdapter);
    navigationRecyclerView.setAdapter(navigationMenuAdapter);

    if (useHamburgerMenu()) {
      drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
          R.string.navigation_drawer_open, R.string.navigation_drawer_close);
      drawerToggle.getDrawerArrowDrawable().setColor(confHelper.getHeaderThemePrimaryTextColor());
      drawerLayout.addDrawerListener(drawerToggle);
      drawerToggle.syncState();
    } else {
      enableOrDisableDrawer(true);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The sign-in/sign-out entry follows the session, which other screens may have changed.
    navigationMenuAdapter.notifyDataSetChanged();
  }

  /** Marks the drawer entry that opens key (a screen name or a URL) as the current one. */
  public void setNavigationViewCheckedItem(String key) {
    navigationMenuAdapter.setCheckedItem(key);
  }

  public String getToolbarTitle() {
    CharSequence title = toolbar.getTitle();
    return title == null ? null : title.toString();
  }

  /** The screen's title: the activity's and the action bar's, which then keeps it over the activity's label. */
  public void setToolbarTitle(String title) {
    setTitle(title);
    getSupportActionBar().setTitle(title);
  }

  /** Sets the title and, with announce, reads it out to accessibility services. */
  public void setToolbarTitle(String title, boolean announce) {
    setToolbarTitle(title);
    if (announce && title != null) {
      ExtensionsKt.announce(this, title);
    }
  }

  /**
   * Locks the drawer closed and shows a back arrow (disable), or gives the drawer and its
   * hamburger back.
   */
  public void enableOrDisableDrawer(boolean disable) {
    drawerLayout.setDrawerLockMode(disable ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    if (drawerToggle != null) {
      drawerToggle.setDrawerIndicatorEnabled(!disable);
    }
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    if (disable) {
      toolbar.setNavigationOnClickListener(v -> onBackPressed());
    } else if (drawerToggle != null) {
      toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
    }
  }

  @Override
  public void onBackPressed() {
    if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
      drawerLayout.closeDrawer(Gravity.START);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  // ------------------------------------------------------------------ the drawer's menu

  @Override
  public boolean onMenuItemClicked(co.tallato.sdk.model.menu.MenuItem item) {
    drawerLayout.closeDrawer(Gravity.START);
    return false;
  }

  @Override
  public boolean shouldUseTaskStack() {
    return true;
  }

  @Override
  public void onLogOutInitiated() {
    drawerLayout.closeDrawer(Gravity.START);
    MenuRouter.signOut(this, analyticsPlatformAdapter);
  }

  @Override
  public void onLogInInitiated() {
    drawerLayout.closeDrawer(Gravity.START);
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

  @Override
  protected void onDestroy() {
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDestroy();
  }
}
