/*
 * Feeds the drawer's RecyclerView. The positions below the list size show the configured menu
 * entries, and one extra last row shows sign-out when the SDK reports a session, or sign-in
 * otherwise. Each bind styles its row with theme colours from ConfHelper, using the accent colour
 * and bold text for the checked entry. A tap on an entry is reported to the analytics adapter,
 * when one is set, and then passed to MenuRouter.open. A tap on the last row goes to the
 * MenuClickManager's log-in or log-out callback.
 */
package co.tallato.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.tallato.R;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.model.common.Action;
import co.tallato.sdk.model.menu.MenuItem;
import co.tallato.widgets.dynamicmenu.MenuClickManager;
import co.tallato.widgets.dynamicmenu.MenuItemDrawableLoader;
import co.tallato.widgets.util.ExtensionsKt;

import java.util.List;

/**
 * The navigation drawer's list: the configured navigation menu entries, then "Sign in" or "Sign
 * out" as the session stands. A tap is first offered to the host (MenuClickManager), then opened
 * by {@link MenuRouter}. The entry of the current screen is highlighted (setCheckedItem).
 */
public class NavigationMenuAdapter extends RecyclerView.Adapter<NavigationMenuAdapter.ViewHolder> {

  private final ConfHelper confHelper;
  private final Context context;
  private final List<MenuItem> menuItems;
  private final MenuClickManager menuClickManager;
  private final AnalyticsPlatformAdapter analyticsPlatformAdapter;
  /**
   * Key of the highlighted entry, or null for none; isChecked compares it with each entry's
   * action.
   */
  private String checkedItem;

  public NavigationMenuAdapter(ConfHelper confHelper, Context context, List<MenuItem> menuItems,
      MenuClickManager menuClickManager, AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    this.confHelper = confHelper;
    this.context = context;
    this.menuItems = menuItems;
    this.menuClickManager = menuClickManager;
    this.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }

  /** Highlights the entry that opens key: a screen name (any case) or a URL. */
  public void setCheckedItem(String key) {
    checkedItem = key;
    // Rebinds every row, because neither the old nor the new highlighted row is tracked by
    // position.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // One more row than there are entries, for sign-in or sign-out, so an empty menu still shows
    // that row.
    return menuItems.size() + 1;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.navigation_menu_item, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    if (position < menuItems.size()) {
      MenuItem item = menuItems.get(position);
      boolean checked = isChecked(item.getAction());
      bind(holder, item.getTitle(), iconOf(item.getIcon()), checked);
      holder.itemView.setOnClickListener(v -> onItemClicked(item));
    } else if (TallatoSDK.isLoggedIn()) {
      bind(holder, context.getString(R.string.navigation_sign_out), R.drawable.ic_exit_filled, false);
      holder.itemView.setOnClickListener(v -> menuClickManager.onLogOutInitiated());
    } else {
      bind(holder, context.getString(R.string.navigation_sign_in), R.drawable.ic_enter_filled, false);
      holder.itemView.setOnClickListener(v -> menuClickManager.onLogInInitiated());
    }
  }

  private void bind(ViewHolder holder, String title, int icon, boolean checked) {
    int textColor = checked ? confHelper.getBackgroundThemeAccentColor() : confHelper.getBackgroundThemePrimaryTextColor();
    holder.title.setText(title);
    holder.title.setTextColor(textColor);
    holder.title.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    holder.itemView.setSelected(checked);
    // Icon 0 means none. INVISIBLE keeps the icon's space, so titles line up whether or not a row
    // has an icon.
    if (icon != 0) {
      holder.icon.setImageResource(icon);
      holder.icon.setColorFilter(textColor);
      holder.icon.setVisibility(View.VISIBLE);
    } else {
      holder.icon.setVisibility(View.INVISIBLE);
    }
  }

  private void onItemClicked(MenuItem item) {
    if (analyticsPlatformAdapter != null) {
      analyticsPlatformAdapter.navigationMenuItemSelected(item.getTitle());
    }
    // The host's activity is preferred, and the adapter's context is used only when it is itself
    // an activity. With neither, the tap does nothing.
    Activity activity = menuClickManager.getAttachedActivity();
    if (activity == null && context instanceof Activity) {
      activity = (Activity) context;
    }
    if (activity != null) {
      // The connection state is read at tap time, so MenuRouter sees whether the device is offline
      // when deciding about web pages.
      MenuRouter.open(activity, item, menuClickManager, confHelper, analyticsPlatformAdapter,
          ExtensionsKt.isOnline(context));
    }
  }

  private boolean isChecked(Action action) {
    if (checkedItem == null || action == null) {
      return false;
    }
    // Screen names match in any case, URLs only exactly. For example, key "Settings" checks an
    // entry whose screen is "settings".
    return checkedItem.equalsIgnoreCase(action.getScreen()) || checkedItem.equals(action.getUrl());
  }

  /** The drawable of a configured icon name: the menu icon set first, then any app drawable; 0 for none. */
  private int iconOf(String icon) {
    int id = MenuItemDrawableLoader.getDrawableIdRes(icon);
    // A result of -1 means the menu icon set has no match. A null name then gives 0, and any other
    // name is looked up through ConfHelper.
    if (id == -1) {
      id = icon == null ? 0 : confHelper.getDrawableRes(icon);
    }
    return id;
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    final ImageView icon;
    final TextView title;

    ViewHolder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.navigation_item_icon);
      title = itemView.findViewById(R.id.navigation_item_title);
    }
  }
}
