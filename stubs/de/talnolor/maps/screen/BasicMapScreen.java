package de.talnolor.maps.screen;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.config.AppContext;
import app.core.ViewNavigation;
import app.core.map.MapEventListener;
import app.core.map.camera.MapViewOptions;
import app.core.map.layer.MapOptions;
import app.core.map.viewport.MapViewport;
import app.data.Connection;
import app.data.ConnectionLeg;
import app.data.ConnectionPart;
import app.format.Formatter;
import app.map.layer.MapLayer;
import app.map.params.MapViewParams;
import app.screen.BaseScreen;
import app.screen.ScreenOptions;
import app.tracking.ScreenType;
import app.tracking.TrackingInfo;
import app.core.screen.MapAction;
import de.talnolor.android.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.maps.view.BasicMapContent;
import de.talnolor.maps.view.BasicMapFooterView;
import de.talnolor.maps.view.BasicMapHeaderView;
import de.talnolor.maps.view.DefaultMapContent;
import de.talnolor.maps.view.MapSurface;
import de.talnolor.trm.TrmLocationType;

/**
 * Stand-in for the trip-planner library's map screen (outside code, not served). There is no map
 * renderer here (a {@link MapSurface} draws the layers as plain lines); the screen keeps what a map
 * would show: its layers (a trip's route, one line per part), where the camera looks
 * ({@link #camera}), the focus location and the padding kept free, under its content view.
 * Setup tasks run when the screen is created, map tasks once the map (its view) is ready.
 */
public class BasicMapScreen extends BaseScreen {

    /** What the map shows in detail, and who hears about its layers. */
    public static class ContentInfo {
        public final app.core.data.ConnectionPart part;
        public MapEventListener eventListener;

        public ContentInfo(app.core.data.ConnectionPart part) {
            this.part = part;
        }
    }

    public final BasicMapContent mapContent;
    /** The host, as the screens this map opens need it. */
    public final AppContext context;
    /** A trip added before the map was ready; null once shown. */
    public Connection pendingRoute;
    public final List<app.core.map.layer.MapLayer> layers = new ArrayList<>();
    public MapViewOptions camera;
    public GeoPoint focusLocation;
    public final MapViewport viewport = new MapViewport();
    private final MapOptions options = new MapOptions();
    private final List<Runnable> setupTasks = new ArrayList<>();
    private final List<Runnable> mapTasks = new ArrayList<>();
    private ContentInfo contentInfo;
    private boolean created;
    private boolean mapReady;
    private MapSurface surface;

    public BasicMapScreen(String name, app.core.base.AppContext context, BaseScreen parent) {
        this(name, context, parent, new DefaultMapContent(context.getContext()), null, null, true);
    }

    public BasicMapScreen(String name, app.core.base.AppContext context, BaseScreen parent, BasicMapContent content,
            BasicMapHeaderView header, BasicMapFooterView footer, boolean showMyLocation) {
        super(context instanceof AppContext ? (AppContext) context : null);
        this.context = host;
        this.mapContent = content;
        this.options.showMyLocation = showMyLocation;
        setParentScreen(parent);
        setTitle(context.getContext().getString(R.string.haf_title_map));
    }

    /** Sets the screen up: what its map shows in detail. */
    public void setupScreen() {
        contentInfo = createContentInfo(null);
    }

    public ContentInfo createContentInfo(app.core.data.ConnectionPart part) {
        return new ContentInfo(part);
    }

    public boolean isCollapsible() {
        return true;
    }

    public ViewNavigation getNavigator() {
        return host.getRequestQueue();
    }

    public MapAction addAction(int title, int icon, int order, Runnable action) {
        MapAction a = new MapAction(title, icon, order, action);
        addMenuAction(a);
        return a;
    }

    public void addSetupTask(Runnable task) {
        if (created) task.run();
        else setupTasks.add(task);
    }

    public void addMapTask(Runnable task) {
        if (mapReady) task.run();
        else mapTasks.add(task);
    }

