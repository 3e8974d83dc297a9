package core.base.app.debug;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's tab listener of a debug screen (outside code, not
 * served): a chosen tab shows its page.
 */
public class DebugInfoTabListener implements TabLayout.OnTabSelectedListener {
    private final Activity activity;

    public DebugInfoTabListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ViewPager pager = activity.findViewById(R.id.pager_debug_info);
        if (pager != null) pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
