package app.config;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.core.ViewNavigation;
import app.screen.BaseScreen;

/**
 * Stand-in for the trip-planner library's screen queue (outside code, not served): the host's
 * stack of screens. A new screen is added on top and the one below is hidden (kept with its
 * state); leaving a screen removes it and shows the one below again.
 */
public class RequestQueue implements ViewNavigation {

    /** Told whenever another screen comes on top. */
    public interface Listener {
        void onTopScreenChanged(BaseScreen top);
    }

    private final FragmentActivity activity;
    private final int container;
    private final Listener listener;
    private final List<BaseScreen> stack = new ArrayList<>();

    public RequestQueue(FragmentActivity activity, int container, Listener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    /**
     * Puts the screen on top.
     *
     * @param mode 7 to add it; 9 to return to it when it is already on the stack
     */
    public void addScreen(BaseScreen screen, BaseScreen parent, int mode) {
        if (mode == 9 && stack.contains(screen)) {
            returnTo(screen, parent, null, mode);
        } else {
            push(screen);
        }
    }

    @Override
    public void open(BaseScreen screen, BaseScreen from, int mode) {
        addScreen(screen, from, mode);
    }

    /** Leaves every screen above {@code target}; puts it on top when it is not on the stack. */
    public void returnTo(BaseScreen target, BaseScreen from, Object result, int mode) {
        if (!stack.contains(target)) {
            push(target);
            return;
        }
        while (getTopScreen() != target) pop();
    }

    public BaseScreen getTopScreen() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public int size() {
        return stack.size();
    }

    /**
     * Back on the top screen: the screen may handle it; otherwise it is left.
     *
     * @return false when the top screen is the last one (the host then closes)
     */
    public boolean back() {
        BaseScreen top = getTopScreen();
        if (top == null || stack.size() == 1) return false;
        if (top.onBackPressed()) pop();
        return true;
    }

    private void push(BaseScreen screen) {
        BaseScreen below = getTopScreen();
        stack.remove(screen);
        FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
        if (below != null) t.hide(below);
        if (screen.isAdded()) t.show(screen);
        else t.add(container, screen);
        commit(t);
        stack.add(screen);
        if (below != null) below.onScreenHidden();
        shown(screen);
    }

    private void pop() {
        BaseScreen top = stack.remove(stack.size() - 1);
        top.onScreenHidden();
        BaseScreen below = getTopScreen();
        FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction().remove(top);
        if (below != null) t.show(below);
        commit(t);
        if (below != null) shown(below);
    }

    private void shown(BaseScreen screen) {
        activity.setTitle(screen.getTitle());
        if (screen.getView() != null) screen.onScreenShown();
        else screen.showWhenViewCreated();
        activity.invalidateOptionsMenu();
        if (listener != null) listener.onTopScreenChanged(screen);
    }

    private void commit(FragmentTransaction t) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isStateSaved()) t.commitNowAllowingStateLoss();
        else t.commitNow();
    }
}
