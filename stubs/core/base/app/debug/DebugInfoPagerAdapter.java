package core.base.app.debug;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Stand-in for the trip-planner library's debug information pages (outside code, not served), in
 * the order of the tabs: logging (the request log), runtime, build information, libraries.
 */
public class DebugInfoPagerAdapter extends FragmentPagerAdapter {

    public DebugInfoPagerAdapter(FragmentManager fm, int behavior, Context context) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new RequestLogFragment() : DebugTextFragment.of(position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
