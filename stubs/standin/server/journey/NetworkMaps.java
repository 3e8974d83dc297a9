package standin.server.journey;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Part of the journey-planner server stand-in: the network-map files. A map's zip holds a text
 * plan of its lines and stops ("network.txt") and a drawing of them ("preview.png"), both made
 * from network.json.
 */
final class NetworkMaps {

    private final Network net;

    NetworkMaps(Network net) {
        this.net = net;
    }

    Network.NetMap find(String id) {
        for (Network.NetMap m : net.maps) if (m.id.equals(id)) return m;
        return null;
    }

    byte[] zip(Network.NetMap map) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("network.txt"));
            zip.write(plan(map).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("preview.png"));
            zip.write(png(map));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private String plan(Network.NetMap map) {
        StringBuilder b = new StringBuilder(net.name).append(" - ").append(map.title).append('\n');
        for (String name : map.lines) {
            Network.Line line = net.lines.get(name);
            b.append('\n').append(line.name).append(" (").append(net.products.get(line.product).get("name").getAsString())
                    .append(", every ").append(line.headway).append(" min, ")
                    .append(Network.hhmm(line.first)).append('-').append(Network.hhmm(line.last)).append(")\n");
            for (int i = 0; i < line.stops.size(); i++) {
                Network.Stop s = net.stops.get(line.stops.get(i));
                b.append("  +").append(line.minutes[i]).append(" min  ").append(s.name)
                        .append(" [").append(s.zone).append("]\n");
            }
        }
        return b.toString();
    }

    private byte[] png(Network.NetMap map) {
        System.setProperty("java.awt.headless", "true");
        Set<Network.Stop> stops = new LinkedHashSet<>();
        for (String name : map.lines) for (String s : net.lines.get(name).stops) stops.add(net.stops.get(s));
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (Network.Stop s : stops) {
            minLat = Math.min(minLat, s.lat);
            maxLat = Math.max(maxLat, s.lat);
            minLon = Math.min(minLon, s.lon);
            maxLon = Math.max(maxLon, s.lon);
        }
        int size = 256, pad = 24;
        double spanLat = Math.max(maxLat - minLat, 1e-6), spanLon = Math.max(maxLon - minLon, 1e-6);
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setStroke(new BasicStroke(4f));
        for (String name : map.lines) {
            Network.Line line = net.lines.get(name);
            g.setColor(Color.decode(net.products.get(line.product).get("color").getAsString()));
            int[] prev = null;
            for (String id : line.stops) {
                Network.Stop s = net.stops.get(id);
                int[] p = {pad + (int) ((s.lon - minLon) / spanLon * (size - 2 * pad)),
                        size - pad - (int) ((s.lat - minLat) / spanLat * (size - 2 * pad))};
                if (prev != null) g.drawLine(prev[0], prev[1], p[0], p[1]);
                prev = p;
            }
        }
        g.setColor(Color.BLACK);
        for (Network.Stop s : stops) {
            int x = pad + (int) ((s.lon - minLon) / spanLon * (size - 2 * pad));
            int y = size - pad - (int) ((s.lat - minLat) / spanLat * (size - 2 * pad));
            g.fillOval(x - 4, y - 4, 8, 8);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
