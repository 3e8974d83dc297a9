package co.tallato.schedules

import android.os.Bundle
import co.tallato.R
import co.tallato.base.MasterActivity
import co.tallato.gtfs.GtfsHost
import co.tallato.gtfs.GtfsUpdater_new
import co.tallato.widgets.util.replaceFragment

/**
 * The timetable ([SchedulesActivityFragment]) of the schedule database on the device. Opening it
 * checks the feed for a newer database, which is downloaded and put in place in the background.
 */
class SchedulesActivity : MasterActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_schedules

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(confHelper.getNavigationMenuScreenTitleFromTheConfig("schedules") ?: getString(R.string.schedules_title))
        setNavigationViewCheckedItem("schedules")
        GtfsUpdater_new.getInstance(applicationContext, GtfsHost.fixUrl(FEED_URL)).update()
        if (savedInstanceState == null) {
            replaceFragment(SchedulesActivityFragment(), R.id.schedules_container)
        }
    }

    companion object {
        /** Where the app's GTFS feed (feed_info.txt, sqlite.zip) is published. */
        const val FEED_URL = "https://feeds.example/transit/sample"
    }
}
