package app.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.config.AppContext;
import app.config.Settings2;
import app.data.ConnectionList;
import de.talnolor.android.R;
import de.talnolor.ui.view.ConnectionView;

/**
 * Stand-in for the trip-planner library's trip pager adapter (outside code, not served): one page
 * per trip of a list. With adjacent pages on, a page before the first trip (when the list has
 * earlier trips) and one after the last trip stand for the trips still to load.
 */
public class ConnectionPagerAdapter extends PagerAdapter {
    private final AppContext host;
    private ConnectionList set;

    public ConnectionPagerAdapter(AppContext host) {
        this.host = host;
    }

    public void setConnectionSet(ConnectionList set) {
        this.set = set;
    }

    private boolean earlierPage() {
        return set != null && set.hasEarlierPage() && Settings2.instance.showsAdjacentPage();
    }

    private boolean laterPage() {
        return set != null && set.getLaterContext() != null && Settings2.instance.showsAdjacentPage();
    }

    @Override
    public int getCount() {
        return set == null ? 0 : set.getConnectionCount() + (earlierPage() ? 1 : 0) + (laterPage() ? 1 : 0);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position - (earlierPage() ? 1 : 0);
        View page;
        if (index < 0 || index >= set.getConnectionCount()) {
            TextView loading = new TextView(container.getContext());
            loading.setGravity(Gravity.CENTER);
            loading.setText(index < 0 ? R.string.haf_loading_earlier : R.string.haf_loading_later);
            page = loading;
        } else {
            ConnectionView view = new ConnectionView(host.getContext());
            view.setWalkInfoVisible(false);
            view.setConnection(null, set.getConnection(index), -1, -1, false, true, null, "ConnectionDetailsHeaderInfo", null);
            page = view;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
