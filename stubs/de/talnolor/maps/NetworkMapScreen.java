package de.talnolor.maps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.AppContext;
import app.format.Formatter;
import app.screen.ListScreen;
import app.util.AppUtils;
import common.app.core.error.ErrorInfo;
import common.app.data.networkmap.NetworkMap;
import de.talnolor.android.R;
import de.talnolor.request.JourneyClient;
import de.talnolor.request.RequestException;

/**
 * Part of the trip-planner library stand-in: the network maps the journey planner offers. Tapping
 * a map has {@link NetworkMapService} download it (bound while the screen lives); each row shows
 * the map's progress and whether it is on the device.
 */
public class NetworkMapScreen extends ListScreen implements NetworkMapService.NetworkMapListener {
    private final List<NetworkMap> maps = new ArrayList<>();
    private final Map<String, TextView> rows = new LinkedHashMap<>();
    private NetworkMapService.LocalBinder service;
    private final List<NetworkMap> waiting = new ArrayList<>();
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = (NetworkMapService.LocalBinder) binder;
            service.addListener(NetworkMapScreen.this);
            for (NetworkMap m : waiting) service.download(m);
            waiting.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public NetworkMapScreen(AppContext host) {
        super(host);
        setTitle(getContext().getString(R.string.haf_nav_title_network_map));
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireContext().bindService(new Intent(requireContext(), NetworkMapService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (service != null) service.removeListener(this);
        requireContext().unbindService(connection);
    }

    @Override
    protected void fill() {
        list.removeAllViews();
        rows.clear();
        if (!maps.isEmpty()) {
            show();
            return;
        }
        showProgress();
        core.base.async.Formatter.execute(() -> {
            try {
                JsonObject reply = JourneyClient.get("networkmaps", null);
                List<NetworkMap> found = new ArrayList<>();
                for (JsonElement e : reply.getAsJsonArray("maps")) {
                    JsonObject m = e.getAsJsonObject();
                    found.add(new NetworkMap(m.get("id").getAsString(), m.get("title").getAsString(), m.get("size").getAsInt(),
                            m.get("file").getAsString(), m.get("url").getAsString()));
                }
                AppUtils.runOnUiThread(() -> {
                    maps.addAll(found);
                    if (list != null) show();
                });
            } catch (RequestException e) {
                AppUtils.runOnUiThread(() -> {
                    if (list != null) showStatus(Formatter.formatError(host.getContext(), e.info));
                });
            }
        });
    }

    private void show() {
        showStatus(null);
        for (NetworkMap m : maps) {
            TextView row = addRow("", m, v -> download(m));
            rows.put(m.getId(), row);
            describe(m, m.isDownloaded(getContext()) ? getString(R.string.haf_network_map_done) : null);
        }
    }

    private void describe(NetworkMap m, String state) {
        TextView row = rows.get(m.getId());
        if (row == null) return;
        String text = m.getTitle(getContext()) + " (" + (m.getSize() + 1023) / 1024 + " KB)";
        row.setText(state == null ? text : text + "\n" + state);
    }

    private void download(NetworkMap m) {
        describe(m, getString(R.string.haf_network_map_queued));
        if (service != null) service.download(m);
        else waiting.add(m);
    }

    private NetworkMap byId(String id) {
        for (NetworkMap m : maps) if (m.getId().equals(id)) return m;
        return null;
    }

    @Override
    public void onDownloadResult(ErrorInfo code) {
        if (code.kind != ErrorInfo.Kind.NONE && status != null) showStatus(common.app.ErrorTexts.message(getContext(), code));
    }

    @Override
    public void onProgressMap(Map<String, Integer> downloadProgress) {
        for (Map.Entry<String, Integer> e : downloadProgress.entrySet()) {
            NetworkMap m = byId(e.getKey());
            if (m != null) describe(m, e.getValue() + " %");
        }
    }

    @Override
    public void onMapCompleted(String mapId) {
        NetworkMap m = byId(mapId);
        if (m != null) describe(m, getString(R.string.haf_network_map_done));
    }
}
