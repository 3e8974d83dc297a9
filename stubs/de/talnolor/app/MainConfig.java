package de.talnolor.app;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import app.config.store.ConfigProperties;

/**
 * Stand-in for the trip-planner library's main configuration (outside code, not served): the
 * settings of the trip planner (talnolor.properties in the app's assets) and the enumerations they
 * choose from.
 */
public class MainConfig {

    public enum DataMode { ONLINE, HYBRID, OFFLINE }

    public enum TariffRefreshMode { CON_DETAILS, SEARCH }

    public enum TariffListMode { UNGROUPED, GROUPED, OFF }

    public enum TariffLayoutMode { DEFAULT, SIMPLE }

    public enum SubscriptionMode { POSITIVE, NEGATIVE }

    public enum NavigationMode { BACKGROUND, FOREGROUND }

    public static final MainConfig current = new MainConfig();

    public final ConfigProperties properties = new ConfigProperties();

    public static MainConfig getInstance() {
        return current;
    }

    /** Reads the app's talnolor.properties asset, when there is one. */
    public void load(Context context) {
        try (InputStream in = context.getAssets().open("talnolor.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // no settings file: every setting keeps its default
        }
    }

    public <E extends Enum<E>> E getEnum(String key, E def) {
        String v = properties.getString(key, null);
        if (v == null) return def;
        try {
            return Enum.valueOf(def.getDeclaringClass(), v);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    public TariffLayoutMode getTariffLayoutMode() {
        return getEnum("TARIFF_LAYOUT_MODE", TariffLayoutMode.DEFAULT);
    }

    public NavigationMode getNavigationMode() {
        return getEnum("NAVIGATION_MODE", NavigationMode.BACKGROUND);
    }
}
