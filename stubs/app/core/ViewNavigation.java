package app.core;

import app.screen.BaseScreen;

/**
 * Part of the trip-planner library stand-in: opens screens of the trip planner. Mode 7 puts the
 * screen on top; mode 9 returns to it when it is already open, else puts it on top.
 */
public interface ViewNavigation {
    void open(BaseScreen screen, BaseScreen from, int mode);
}
