/*
 * Exercises the incident report screen through its real views and dialogs under Robolectric, while
 * the reporting SDK talks to a local reporting server. setUp starts the SDK and its database and
 * registers a device and user who joins organization 101; the options, the confirmation title and
 * the stored reports depend on that organization. The tests pick options through list dialogs and
 * feed camera and trimmer results back with receiveResult. Because Robolectric starts no services,
 * the tests build the SDK's sender services by hand from the intents the screen started. Helpers
 * at the end find the started screens, pick list items and write a small JPEG to the cache
 * directory.
 */
package co.tallato.dorrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.ReportingTestSupport;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.fragments.ECReportFragment;
import com.dorrono.ecsdk.ui.activity.ECVideoTrimmerActivity;
import com.dorrono.ecsdk.ui.activity.camera.ECCameraActivity;
import com.dorrono.ecsdk.ui.services.ECMediaSenderService;
import com.dorrono.ecsdk.ui.services.ECMessageSenderService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.reporting.ReportingServer;

/**
 * A user reports an incident from the app's report screen: the organization's options, a
 * photo from the camera, confirmation, then the report and its photo reach the reporting service.
 */
@RunWith(RobolectricTestRunner.class)
public class DorronoReportTest {
    private ReportingServer reporting;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ReportingTestSupport.resetSdk();
        reporting = ReportingServer.start();
        app = RuntimeEnvironment.getApplication();
        ReportingTestSupport.startSdk(app, reporting);
        // Only this class also starts the database, and it does so before registerAndJoin, which
        // then uses a device id of its own and organization 101, the id the report assertions
        // expect.
        ReportingTestSupport.startDatabase();
        ReportingTestSupport.registerAndJoin(app, "device-report", "ada@example.com", 101);
    }

    @After
    public void tearDown() {
        reporting.stop();
    }

    @Test
    public void reportWithOptionsAndPhotoIsSent() throws Exception {
        ActivityController<DorronoReportActivity> controller = Robolectric.buildActivity(DorronoReportActivity.class).setup();
        DorronoReportActivity activity = controller.get();
        // The condition already holds, so this await only lets queued work run before the views
        // are read; the tests repeat this pause after each step that posts work.
        ReportingTestSupport.await(() -> true);

        // the organization's options: report type first, then the location (nested choice)
        LinearLayout options = activity.findViewById(R.id.report_options_container);
        pick(options.getChildAt(0), 0);                                  // "Harassment" (sorted first)
        pick(options.getChildAt(1), 0);                                  // "At a station" ...
        // The location choice is nested, so picking it opens a second dialog, and the latest
        // dialog rather than the first one is used.
        pickInLatestDialog(0);                                           // ... "Central Station"
        ((EditText) activity.findViewById(R.id.report_details)).setText("Someone is following passengers");

        // a photo from the camera screen
        activity.findViewById(R.id.report_camera_btn).performClick();
        pickInLatestDialog(0);                                           // "Take a photo"
        // The camera intent found here is handed back to receiveResult, so the result matches the
        // request the screen actually made.
        ShadowActivity.IntentForResult camera = startedForResult(activity, ECCameraActivity.class);
        File photo = photo();
        // The result carries a file Uri pointing at the JPEG that photo() wrote, as the camera
        // screen would return it.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ReportingTestSupport.await(() -> true);
        RecyclerView media = activity.findViewById(R.id.report_image_rv);
        // One adapter item means the photo was taken into the report's media list.
        assertEquals(1, media.getAdapter().getItemCount());

        // send and confirm
        activity.findViewById(R.id.report_send).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The title names the organization joined in setUp, so this also checks which organization
        // the report goes to.
        assertEquals("Send report to Sample Transit Police?", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // the SDK starts its sender services; here they are built by hand (Robolectric creates none)
        Intent send = ReportingTestSupport.awaitStartedService(app, ECMessageSenderService.class);
        // startCommand(0, 1) passes no flags and start id 1; once started, the service sends the
        // report event to the server.
        Robolectric.buildService(ECMessageSenderService.class, send).create().startCommand(0, 1);
        ReportingTestSupport.await(() -> reporting.events("report").size() == 1);
        // The upload is checked through the media count on the report already stored, so the photo
        // has to attach to that event.
        Intent upload = ReportingTestSupport.awaitStartedService(app, ECMediaSenderService.class);
        Robolectric.buildService(ECMediaSenderService.class, upload).create().startCommand(0, 1);
        ReportingTestSupport.await(() -> reporting.events("report").get(0).getAsJsonArray("media").size() == 1);

        JsonObject report = reporting.events("report").get(0);
        assertEquals("Someone is following passengers", report.get("message").getAsString());
        assertEquals("Harassment", report.get("typeName").getAsString());
        // The report carries both the numeric type and its name, so each is checked on its own.
        assertEquals(1, report.get("type").getAsInt());
        assertEquals("Central Station", report.getAsJsonArray("locations").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(101, report.get("organizationId").getAsInt());
        JsonObject uploaded = report.getAsJsonArray("media").get(0).getAsJsonObject();
        assertEquals("photo", uploaded.get("type").getAsString());
        // The size recorded for the upload must equal the JPEG file's length on disk.
        assertEquals(photo.length(), uploaded.get("size").getAsLong());

        // the report screen hands the outcome back to the app and closes
        ReportingTestSupport.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A successful send leaves no error message in the result intent the screen hands back.
        assertNull(shadowOf(activity).getResultIntent().getStringExtra("elert_error_message"));
    }

    @Test
    public void referenceIsSentOnceAfterTheConfirmationWasCancelled() throws Exception {
        // The ref extra is appended to the message when the report is sent, as the expected text
        // at the end of this test shows.
        Intent launch = new Intent(app, DorronoReportActivity.class).putExtra("ref", "Ticket 4711");
        DorronoReportActivity activity = Robolectric.buildActivity(DorronoReportActivity.class, launch).setup().get();
        ReportingTestSupport.await(() -> true);
        LinearLayout options = activity.findViewById(R.id.report_options_container);
        pick(options.getChildAt(0), 0);                                  // "Harassment"
        pick(options.getChildAt(1), 0);                                  // "At a station" ...
        pickInLatestDialog(0);                                           // ... "Central Station"
        ((EditText) activity.findViewById(R.id.report_details)).setText("Someone is following passengers");

        // the rider thinks twice, then sends
        activity.findViewById(R.id.report_send).performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the first confirmation must not send anything; the final message proves the
        // reference was still added only once.
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ReportingTestSupport.await(() -> true);
        activity.findViewById(R.id.report_send).performClick();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog instance shows that the confirmation was built again for the second tap,
        // rather than the cancelled one being reused.
        assertTrue(second != first);
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent send = ReportingTestSupport.awaitStartedService(app, ECMessageSenderService.class);
        Robolectric.buildService(ECMessageSenderService.class, send).create().startCommand(0, 1);
        ReportingTestSupport.await(() -> reporting.events("report").size() == 1);
        // The reference follows the details after a blank line, and only once, even though send
        // was tapped twice.
        assertEquals("Someone is following passengers\n\nReference: Ticket 4711",
                reporting.events("report").get(0).get("message").getAsString());
    }

    @Test
    public void reportWithoutItsRequiredOptionsIsNotSent() throws Exception {
        DorronoReportActivity activity = Robolectric.buildActivity(DorronoReportActivity.class).setup().get();
        ReportingTestSupport.await(() -> true);
        ((EditText) activity.findViewById(R.id.report_details)).setText("Broken window");

        // No option was picked, so the latest dialog is the list of validation errors and no
        // confirmation is shown.
        activity.findViewById(R.id.report_send).performClick();

        AlertDialog errors = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(errors).getMessage().toString();
        assertTrue(text, text.contains("Report type is required"));
        assertTrue(text, text.contains("Location is required"));
        // The pause before checking the server gives any stray send time to arrive, so the empty
        // event list means something.
        ReportingTestSupport.await(() -> true);
        assertTrue(reporting.events("report").isEmpty());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void unsentDraftOfTheActiveOrganizationIsRestored() throws Exception {
        // The draft is saved before the screen is built, so restoring it happens when the screen
        // is created; its organizationId matches the organization joined in setUp.
        ECReportEventData draft = new ECReportEventData();
        draft.eventType = "report";
        draft.message = "Half-written report";
        draft.organizationId = 101;
        draft.typeName = "Vandalism";
        draft.type = 3;
        // The draft has an empty media list, so only the text and the type are restored.
        draft.media = new java.util.ArrayList<>();
        draft.echoId = "draft-1";
        ECReportFragment.saveMessageForRestore(app, draft);

        DorronoReportActivity activity = Robolectric.buildActivity(DorronoReportActivity.class).setup().get();
        ReportingTestSupport.await(() -> true);

        assertEquals("Half-written report", ((EditText) activity.findViewById(R.id.report_details)).getText().toString());
        LinearLayout options = activity.findViewById(R.id.report_options_container);
        // The first option row, the report type, must show the draft's type name.
        assertEquals("Vandalism", ((android.widget.TextView) options.getChildAt(0).findViewById(R.id.report_option_list_text)).getText().toString());
    }

    @Test
    public void largeCameraVideoGoesThroughTheTrimmer() throws Exception {
        DorronoReportActivity activity = Robolectric.buildActivity(DorronoReportActivity.class).setup().get();
        ReportingTestSupport.await(() -> true);
        File video = new File(app.getCacheDir(), "DORRONO_Media_large.mp4");
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(video, "rw")) {
            // setLength makes a file of exactly 20 × 1024 × 1024 = 20,971,520 bytes without
            // writing any data. The prompt below shows that a file of this size already counts as
            // too large.
            file.setLength(20L * 1024 * 1024);
        }
        // The video result goes straight to the fragment, found by its tag, which skips the camera
        // flow; REQUEST_CODE_VIDEO selects the video branch.
        ECReportFragment report = (ECReportFragment) activity.getSupportFragmentManager().findFragmentByTag("report_fragment");
        report.onActivityResult(ECReportFragment.REQUEST_CODE_VIDEO, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The video is too large. Trim it to under 20 MB.", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ReportingTestSupport.await(() -> true);
        // The trimmer receives the file path as a string in videoUrl, not the Uri.
        ShadowActivity.IntentForResult trim = startedForResult(activity, ECVideoTrimmerActivity.class);
        assertEquals(video.getPath(), trim.intent.getStringExtra("videoUrl"));

        ECVideoTrimmerActivity trimmer = Robolectric.buildActivity(ECVideoTrimmerActivity.class, trim.intent).setup().get();
        android.view.ViewGroup timeline = trimmer.findViewById(R.id.timeLine);
        // Child 1 of the timeline group is the Save control.
        timeline.getChildAt(1).performClick();                            // Save
        assertTrue(trimmer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        File trimmed = new File(shadowOf(trimmer).getResultIntent().getData().getPath());
        assertTrue(trimmed.exists());
        // After saving, only the trimmed copy exists, because the recorded file is removed.
        assertTrue("the recorded original is deleted", !video.exists());

        // the stand-in trimmer copies without shortening, so the result is checked and still too large
        shadowOf(activity).receiveResult(trim.intent, Activity.RESULT_OK, shadowOf(trimmer).getResultIntent());
        ReportingTestSupport.await(() -> true);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != prompt);
        // Once rejected again, the video is never added, so the media list stays empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.report_image_rv)).getAdapter().getItemCount());
    }

    /** At density 2 a photo's thumbnail is as wide as the 96dp media column, not twice that. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void photoThumbnailHasTheMediaColumnWidthAtDensityTwo() throws Exception {
        DorronoReportActivity activity = Robolectric.buildActivity(DorronoReportActivity.class).setup().get();
        ReportingTestSupport.await(() -> true);
        activity.findViewById(R.id.report_camera_btn).performClick();
        pickInLatestDialog(0);                                           // "Take a photo"
        ShadowActivity.IntentForResult camera = startedForResult(activity, ECCameraActivity.class);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        RecyclerView media = activity.findViewById(R.id.report_image_rv);
        // The thumbnail is bound later, so the test waits until a view with that id exists in the
        // list.
        ReportingTestSupport.await(() -> media.findViewById(R.id.mediaImageButton) != null);
        // At xhdpi one dp is two pixels, so the 96dp column is 192 pixels; the thumbnail must be
        // 192 pixels wide, not 384.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.media_column_width),
                media.findViewById(R.id.mediaImageButton).getLayoutParams().width);
    }

    /** The screen the report screen started for a result (the permission requests it also started are skipped). */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> screen) {
        // Each call to getNextStartedActivityForResult consumes one entry, so screens skipped here
        // are gone for later lookups.
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // Intents without a component are skipped; only an exact match on the class name is
            // accepted.
            if (started.intent.getComponent() != null && started.intent.getComponent().getClassName().equals(screen.getName())) {
                return started;
            }
        }
        // Reached when the queue runs out without a match.
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    private static void pick(android.view.View optionRow, int index) throws InterruptedException {
        // Tapping the inner container, rather than the row itself, is what opens the option's
        // choice dialog.
        optionRow.findViewById(R.id.report_option_inner_container).performClick();
        pickInLatestDialog(index);
    }

    private static void pickInLatestDialog(int index) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem selects by position, so the indexes depend on the order in which the screen
        // lists the choices.
        shadowOf(dialog).clickOnItem(index);
        ReportingTestSupport.await(() -> true);
    }

    private File photo() throws Exception {
        // The same file name is used on every call, so a second call overwrites the first photo.
        File file = new File(app.getCacheDir(), "DORRONO_Media_test.jpg");
        // A 64 by 48 bitmap filled with one colour is enough to produce a small, valid JPEG at
        // quality 90.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
