package com.dorrono.ecsdk.ui.model;

import android.content.Context;

import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

/**
 * This extends the ECclientData to add some field for the app settings and allow it to becalled from the UI
 * <p>
 */

public class ECUIClientData extends ECClientData {

    /**
     * Instantiate the class and use the preferences to fill the member fields
     *
     * @param context The context to use
     */
    public ECUIClientData(Context context) {
        super();
        // Only a stored token replaces the value left by super(); without the key the field keeps
        // whatever the parent set.
        if (ECPreferenceManager.getString(context, "token", null) != null) {
            token = ECPreferenceManager.getString(context, "token", null);
        }
    }
}
