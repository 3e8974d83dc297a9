/*
 * Binds the picker fragment's RecyclerView and SearchView from the inflated layout and clears both
 * fields again on unbind; each instance can unbind only once.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrono.ecsdk.ui.R;

public class ECOrganizationPickerFragment_ViewBinding implements Unbinder {
  private ECOrganizationPickerFragment target;

  public ECOrganizationPickerFragment_ViewBinding(ECOrganizationPickerFragment target,
      View source) {
    this.target = target;

    // A missing or wrongly typed view throws, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.org_picker_list, "field 'recyclerView'", RecyclerView.class);
    target.mOrgSearchView = Utils.findRequiredViewAsType(source, R.id.org_searchView, "field 'mOrgSearchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    ECOrganizationPickerFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mOrgSearchView = null;
  }
}