    /** Adds a trip's route to the map. */
    public MapLayer addConnection(Connection connection, Object style) {
        List<List<GeoPoint>> lines = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < connection.getPartCount(); i++) {
            ConnectionPart part = connection.getPart(i);
            List<GeoPoint> line = new ArrayList<>();
            if (part.getGeometry() != null) line.addAll(part.getGeometry().getPoints());
            if (line.isEmpty()) {
                line.add(part.getDeparture().getLocation().getPoint());
                line.add(part.getArrival().getLocation().getPoint());
            }
            lines.add(line);
            colors.add(part instanceof ConnectionLeg ? ((ConnectionLeg) part).getProduct().getColor() : Color.GRAY);
        }
        MapLayer layer = new MapLayer(connection, lines, colors);
        layer.visible = true;
        layers.add(layer);
        if (!mapReady) pendingRoute = connection;
        if (contentInfo != null && contentInfo.eventListener != null) contentInfo.eventListener.onOverlayAdded(layer);
        redraw();
        return layer;
    }

    public void removeLayer(app.core.map.layer.MapLayer layer) {
        if (layers.remove(layer) && contentInfo != null && contentInfo.eventListener != null) {
            contentInfo.eventListener.onOverlayRemoved(layer);
        }
        redraw();
    }

    /** Brings the layer into view. */
    public void showLayer(app.core.map.layer.MapLayer layer) {
        showLayer(layer, true, null);
    }

    public void showLayer(app.core.map.layer.MapLayer layer, boolean animated, Object padding) {
        List<GeoPoint> points = new ArrayList<>();
        for (List<GeoPoint> line : layer.lines) points.addAll(line);
        MapViewOptions o = new MapViewOptions();
        o.animated = animated;
        o.points = points.toArray(new GeoPoint[0]);
        moveCamera(o);
    }

    /** Centres the map on a point; null shows all layers again. */
    public void centerOn(GeoPoint point) {
        MapViewOptions o = new MapViewOptions();
        o.animated = Boolean.TRUE;
        if (point != null) {
            o.points = new GeoPoint[]{point};
        } else {
            List<GeoPoint> all = new ArrayList<>();
            for (app.core.map.layer.MapLayer l : layers) for (List<GeoPoint> line : l.lines) all.addAll(line);
            o.points = all.toArray(new GeoPoint[0]);
        }
        moveCamera(o);
    }

    /** Shows one part of a trip in detail. */
    public void showPartDirections(Connection connection, ConnectionPart part, MapLayer layer, boolean animated) {
        contentInfo = createContentInfo(part);
        MapViewOptions o = new MapViewOptions();
        o.animated = animated;
        o.points = Formatter.getBoundingPoints(part, 0f, 0f, 0f, 0f, 15);
        moveCamera(o);
    }

    public void applyViewParams(MapViewParams params) {
        MapViewOptions o = new MapViewOptions();
        o.animated = params.animated;
        o.points = params.points;
        moveCamera(o);
    }

    public void moveCamera(MapViewOptions options) {
        camera = options;
        redraw();
    }

    public void setFocusLocation(GeoPoint point) {
        focusLocation = point;
        redraw();
    }

    public void setScreenOptions(ScreenOptions options) {
        if (options != null) screenOptions = options;
    }

    public void setMapPadding(int left, int top, int right, int bottom) {
        viewport.left = left;
        viewport.top = top;
        viewport.right = right;
        viewport.bottom = bottom;
        if (surface != null) surface.setPadding(left, top, right, bottom);
    }

    private void redraw() {
        if (surface == null) return;
        List<app.core.map.layer.MapLayer> visible = new ArrayList<>();
        for (app.core.map.layer.MapLayer l : layers) if (l.visible) visible.add(l);
        surface.setLayers(visible, focusLocation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentInfo == null) setupScreen();
        created = true;
        for (Runnable r : new ArrayList<>(setupTasks)) r.run();
        setupTasks.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        surface = new MapSurface(inflater.getContext());
        root.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mapContent.getParent() != null) ((ViewGroup) mapContent.getParent()).removeView(mapContent);
        root.addView(mapContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapContent.attachToScreen(this, viewport, options);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapReady = true;
        pendingRoute = null;
        redraw();
        for (Runnable r : new ArrayList<>(mapTasks)) r.run();
        mapTasks.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (parentScreen != null) parentScreen.prepareMapScreen(this);
        mapContent.onShowContent();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapContent.onHideContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (parentScreen != null) parentScreen.resetMapRoute(this);
        mapReady = false;
        surface = null;
    }

    @Override
    public TrackingInfo getTrackingInfo() {
        return new TrackingInfo(ScreenType.MAP, TrmLocationType.NONE, null);
    }
}
