/*
 * Runs the app from its splash activity under Robolectric with native graphics. Four local servers
 * are started once for the class, and the app finds them through system properties and the
 * reporting SDK's debug API. The splash activity runs until it asks to start another activity.
 * That activity is then built from the captured intent. For each screen, show writes the visible
 * texts and a PNG rendering under target/start and prints the texts, and collectTexts walks the
 * view tree for it. The screen size comes from the qualifiers w360dp-h640dp-mdpi.
 */
package co.tallato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.tallato.gtfs.GtfsHost;
import co.tallato.sdk.TallatoSDK;
import co.tallato.splash.SplashScreenActivity;

import com.dorrono.ecsdk.ECSDK;

import de.talnolor.request.JourneyClient;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.gtfs.GtfsServer;
import standin.server.journey.JourneyServer;
import standin.server.reporting.ReportingServer;
import standin.server.transit.TransitServer;

/**
 * The start command (README "Start"): runs the app in Robolectric from its launcher with the server
 * stand-ins, and writes what each screen shows, its texts and a picture, to target/start/
 * (splash.txt/.png, then main.txt/.png). Not a test: run it by name,
 * {@code mvn -B -o test -Dtest=StartTheApp}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTheApp {

    private static TransitServer transit;
    private static GtfsServer gtfs;
    private static JourneyServer journey;
    private static ReportingServer reporting;

    @BeforeClass
    public static void startStandIns() {
        transit = TransitServer.start();
        gtfs = GtfsServer.start();
        journey = JourneyServer.start();
        reporting = ReportingServer.start();
        // All host properties are set here, before any activity is built, so the app's clients
        // read the local addresses from their first request on.
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:" + transit.port());
        System.setProperty(GtfsHost.HOST_PROPERTY, "http://127.0.0.1:" + gtfs.port());
        System.setProperty(JourneyClient.HOST_PROPERTY, journey.url());
        // the reporting SDK's host setting, before the app starts the SDK (its first call is at start)
        ECSDK.enableDebugAPI(true, reporting.url(), null);
    }

    @AfterClass
    public static void stopStandIns() {
        transit.stop();
        gtfs.stop();
        journey.stop();
        reporting.stop();
    }

    @Test
    public void startTheApp() throws Exception {
        // visible() attaches the activity's window, so the decor view gets a size that show can
        // draw into a bitmap.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().visible().get();
        show(splash, "splash");
        Intent next = null;
        long deadline = System.currentTimeMillis() + 20_000;
        // Each pass runs the tasks pending on the paused main looper, such as answers posted back
        // from network threads. It then checks whether the splash called startActivity, every 20
        // ms for at most 20 s.
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        // No started intent within the deadline means the splash never moved on, so the run stops
        // before recording a second screen.
        if (next == null) {
            throw new AssertionError("the launcher did not open the next screen");
        }
        // The class comes from the intent's component, so whichever activity the splash picked is
        // the one built, and the intent is passed so its extras reach it. asSubclass throws
        // ClassCastException if the named class is not an Activity.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(main, "main");
    }

    /** Writes the screen's texts (top to bottom) and its picture, and prints the texts. */
    private static void show(Activity activity, String name) throws Exception {
        // Runs pending main-looper work, so texts and layout set by callbacks are in place before
        // reading and drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        File dir = new File("target/start");
        // The directory is relative to the working directory, and an existing one is kept as it
        // is.
        dir.mkdirs();
        // Format: the activity's class name in brackets on the first line, then one collected text
        // per line, ending with a newline.
        String screen = "[" + activity.getClass().getName() + "]\n" + String.join("\n", texts) + "\n";
        Files.write(new File(dir, name + ".txt").toPath(), screen.getBytes(StandardCharsets.UTF_8));
        // Bitmap.createBitmap rejects a zero width or height. A root that has not been laid out,
        // at 0x0, therefore gives a 1x1 picture instead of an exception.
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen + "(" + new File(dir, name + ".png").getPath() + ")");
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips INVISIBLE and GONE views together with their whole subtree, so a visible child
        // under a hidden parent is left out too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Views with empty or null text add no line.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first in child-index order, so the lines follow the order of the view tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
