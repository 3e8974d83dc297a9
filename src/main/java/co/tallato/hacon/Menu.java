/*
 * Builds the navigation drawer view. It inflates its layout into itself, puts the item list under
 * a header that shows an organization-specific branding image and theme colours, and backs the
 * list with a NavigationMenuAdapter. That adapter gets this view as its click manager, so item
 * events come back to the callbacks here. Most callbacks do nothing or return fixed values, while
 * getAttachedActivity hands back an activity for the adapter's use.
 */
package co.tallato.hacon;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.NavigationMenuAdapter;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.menu.MenuItem;
import co.tallato.widgets.LinearRecyclerView;
import co.tallato.widgets.dynamicmenu.MenuClickManager;

import de.talnolor.app.menu.MenuActionDelegate;
import de.talnolor.main.TalnolorApp;

public class Menu extends LinearLayout implements MenuClickManager {
  protected ConfHelper confHelper;
  LinearRecyclerView navigationList;
  LinearLayout llNavHeader;
  ImageView ivNavBranding;
  private NavigationMenuAdapter adapter;
  private Activity haconActivity;
  private MenuClickManager menuClickManager;
  private AnalyticsPlatformAdapter analyticsPlatformAdapter;

  public Menu(Context context, MenuActionDelegate menuActionDelegate, ConfHelper confHelper, MenuClickManager menuClickManager, AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    super(context);
    this.menuClickManager = menuClickManager;
    // The context must be a TalnolorApp, otherwise this cast throws ClassCastException.
    haconActivity = (TalnolorApp) context;
    View view = LayoutInflater.from(this.getContext())
        .inflate(R.layout.navigation_view, this, true);
    navigationList = (LinearRecyclerView) view.findViewById(R.id.navigation_recycler_view);
    llNavHeader = (LinearLayout) view.findViewById(R.id.ll_nav_header);
    ivNavBranding = (ImageView) view.findViewById(R.id.iv_nav_branding);
    // Clearing the tint lets the branding drawable show its own colours instead of a theme tint.
    ivNavBranding.setImageTintList(null);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
    // setMargins takes pixels, so this 50 px top gap looks larger or smaller depending on screen
    // density.
    params.setMargins(0, 50, 0, 0);
    navigationList.setLayoutParams(params);
    // Android resource names cannot contain hyphens, so the UUID's dashes become underscores. For
    // example, "ab-cd" gives the drawable name "wide_ab_cd".
    String orgId = CustomerMobileApp.Companion.getConf().getOrganization()
        .getUuid().replaceAll("-", "_");
    Drawable phoneWallPicture = confHelper.getDrawableByName("wide_" + orgId);
    ivNavBranding.setImageDrawable(phoneWallPicture);
    llNavHeader.setBackgroundColor(confHelper.getHeaderThemeBackgroundColor());
    this.analyticsPlatformAdapter = analyticsPlatformAdapter;
    // Passing this as the click manager routes item clicks to onMenuItemClicked below, which
    // always returns false.
    adapter = new NavigationMenuAdapter(confHelper, context,
        confHelper.getSupportedNavigationMenuItems(), this, this.analyticsPlatformAdapter);
    navigationList.setAdapter(adapter);
    navigationList.setBackgroundColor(confHelper.getNavigationThemeBackgroundColor());
  }

  @Override
  public boolean onMenuItemClicked(MenuItem menuItem) {
    return false;
  }

  @Override
  public boolean shouldUseTaskStack() {
    return true;
  }

  @Override
  public void onLogOutInitiated() {
  }

  @Override
  public void onLogInInitiated() {
  }

  @Override
  public boolean onWebViewItemRequiresConnection() {
    return false;
  }

  @Override
  public void onActionSheetClicked(String url) {
  }

  @Override
  public Activity getAttachedActivity() {
    // Prefers the activity reported by the injected click manager. Only when none was supplied
    // does it fall back to the activity that built this view.
    if(menuClickManager != null)
      return menuClickManager.getAttachedActivity();
    return haconActivity;
  }
}
