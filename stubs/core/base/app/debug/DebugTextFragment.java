package core.base.app.debug;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

/**
 * Part of the trip-planner library stand-in: a debug page of text: the runtime (memory, threads,
 * settings host), the build (app, version, device) or the libraries in use.
 */
public class DebugTextFragment extends Fragment {
    static final int RUNTIME = 1, BUILD = 2, LIBRARIES = 3;

    public static DebugTextFragment of(int kind) {
        DebugTextFragment f = new DebugTextFragment();
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextIsSelectable(true);
        text.setText(text(requireArguments().getInt("kind")));
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(text);
        return scroll;
    }

    private String text(int kind) {
        Runtime rt = Runtime.getRuntime();
        switch (kind) {
            case RUNTIME:
                return String.format(Locale.US, "Memory used: %d KB of %d KB\nMemory limit: %d KB\nProcessors: %d\nThreads: %d\n"
                                + "Journey planner: %s", (rt.totalMemory() - rt.freeMemory()) / 1024, rt.totalMemory() / 1024,
                        rt.maxMemory() / 1024, rt.availableProcessors(), Thread.activeCount(), host());
            case BUILD:
                String version = "?";
                try {
                    PackageInfo p = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
                    version = p.versionName + " (" + p.versionCode + ")";
                } catch (PackageManager.NameNotFoundException e) {
                    // the app's own package is always there
                }
                return "App: " + requireContext().getPackageName() + "\nVersion: " + version + "\nAndroid: " + Build.VERSION.RELEASE
                        + " (API " + Build.VERSION.SDK_INT + ")\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL;
            default:
                return "Java " + System.getProperty("java.version") + "\n" + Package.getPackages().length + " packages loaded\n"
                        + "Gson: " + version(com.google.gson.Gson.class) + "\nAndroidX Fragment: " + version(Fragment.class);
        }
    }

    private static String host() {
        try {
            return de.talnolor.request.JourneyClient.baseUrl();
        } catch (de.talnolor.request.RequestException e) {
            return "not set";
        }
    }

    private static String version(Class<?> c) {
        Package p = c.getPackage();
        String v = p == null ? null : p.getImplementationVersion();
        return v == null ? "built in" : v;
    }
}
