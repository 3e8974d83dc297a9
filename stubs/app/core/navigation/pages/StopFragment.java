package app.core.navigation.pages;

import java.lang.ref.WeakReference;

import app.data.WalkLeg;
import de.talnolor.android.R;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Stand-in for the trip-planner library's change card (outside code, not served): the walk to the
 * next stop; tapping it centres the map on that stop.
 */
public class StopFragment extends PageFragment {
    private final WeakReference<BasicMapScreen> screen;

    public StopFragment(StopPage page, WeakReference<BasicMapScreen> screen) {
        super(page);
        this.screen = screen;
    }

    @Override
    protected String text() {
        WalkLeg walk = (WalkLeg) page.connection.getPart(page.stopIndex);
        return getString(R.string.haf_walk_row, walk.getMinutes(), walk.getMeters(), walk.getArrival().getLocation().getName());
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(v -> {
            BasicMapScreen map = screen.get();
            WalkLeg walk = (WalkLeg) page.connection.getPart(page.stopIndex);
            if (map != null) map.centerOn(walk.getArrival().getLocation().getPoint());
        });
    }
}
