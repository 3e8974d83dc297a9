package app.core.base;

import de.talnolor.app.MainConfig;

/**
 * Stand-in for the trip-planner library's core configuration holder (outside code, not served).
 */
public class Config {
    public static final MainConfig mainConfig = MainConfig.current;
}
