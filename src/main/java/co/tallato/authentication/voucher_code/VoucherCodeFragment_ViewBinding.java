/*
 * Copies the fragment's five views out of the inflated layout into its fields, and sets them back
 * to null on unbind. Each lookup is required and typed, so a missing id or a view of the wrong
 * class fails during construction, with the field name in the message.
 */
package co.tallato.authentication.voucher_code;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.R;
import co.tallato.widgets.CheckMarkView;
import co.tallato.widgets.LinearRecyclerView;

public class VoucherCodeFragment_ViewBinding implements Unbinder {
  private VoucherCodeFragment target;

  public VoucherCodeFragment_ViewBinding(VoucherCodeFragment target, View source) {
    this.target = target;

    target.voucherCodeList = Utils.findRequiredViewAsType(source, R.id.voucher_code_list, "field 'voucherCodeList'", LinearRecyclerView.class);
    // root_layout and checkmark are resolved from co.tallato.cmta.R and the other ids from
    // co.tallato.R, matching the fragment's own annotations.
    target.rootScrollLayout = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.root_layout, "field 'rootScrollLayout'", NestedScrollView.class);
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'", LinearLayout.class);
    target.voucherCodeSuccess = Utils.findRequiredViewAsType(source, R.id.voucher_code_success, "field 'voucherCodeSuccess'", TextView.class);
    target.checkmark = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.checkmark, "field 'checkmark'", CheckMarkView.class);
  }

  @Override
  public void unbind() {
    VoucherCodeFragment target = this.target;
    // Unbinding works only once; target is nulled right after, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voucherCodeList = null;
    target.rootScrollLayout = null;
    target.listContainer = null;
    target.voucherCodeSuccess = null;
    target.checkmark = null;
  }
}
