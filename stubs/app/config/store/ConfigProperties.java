package app.config.store;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the trip-planner library's configuration properties (outside code, not served):
 * the key/value settings of the trip planner, read from the app's talnolor.properties asset.
 */
public class ConfigProperties {
    private final Properties values = new Properties();

    public synchronized void load(InputStream in) throws IOException {
        values.load(in);
    }

    public synchronized String getString(String key, String def) {
        String v = values.getProperty(key);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    public boolean getBoolean(String key, boolean def) {
        String v = getString(key, null);
        return v == null ? def : Boolean.parseBoolean(v);
    }

    public int getInt(String key, int def) {
        String v = getString(key, null);
        if (v == null) return def;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public synchronized void set(String key, String value) {
        if (value == null) values.remove(key);
        else values.setProperty(key, value);
    }
}
