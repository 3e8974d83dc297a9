/*
 * Binds MasterActivity's five view fields to views in its layout and clears them again. The first
 * constructor looks the views up in the window's decor view; the second looks them up under any
 * given view. Every lookup is required: a missing id, or a view of a different type, makes
 * findRequiredViewAsType throw, so the layout must contain all five.
 */
package co.tallato.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.R;
import co.tallato.widgets.LinearRecyclerView;

public class MasterActivity_ViewBinding implements Unbinder {
  private MasterActivity target;

  @UiThread
  public MasterActivity_ViewBinding(MasterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterActivity_ViewBinding(MasterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationDrawer = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'navigationDrawer'", LinearLayout.class);
    target.navigationHeader = Utils.findRequiredViewAsType(source, R.id.ll_nav_header, "field 'navigationHeader'", LinearLayout.class);
    target.navigationRecyclerView = Utils.findRequiredViewAsType(source, R.id.navigation_recycler_view, "field 'navigationRecyclerView'", LinearRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterActivity target = this.target;
    // A second unbind throws, because the first one set target to null. MasterActivity.onDestroy
    // calls unbind once, through the Unbinder it keeps.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationDrawer = null;
    target.navigationHeader = null;
    target.navigationRecyclerView = null;
  }
}
