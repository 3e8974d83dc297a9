/*
 * Fills CheckmarkItemRowHolder's checkmark field from its view and clears it again on unbind.
 */
package co.tallato.use_tickets.passview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.cmta.R;
import co.tallato.widgets.CheckMarkView;

public class CheckmarkItemRowHolder_ViewBinding implements Unbinder {
  private CheckmarkItemRowHolder target;

  public CheckmarkItemRowHolder_ViewBinding(CheckmarkItemRowHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view with this id is missing or is not a CheckMarkView.
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkmark'", CheckMarkView.class);
  }

  @Override
  public void unbind() {
    CheckmarkItemRowHolder target = this.target;
    // Clearing target makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkmark = null;
  }
}
