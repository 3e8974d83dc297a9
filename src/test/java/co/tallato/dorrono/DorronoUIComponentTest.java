/*
 * Builds a plain AppCompatActivity with a headless fragment tagged "tickets", wires the safety
 * bottom sheet to them, and then taps its two entries. The report entry is checked through the
 * activity's started-for-result queue and its request code. The messages entry is checked through
 * the plain started-activity queue, so the test also shows that only the report entry expects a
 * result. setUp registers a device and user in organization 101, so the report entry has
 * organizations to refresh.
 */
package co.tallato.dorrono;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorrono.ecsdk.ReportingTestSupport;
import com.dorrono.ecsdk.ui.activity.ECMessageListActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.reporting.ReportingServer;

/**
 * The app's safety sheet: "report a problem" refreshes the organizations and opens the report
 * screen for the result the ticket and settings screens read (request code 120); "messages" opens
 * the SDK's message list.
 */
@RunWith(RobolectricTestRunner.class)
public class DorronoUIComponentTest {
    private ReportingServer reporting;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ReportingTestSupport.resetSdk();
        reporting = ReportingServer.start();
        app = RuntimeEnvironment.getApplication();
        ReportingTestSupport.startSdk(app, reporting);
        ReportingTestSupport.registerAndJoin(app, "device-sheet", "ada@example.com", 101);
    }

    @After
    public void tearDown() {
        reporting.stop();
    }

    @Test
    public void sheetOpensTheReportForAResultAndTheMessages() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it is already added when the sheet is
        // set up with it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "tickets").commitNow();
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        new DorronoUIComponent().setupDorronoBottomSheet(sheet, activity, fragment);
        sheet.show();

        sheet.findViewById(co.tallato.R.id.dorrono_sheet_report).performClick();
        ShadowActivity.IntentForResult[] report = new ShadowActivity.IntentForResult[1];
        // The report screen can start later than the click, so the queue is polled; the
        // one-element array lets the lambda keep the intent it consumed.
        ReportingTestSupport.await(() -> (report[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(DorronoReportActivity.class.getName(), report[0].intent.getComponent().getClassName());
        assertEquals(120, report[0].requestCode);

        // Shown again before the second tap, so the messages entry is tapped on a visible sheet.
        sheet.show();
        sheet.findViewById(co.tallato.R.id.dorrono_sheet_messages).performClick();
        // This entry is read from getNextStartedActivity rather than the for-result queue, because
        // the message list is opened without a request code.
        assertEquals(ECMessageListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
