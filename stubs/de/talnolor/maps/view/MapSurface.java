package de.talnolor.maps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.core.map.layer.MapLayer;
import de.talnolor.data.GeoPoint;

/**
 * Part of the trip-planner library stand-in: the map itself. No map renderer runs here; the
 * visible layers are drawn as plain lines on a light background, fitted to the view, and the focus
 * location as a dot.
 */
public class MapSurface extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<MapLayer> layers = new ArrayList<>();
    private GeoPoint focus;

    public MapSurface(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xE4));
        paint.setStrokeWidth(6f);
    }

    public void setLayers(List<MapLayer> visible, GeoPoint focus) {
        layers.clear();
        layers.addAll(visible);
        this.focus = focus;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (MapLayer l : layers) for (List<GeoPoint> line : l.lines) for (GeoPoint p : line) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLon = Math.min(minLon, p.getLongitude());
            maxLon = Math.max(maxLon, p.getLongitude());
        }
        if (minLat > maxLat) return;
        float pad = 32f;
        double h = Math.max(maxLat - minLat, 1e-6), w = Math.max(maxLon - minLon, 1e-6);
        float sx = (float) ((getWidth() - 2 * pad) / w), sy = (float) ((getHeight() - 2 * pad) / h);
        for (MapLayer l : layers) {
            for (int i = 0; i < l.lines.size(); i++) {
                paint.setColor(l.colors.get(i));
                List<GeoPoint> line = l.lines.get(i);
                for (int j = 1; j < line.size(); j++) {
                    GeoPoint a = line.get(j - 1), b = line.get(j);
                    canvas.drawLine(pad + (float) (a.getLongitude() - minLon) * sx, getHeight() - pad - (float) (a.getLatitude() - minLat) * sy,
                            pad + (float) (b.getLongitude() - minLon) * sx, getHeight() - pad - (float) (b.getLatitude() - minLat) * sy, paint);
                }
            }
        }
        if (focus != null) {
            paint.setColor(Color.BLACK);
            canvas.drawCircle(pad + (float) (focus.getLongitude() - minLon) * sx,
                    getHeight() - pad - (float) (focus.getLatitude() - minLat) * sy, 10f, paint);
        }
    }
}
