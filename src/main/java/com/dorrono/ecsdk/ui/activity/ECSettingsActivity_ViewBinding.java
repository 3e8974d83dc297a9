/*
 * Binds the three views that ECSettingsActivity marks with BindView to its fields, and clears them
 * again on unbind. The constructor looks each view up under a root view, and unbind nulls the
 * fields and drops the target.
 */
package com.dorrono.ecsdk.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrono.ecsdk.ui.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ECSettingsActivity_ViewBinding
implements Unbinder {
    private ECSettingsActivity target;

    @UiThread
    public ECSettingsActivity_ViewBinding(ECSettingsActivity target) {
        // With no root given, the activity window's decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ECSettingsActivity_ViewBinding(ECSettingsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the view is missing or of another type, and the quoted
        // field name appears in the error message.
        target.orgContainer = Utils.findRequiredViewAsType(source, R.id.settings_org_management_container, "field 'orgContainer'", LinearLayout.class);
        target.profileContainer = Utils.findRequiredViewAsType(source, R.id.settings_my_info_container, "field 'profileContainer'", LinearLayout.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.settings_bottom_navigation, "field 'navigation'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        ECSettingsActivity target = this.target;
        // A second call to unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.orgContainer = null;
        target.profileContainer = null;
        target.navigation = null;
    }
}
