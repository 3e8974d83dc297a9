package core.base.app.debug;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Stand-in for the trip-planner library's log details pages (outside code, not served): the
 * request, then the answer.
 */
public class LogDetailsPagerAdapter extends FragmentPagerAdapter {

    public LogDetailsPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return LogTextFragment.of(position == 0);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
