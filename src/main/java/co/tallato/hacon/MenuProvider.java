package co.tallato.hacon;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;
import co.tallato.widgets.dynamicmenu.MenuClickManager;

import de.talnolor.app.menu.MenuActionDelegate;
import de.talnolor.app.menu.NavigationMenuProvider;
import de.talnolor.app.menu.entries.NavigationMenuEntry;

/**
 * This is a custom implementation of {@link NavigationMenuProvider}. It supplies the custom
 * {@link Menu} view shown in the navigation drawer.
 */
public class MenuProvider implements NavigationMenuProvider {

  /**
   * Every field except menu is static, so values set through getInstance are shared by every
   * provider, including ones rebuilt from a Parcel.
   */
  private static MenuProvider instance;
  private static int menuWidth = 300;
  private static ConfHelper confHelper;
  private Menu menu;
  private static MenuClickManager menuClickManager;
  private static AnalyticsPlatformAdapter analyticsPlatformAdapter;

  /**
   * This method is responsible for fetching the single instance of
   * {@link co.tallato.hacon.MenuProvider}
   *
   * @param width desired width of the navigation drawer
   * @return {@link co.tallato.hacon.MenuProvider} single instance.
   */
  public static MenuProvider getInstance(Integer width, ConfHelper confHelper, MenuClickManager menuClickManager, AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    // The instance is created once, but width and collaborators are overwritten on every call.
    if (instance == null) {
      instance = new MenuProvider();
    }
    menuWidth = width;
    MenuProvider.confHelper = confHelper;
    MenuProvider.menuClickManager = menuClickManager;
    MenuProvider.analyticsPlatformAdapter = analyticsPlatformAdapter;
    return instance;
  }

  /**
   * This method sets the width of the menu returned by
   * {@link #getDrawerWidth} to the given width.
   *
   * @param menuWidth desired drawer width.
   */
  public void setMenuWidth(int menuWidth) {
    // menuWidth is static, so this changes the width reported by every instance.
    this.menuWidth = menuWidth;
  }

  @Override
  public void applyPendingChanges() {
    //  No Impl
  }

  @Override
  public void addEntry(NavigationMenuEntry navigationMenuEntry) {
    //  No Impl
  }

  @Override
  public void removeEntry(NavigationMenuEntry navigationMenuEntry) {
    //  No Impl
  }

  @Override
  public View getNavigationMenu(Activity activity, MenuActionDelegate menuActionDelegate) {
    // The menu is built once per provider and then reused; collaborators are captured at that
    // first build, so later getInstance calls leave an existing menu unchanged.
    if (menu == null) {
      menu = new Menu(activity, menuActionDelegate, confHelper, menuClickManager, analyticsPlatformAdapter);
    }
    return menu;
  }

  @Override
  public int getDrawerWidth(Context context) {
    return menuWidth;
  }

  @Override
  public void onItemSelected(Context context, String s) {
    //no impl
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the width is parcelled; the other collaborators come from the static fields.
    dest.writeInt(menuWidth);
  }

  public static final Parcelable.Creator<MenuProvider> CREATOR = new Parcelable.Creator<MenuProvider>() {
    @Override
    public MenuProvider createFromParcel(Parcel in) {
      // A new provider rather than the shared instance, so its menu is null and is built again on
      // first request.
      MenuProvider provider = new MenuProvider();
      provider.setMenuWidth(in.readInt());
      return provider;
    }

    @Override
    public MenuProvider[] newArray(int size) {
      return new MenuProvider[size];
    }
  };
}
