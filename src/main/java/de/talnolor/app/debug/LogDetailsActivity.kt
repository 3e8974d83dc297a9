/*
 * Shows one stored request log entry, chosen by the timestamp extra, in a request tab and a
 * response tab over a ViewPager. The entry is loaded off the main thread by LoadLogEntryTask into
 * a LiveData that LogEntryObserver watches for as long as this activity's lifecycle allows. The
 * options menu shares the log in full or in compact form through LogDetailsViewModel. Tabs and
 * pager are linked both ways, like the other debug screens.
 */
package de.talnolor.app.debug

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import core.base.app.debug.LogDetailsViewModel
import core.base.app.debug.LogEntryObserver
import core.base.app.debug.LogDetailsPagerAdapter
import core.base.app.debug.LogDetailsTabListener
import core.base.async.Formatter
import core.base.utils.requestlog.FileRequestLog
import core.base.utils.requestlog.LoadLogEntryTask
import core.base.utils.requestlog.RequestLog
import com.google.android.material.tabs.TabLayout
import de.talnolor.android.R

class LogDetailsActivity : AppCompatActivity() {

    /**
     * Built lazily, so the ViewModel is created only on the first menu action, after the activity
     * is fully attached.
     */
    private val viewModel: LogDetailsViewModel by lazy {
        ViewModelProviders.of(this).get(LogDetailsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.haf_activity_log_details)

        if (intent.hasExtra("logEntryTimestamp")) {
            // A null extra becomes an empty timestamp, which then fails the file check below
            // unless a file with that name exists.
            val timestamp = intent.getStringExtra("logEntryTimestamp") ?: ""
            // The cast requires the file-backed log; any other RequestLog implementation throws
            // ClassCastException here.
            val logStore = RequestLog.instance as FileRequestLog
            if (!logStore.getLogFile(this, timestamp, "_REQ_INFO.txt").exists()) {
                // Throwing here makes onCreate fail when no request-info file exists for the
                // timestamp, so the activity does not open.
                throw IllegalArgumentException("No logs found with ID = $timestamp")
            }
            val liveData = MutableLiveData<Any>()
            Formatter.execute(LoadLogEntryTask(logStore, this, timestamp, liveData))
            // Observing after starting the task still gets the result, because LiveData hands its
            // latest value to a new active observer.
            liveData.observe(this, LogEntryObserver(this))
        }

        findViewById<TabLayout>(R.id.tabs_log_details)?.apply {
            addTab(newTab().setText(R.string.haf_log_request_title))
            addTab(newTab().setText(R.string.haf_log_response_title))
            tabGravity = TabLayout.GRAVITY_FILL

        }

        findViewById<ViewPager>(R.id.pager_log_details_view)?.apply {
            adapter = LogDetailsPagerAdapter(supportFragmentManager)
            addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(this@LogDetailsActivity.findViewById(R.id.tabs_log_details)))
        }

        findViewById<TabLayout>(R.id.tabs_log_details)?.addOnTabSelectedListener(LogDetailsTabListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        MenuInflater(this).inflate(R.menu.haf_logs_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The boolean picks the compact form; the when returns shareLog's result as the
            // handled flag for each menu id.
            R.id.menu_share -> viewModel.shareLog(this, false)
            R.id.menu_logs_share_compact -> viewModel.shareLog(this, true)
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Disable animations while closing the activity
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        // Disable animations while resuming the activity
        overridePendingTransition(0, 0)
    }
}
