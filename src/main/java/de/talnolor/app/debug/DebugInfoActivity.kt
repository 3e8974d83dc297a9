/*
 * Shows a debug screen with four tabs over a ViewPager whose pages come from
 * DebugInfoPagerAdapter. The tabs and the pager are kept in step in both directions: a page-change
 * listener selects the matching tab after a swipe, and DebugInfoTabListener handles tab taps.
 * Every view is looked up with a null-safe call, so a layout without these ids skips that wiring.
 */
package de.talnolor.app.debug

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import core.base.app.debug.DebugInfoPagerAdapter
import core.base.app.debug.DebugInfoTabListener
import com.google.android.material.tabs.TabLayout
import de.talnolor.android.R

class DebugInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.haf_activity_debuginfo)
        findViewById<TabLayout>(R.id.tabs_debug_info)?.apply {
            // Each tab is created from a fresh lookup of the same TabLayout, so it belongs to the
            // layout it is added to.
            addTab(findViewById<TabLayout>(R.id.tabs_debug_info).newTab().setText(R.string.haf_debuginfo_logging))
            addTab(findViewById<TabLayout>(R.id.tabs_debug_info).newTab().setText(R.string.haf_debuginfo_runtime))
            addTab(findViewById<TabLayout>(R.id.tabs_debug_info).newTab().setText(R.string.haf_debuginfo_build_info))
            addTab(findViewById<TabLayout>(R.id.tabs_debug_info).newTab().setText(R.string.haf_debuginfo_lib_versions))
            tabGravity = TabLayout.GRAVITY_FILL
            // The adapter is set inside the TabLayout block, so the pager gets no adapter when the
            // tab layout is missing.
            this@DebugInfoActivity.findViewById<ViewPager>(R.id.pager_debug_info)?.adapter = DebugInfoPagerAdapter(supportFragmentManager, 1, this@DebugInfoActivity)
        }

        findViewById<ViewPager>(R.id.pager_debug_info)?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(
            findViewById(R.id.tabs_debug_info)
        ))

        findViewById<TabLayout>(R.id.tabs_debug_info)?.addOnTabSelectedListener(DebugInfoTabListener(this))
    }
}
