package app.config;

import app.config.store.ConfigProperties;
import de.talnolor.app.MainConfig;

/**
 * Stand-in for the trip-planner library's feature settings (outside code, not served): the
 * switches of the trip planner, read from the main configuration with their defaults.
 */
public class Settings2 {
    public static final Settings2 instance = new Settings2();

    public final ConfigProperties properties = MainConfig.current.properties;

    public static Settings2 get() {
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        return properties.getBoolean(key, def);
    }

    public boolean showsRefreshAction() {
        return properties.getBoolean("SHOW_REFRESH_ACTION", true);
    }

    public boolean isNavigationEnabled() {
        return properties.getBoolean("NAVIGATION_ENABLED", false);
    }

    public MainConfig.DataMode getMode() {
        return MainConfig.current.getEnum("DATA_MODE", MainConfig.DataMode.ONLINE);
    }

    public boolean isDetailsPagerEnabled() {
        return properties.getBoolean("DETAILS_PAGER", true);
    }

    /** Whether the trip pager has pages before the first and after the last trip that load more. */
    public boolean showsAdjacentPage() {
        return properties.getBoolean("SHOW_ADJACENT_PAGE", true);
    }

    /**
     * Push types: 1 alerts for one trip, 2 commuter alerts. Integer.MAX_VALUE asks whether any
     * push type is on.
     */
    public boolean isPushTypeEnabled(int type) {
        String types = properties.getString("PUSH_TYPES", "");
        for (String t : types.split(",")) {
            if (t.trim().isEmpty()) continue;
            if (type == Integer.MAX_VALUE || Integer.parseInt(t.trim()) == type) return true;
        }
        return false;
    }

    public boolean hidesIndividualAlertSettings() {
        return properties.getBoolean("PUSH_HIDE_INDIVIDUAL_SETTINGS", false);
    }

    public boolean isChangeReminderEnabled() {
        return properties.getBoolean("CHANGE_REMINDER", false);
    }

    public MainConfig.TariffRefreshMode getTariffRefreshMode() {
        return MainConfig.current.getEnum("TARIFF_REFRESH_MODE", MainConfig.TariffRefreshMode.CON_DETAILS);
    }

    public boolean isPullToRefreshEnabled() {
        return properties.getBoolean("PULL_TO_REFRESH", true);
    }

    public MainConfig.SubscriptionMode getSubscriptionMode() {
        return MainConfig.current.getEnum("SUBSCRIPTION_MODE", MainConfig.SubscriptionMode.POSITIVE);
    }

    public boolean allowsRealtimeSubscription() {
        return properties.getBoolean("REALTIME_SUBSCRIPTION", true);
    }
}
