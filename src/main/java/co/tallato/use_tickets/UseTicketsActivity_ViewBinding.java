/*
 * Binds the three view fields of UseTicketsActivity to views found by id under a source view, and
 * clears them again on unbind before handing off to the base binding.
 */
package co.tallato.use_tickets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.tallato.R;
import co.tallato.base.MasterActivity_ViewBinding;

import com.google.android.material.tabs.TabLayout;

public class UseTicketsActivity_ViewBinding extends MasterActivity_ViewBinding {
  private UseTicketsActivity target;

  @UiThread
  public UseTicketsActivity_ViewBinding(UseTicketsActivity target) {
    // The window's decor view is the source, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseTicketsActivity_ViewBinding(UseTicketsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.bottomSheetBtn = Utils.findRequiredViewAsType(source, R.id.dorronoBottomSheet, "field 'bottomSheetBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    UseTicketsActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment = null;
    target.tabLayout = null;
    target.bottomSheetBtn = null;

    super.unbind();
  }
}
