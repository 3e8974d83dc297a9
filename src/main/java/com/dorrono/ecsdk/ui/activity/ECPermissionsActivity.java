/*
 * Lets the user switch on location and push through two toggles, keeping the stored flags
 * location_accepted and push_accepted in step with the toggles and with the real fine-location
 * permission. On start the toggles are filled from preferences, the location toggle is then
 * overruled by the actual permission state, and the result is written back. Turning location on
 * requests the permission through EasyPermissions. The answer arrives through
 * onRequestPermissionsResult at onPermissionsGranted or onPermissionsDenied, which update the
 * toggle, the flag and GPS. A toggle is disabled while it is on, so the user can only switch it on
 * here.
 */
package com.dorrono.ecsdk.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;

import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ECPermissionsActivity extends ECBaseActivity implements EasyPermissions.PermissionCallbacks {

    ToggleButton locationToggleBtn;
    ToggleButton pushToggleBtn;

    /**
     * Request code that ties the permission answer back to the location request.
     */
    private int FINE_LOCATION_CODE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecpermissions);

        locationToggleBtn = (ToggleButton) findViewById(R.id.permissions_location_toggle_btn);
        locationToggleBtn.setChecked(ECPreferenceManager.getBoolean(this,"location_accepted", false));
        locationToggleBtn.setEnabled(!locationToggleBtn.isChecked());

        pushToggleBtn = (ToggleButton) findViewById(R.id.permissions_push_toggle_btn);
        // Push defaults to on when no preference is stored, so its toggle starts checked and
        // disabled.
        pushToggleBtn.setChecked(ECPreferenceManager.getBoolean(this,"push_accepted", true));
        pushToggleBtn.setEnabled(!pushToggleBtn.isChecked());

        // Zero is PackageManager.PERMISSION_GRANTED; the real permission decides the location
        // toggle and overrides the stored flag read just above.
        boolean hasPrivacy = (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0);

        locationToggleBtn.setChecked(hasPrivacy);
        locationToggleBtn.setEnabled(!locationToggleBtn.isChecked());

        HashMap<String, Object> map = new HashMap<>();
        // The push flag is written even when it came from the default, so a first visit stores
        // true.
        map.put("push_accepted", pushToggleBtn.isChecked());
        // location_accepted is only raised to true here; a stored true is left as it is when the
        // permission is not held.
        if (hasPrivacy && !ECPreferenceManager.getBoolean(this,"location_accepted", false)) {
            // the permission is already granted, so the preference follows it
            map.put("location_accepted", true);
        }
        ECPreferenceManager.putMultiple(this,map);

        // Listeners are attached after the initial setChecked calls, so filling in the toggles
        // does not trigger the toggle actions.
        locationToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableLocationAction((ToggleButton) buttonView);
            }
        });

        pushToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enablePushAction((ToggleButton) buttonView);
            }
        });

        View action = findViewById(R.id.permissions_btn);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doneAction();
            }
        });
    }

    public void askForLocationPref(){
        String[] galleryPerm = {Manifest.permission.ACCESS_FINE_LOCATION};
        // If the permission is already held, GPS starts at once; otherwise the request shows the
        // location description, and the answer arrives at the callbacks below.
        if (EasyPermissions.hasPermissions(this, galleryPerm)) {
            ECUISDK.startGPS();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, this.getString(R.string.permissions_location_description),
                    FINE_LOCATION_CODE, galleryPerm);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == FINE_LOCATION_CODE) {
            // setChecked(true) does not call the listener again when the toggle is already on,
            // which it is after the user turned it on.
            locationToggleBtn.setChecked(true);
            locationToggleBtn.setEnabled(!locationToggleBtn.isChecked());
            ECPreferenceManager.putBoolean(this,"location_accepted", true);
            ECUISDK.startGPS();
        }
    }

    /**
     * Callback for when a permission is denied.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == FINE_LOCATION_CODE) {
            // Switching the toggle off calls its listener, so enableLocationAction also runs its
            // off branch and stops GPS.
            locationToggleBtn.setChecked(false);
            locationToggleBtn.setEnabled(!locationToggleBtn.isChecked());
            ECPreferenceManager.putBoolean(this,"location_accepted", false);
        }
    }

    /**
     * EasyPermissions handles the request result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the answer to EasyPermissions is what routes it to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void enableLocationAction(ToggleButton button) {
        if (locationToggleBtn.isChecked()) {
            askForLocationPref();

            // The flag is set true before the permission answer comes back; a denial later resets
            // it to false through onPermissionsDenied.
            ECPreferenceManager.putBoolean(this,"location_accepted", true);
        } else {
            // Reached when code sets the toggle off, such as after a denial, because a toggle that
            // is on is disabled for the user.
            ECUISDK.stopGPS();
            ECPreferenceManager.putBoolean(this,"location_accepted", false);
        }
        locationToggleBtn.setEnabled(!locationToggleBtn.isChecked());
    }

    public void enablePushAction (ToggleButton button) {
        if (pushToggleBtn.isChecked()) {
            ECPreferenceManager.putBoolean(this,"push_accepted", true);
        } else {
            ECPreferenceManager.putBoolean(this,"push_accepted", false);
        }
        pushToggleBtn.setEnabled(!pushToggleBtn.isChecked());
    }

    /**
     * Nothing is saved here; each toggle already wrote its flag when it changed.
     */
    public void doneAction(){
        finish();
    }
}
