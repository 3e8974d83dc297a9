package com.dorrono.ecsdk.ui.model;

import android.content.Context;

import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import java.util.HashMap;

import timber.log.Timber;

/**
 * This extends the ECuserdata to add some field for the app settings and allow it to becalled from the UI
 * <p>
 */

public class ECUIUserData extends ECUserData {
    public static final String PROPERTY_REG_ID = "registrationId";

    /**
     * Instantiate the class and use the preferences to fill the member fields
     * It will also check if there is a push token saved in the preferences and store the token correctly
     *
     * @param context The context to use
     */
    public ECUIUserData(Context context) {
        super();
        // With a null context no preferences are read and every field keeps the value set by
        // super().
        if (context == null) {
            return;
        }
        // Each field is overwritten only when its key exists, so a missing key never clears a
        // value the parent already set.
        if (ECPreferenceManager.getString(context, "firstName", null) != null) {
            firstName = ECPreferenceManager.getString(context, "firstName", null);
        }
        if (ECPreferenceManager.getString(context, "lastName", null) != null) {
            lastName = ECPreferenceManager.getString(context, "lastName", null);
        }
        if (ECPreferenceManager.getString(context, "email", null) != null) {
            email = ECPreferenceManager.getString(context, "email", null);
        }
        if (ECPreferenceManager.getString(context, "phone", null) != null) {
            phone = ECPreferenceManager.getString(context, "phone", null);
        }
        if (ECPreferenceManager.getString(context, "badge", null) != null) {
            badge = ECPreferenceManager.getString(context, "badge", null);
        }
        if (ECPreferenceManager.getString(context, "groupCode", null) != null) {
            groupCode = ECPreferenceManager.getString(context, "groupCode", null);
        }
        //push token
        if (ECPreferenceManager.getString(context, PROPERTY_REG_ID, null) != null) {
            // pushToken is read under PROPERTY_REG_ID here, but saveData does not write it back.
            pushToken = ECPreferenceManager.getString(context, PROPERTY_REG_ID, null);
        }
    }

    /**
     * Save the data in the preferences.
     *
     * @param context The context to use
     */
    public void saveData(Context context) {
        if (context == null) {
            Timber.e("Context should not be null with saving data");
            return;
        }
        // All six fields are put even when null; pushToken is not part of the saved set.
        HashMap<String, Object> userDataHash = new HashMap<>();
        userDataHash.put("firstName", firstName);
        userDataHash.put("lastName", lastName);
        userDataHash.put("email", email);
        userDataHash.put("phone", phone);
        userDataHash.put("badge", badge);
        userDataHash.put("groupCode", groupCode);
        ECPreferenceManager.putMultiple(context, userDataHash);
    }

    /**
     * If one or more fields have been set in this class
     *
     * @return True if there are one or more valid inputs
     */
    public boolean hasBeenSet() {
        // badge and groupCode do not count; only the four contact fields decide whether the data
        // has been set.
        return (firstName != null || lastName != null || email != null || phone != null);
    }

}
