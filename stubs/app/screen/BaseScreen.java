package app.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import app.config.AppContext;
import app.config.RequestQueue;
import app.core.base.RouteParams;
import app.tracking.TrackingInfo;
import de.talnolor.app.menu.actions.MenuAction;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Stand-in for the trip-planner library's screen (outside code, not served): a fragment the host
 * ({@link AppContext}) shows on its screen stack, with a title and action-bar actions. The host
 * tells it when it comes on top ({@link #onScreenShown}) and when another screen covers it
 * ({@link #onScreenHidden}). Screens are built before they are attached, so {@link #getContext}
 * answers with the host's context until then. A screen is also the place a navigation returns
 * to ({@link RouteParams}).
 */
public abstract class BaseScreen extends Fragment implements RouteParams {
    public AppContext host;
    /** Whether the screen is on top of the stack. */
    public boolean active;
    public BaseScreen parentScreen;
    /** Screens shown inside this one (a map). */
    public final Set<BaseScreen> childScreens = new LinkedHashSet<>();
    public ScreenOptions screenOptions = new ScreenOptions();
    public final Vector<MenuAction> actions = new Vector<>();
    private String title;
    private boolean showWhenViewCreated;

    public BaseScreen() {
    }

    public BaseScreen(AppContext host) {
        this.host = host;
    }

    @Override
    public Context getContext() {
        Context attached = super.getContext();
        return attached != null ? attached : host != null ? host.getContext() : null;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        if (active && getActivity() != null) getActivity().setTitle(title);
    }

    public void setParentScreen(BaseScreen parent) {
        this.parentScreen = parent;
    }

    public RequestQueue getRequestQueue() {
        return host.getRequestQueue();
    }

    /** Starts the screen's action list afresh. */
    public void initMenu() {
        actions.clear();
        refreshActions();
    }

    public void addMenuAction(MenuAction action) {
        action.onChanged = this::refreshActions;
        actions.add(action);
        refreshActions();
    }

    public SimpleMenuAction addSimpleMenuAction(int title, int icon, int order, Runnable action) {
        SimpleMenuAction a = new SimpleMenuAction(title, icon, order, action);
        addMenuAction(a);
        return a;
    }

    /** Draws the action bar again when this screen's actions are the ones shown. */
    public void refreshActions() {
        if (active && getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    /**
     * Back was pressed while this screen is on top.
     *
     * @return true to leave the screen, false when the screen handled the press itself
     */
    public boolean onBackPressed() {
        return true;
    }

    /** The screen is on top of the stack (its view exists). */
    public void onScreenShown() {
        active = true;
    }

    /** Another screen covers this one, or it leaves the stack. */
    public void onScreenHidden() {
        active = false;
    }

    /** Called by the stack when the screen comes on top before its view exists. */
    public void showWhenViewCreated() {
        showWhenViewCreated = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (showWhenViewCreated) {
            showWhenViewCreated = false;
            onScreenShown();
        }
    }

    /** A map screen of this screen is being set up; return whether it shows this screen's content. */
    public boolean prepareMapScreen(BasicMapScreen screen) {
        return false;
    }

    /** A map screen of this screen is being taken down; remove what this screen drew on it. */
    public void resetMapRoute(BasicMapScreen screen) {
    }

    public TrackingInfo getTrackingInfo() {
        return null;
    }
}
