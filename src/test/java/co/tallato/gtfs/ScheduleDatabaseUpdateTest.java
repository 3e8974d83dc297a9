/*
 * Runs the schedule update from end to end: opening SchedulesActivity makes the app check the feed
 * version, queue a zip download with the platform DownloadManager, and install the result as
 * GTFS.db once told the download finished. Two local servers start once for the class, and their
 * ports go into the host properties the app reads. Robolectric's DownloadManager shadow only
 * records requests, so finishDownload acts as the download service: it fetches the requested URL
 * itself, exposes the file through the Downloads provider, marks the request successful and
 * broadcasts completion. The test then checks the timetable read from the new database, that an
 * unchanged version queues nothing, and that a newly published version is fetched.
 */
package co.tallato.gtfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.schedules.SchedulesActivity;
import co.tallato.sdk.SdkTestSupport;
import co.tallato.sdk.TallatoSDK;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

import standin.server.gtfs.GtfsServer;
import standin.server.transit.TransitServer;

/**
 * Opening the schedules checks the feed's version; a newer feed is downloaded and becomes the
 * schedule database the timetable reads; the same version is not downloaded again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerMobileApp.class)
public class ScheduleDatabaseUpdateTest {

    private static TransitServer server;
    private static GtfsServer gtfs;

    @BeforeClass
    public static void startServers() {
        server = TransitServer.start();
        gtfs = GtfsServer.start();
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:" + server.port());
        System.setProperty(GtfsHost.HOST_PROPERTY, "http://127.0.0.1:" + gtfs.port());
    }

    @AfterClass
    public static void stopServers() {
        // Both properties are cleared before the servers stop, so no later class reads a host
        // whose server is gone.
        System.clearProperty(TallatoSDK.HOST_PROPERTY);
        System.clearProperty(GtfsHost.HOST_PROPERTY);
        server.stop();
        gtfs.stop();
    }

    /** The platform's download service, as far as the app sees it: the finished download's file. */
    public static class Downloads extends ContentProvider {
        /**
         * Shared between the test and the provider instance Robolectric creates; finishDownload
         * sets it before the completion broadcast, so the file is in place when the app opens the
         * download.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Uri and mode are ignored, so every URI opens this one file read-only; an unset
                // or missing file surfaces as IllegalStateException.
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the zip type, matching the only kind of file this provider serves.
            return "application/zip";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aNewerFeedBecomesTheTimetableAndTheSameVersionIsNotFetchedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Registers the provider under the authority the platform download service's content URIs
        // use, so the app's reads of a finished download reach this class.
        Robolectric.setupContentProvider(Downloads.class, "downloads");

        ActivityController<SchedulesActivity> screen = Robolectric.buildActivity(SchedulesActivity.class).setup();
        // No schedule database exists yet, so the screen shows its waiting message instead of
        // trips.
        assertEquals("The schedules are being downloaded. Check back in a moment.",
                text(screen.get().findViewById(R.id.schedules_empty)));

        // the feed is newer than the (missing) database: its zip is asked of the download service
        SdkTestSupport.awaitOnMainLooper(() -> downloads.getRequestCount() == 1);
        // Exactly one request was queued, so finishDownload's stored download id names it.
        finishDownload(app, downloads);
        File database = app.getDatabasePath("GTFS.db");
        // Waits until the installed database reports version 20240101, the feed version served at
        // the start.
        SdkTestSupport.awaitOnMainLooper(() -> database.exists() && new GtfsDb(app).getVersion() == 20240101);

        // Pausing and resuming makes the screen read the schedules again, now from the installed
        // database.
        screen.pause().resume();
        SdkTestSupport.awaitOnMainLooper(() -> !trips(screen.get()).isEmpty());
        assertEquals("Sample Transit", text(screen.get().findViewById(R.id.schedules_agency)));
        // The expected departures depend on whether today is Saturday or Sunday, because the
        // weekend service differs from the weekday one.
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean weekend = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
        // from the first origin (Airport has no departures; Downtown Station comes first) to its first destination
        assertEquals(weekend ? List.of("09:00 → 09:35") : List.of("07:00 → 07:40", "07:30 → 08:10"), trips(screen.get()));

        // the finished download was handed back; the same version again: nothing to download
        assertEquals(0, downloads.getRequestCount());
        GtfsUpdater_new.getInstance(app, null).update();
        // The version check runs in the background and queues nothing when the version is
        // unchanged, so there is no event to wait for; the sleep gives it time, and the
        // always-true wait then drains the main looper.
        Thread.sleep(500);
        SdkTestSupport.awaitOnMainLooper(() -> true);
        assertEquals(0, downloads.getRequestCount());

        // a newer version is published: it is downloaded
        gtfs.publish("sample", "20240201");
        // The published version 20240201 differs from the installed 20240101, so this update
        // queues exactly one new request.
        GtfsUpdater_new.getInstance(app, null).update();
        SdkTestSupport.awaitOnMainLooper(() -> downloads.getRequestCount() == 1);
        finishDownload(app, downloads);
        SdkTestSupport.awaitOnMainLooper(() -> new GtfsDb(app).getVersion() == 20240201);
    }

    /** Fetches what the app asked for, as the download service would, and reports it finished. */
    private static void finishDownload(Application app, ShadowDownloadManager downloads) throws Exception {
        // The updater keeps the current download id in its own preferences; -1 is returned when
        // none was stored.
        long id = app.getSharedPreferences("gtfs_updater_prefs", 0).getLong("gtfs_updater_download_id", -1);
        DownloadManager.Request request = downloads.getRequest(id);
        String url = shadowOf(request).getUri().toString();
        // startsWith rather than equals lets the URL carry anything after the zip's path, such as
        // a query string.
        assertTrue(url, url.startsWith(gtfs.url() + "transit/sample/sqlite.zip"));
        File file = File.createTempFile("download", ".zip");
        // The bytes really come from the GTFS server, so the installed database is the feed that
        // was served.
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Downloads.file = file;
        // The status is set before the broadcast, so a status check made when the completion
        // arrives already finds success.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    private static List<String> trips(SchedulesActivity activity) {
        LinearLayout list = activity.findViewById(R.id.schedules_list);
        List<String> trips = new ArrayList<>();
        // Each child of the list is one trip row, read in display order as "departure → arrival".
        for (int i = 0; i < list.getChildCount(); i++) {
            trips.add(text(list.getChildAt(i)));
        }
        return trips;
    }

    private static String text(android.view.View view) {
        // Assumes the view is a TextView; any other view throws ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
