/*
 * Sets up the journey-planner host screen and decides what the back button does. The theme and
 * entry slide are applied before the superclass onCreate runs. The action bar title is recorded
 * the first time the options menu is built. On back press an open start drawer is closed first.
 * Otherwise, when this activity tops a two-activity task and still shows that recorded title, an
 * exit confirmation appears; every other back press does the default navigation with a reverse
 * slide.
 */
package co.tallato.hacon;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import co.tallato.R;

import com.afollestad.materialdialogs.MaterialDialog;

import de.talnolor.main.TalnolorApp;

import java.util.List;

/**
 * Hosts the TalnolorApp journey-planner screens with this app's theme, slide transitions and
 * back-press handling.
 */
public class HaconActivity extends TalnolorApp {
    String haconTitle;
    /**
     * Starts empty so that onCreateOptionsMenu stores only the first non-null action bar title;
     * later menu rebuilds leave it unchanged.
     */
    String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is already in place for anything the
        // superclass inflates.
        setTheme(R.style.HaConTheme_App);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // If the launching intent has no "title" extra, haconTitle is null.
        haconTitle = b.getString("title", null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        Log.i("", "");
        // Example: the first menu build sees "Trip Planner" and stores it. After moving to a
        // screen titled "Stations", title stays "Trip Planner", so a back press there will not
        // show the exit prompt.
        if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null && title.equals("")) {
            title = getSupportActionBar().getTitle().toString();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Index 0 of the returned list is the most recently active task, which is taken as
            // this activity's task.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
            // The exit check only applies when the task holds exactly two activities with this one
            // on top; in any other task state the press takes the default back action.
            if (taskInfo.get(0).numActivities == 2
                    && taskInfo.get(0).topActivity.getClassName().equals(getClass().getName())) {
                // The prompt shows only while the current title equals the recorded one. Yes
                // finishes this activity, and Cancel just dismisses the dialog and leaves the
                // screen open.
                if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null && title != null && getSupportActionBar().getTitle().equals(title)) {
                    new MaterialDialog.Builder(this)
                            .title(getString(R.string.popup_exiting_app) + " Capital Metro")
                            .content(R.string.popup_exit_app_body)
                            .positiveText(R.string.v3_popup_yes)
                            .positiveColor(getResources().getColor(R.color.colorDataThemeAccent))
                            .negativeText(R.string.popup_cancel)
                            .onPositive((dialog, which) -> finish())
                            .onNegative((dialog, which) -> dialog.dismiss())
                            .show();
                } else {
                    super.onBackPressed();
                    // Called after super.onBackPressed so the outgoing animation mirrors the
                    // right-to-left entry slide set in onCreate.
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }
}
