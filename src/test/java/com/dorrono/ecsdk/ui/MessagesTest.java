/*
 * Drives the SDK's message screens and services against a local ReportingServer. The server is
 * given alerts and replies; then the list, detail and thread activities, the list service and the
 * sender service are built with Robolectric, and the results are checked against the database and
 * the events the server recorded. setUp resets the SDK singletons, then starts the server, the SDK
 * and the database service, and registers the device as a member of organization 101. Network
 * answers and database results are posted to the main looper, so every check that depends on them
 * polls through ReportingTestSupport.await. Started activities and services are only recorded, so
 * the tests build each one from its recorded intent.
 */
package com.dorrono.ecsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.ReportingTestSupport;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.ui.activity.ECMessageDetailActivity;
import com.dorrono.ecsdk.ui.activity.ECMessageListActivity;
import com.dorrono.ecsdk.ui.activity.ECMessageThreadListActivity;
import com.dorrono.ecsdk.ui.database.ECDatabase;
import com.dorrono.ecsdk.ui.model.ECUIClientData;
import com.dorrono.ecsdk.ui.services.ECMessageListService;
import com.dorrono.ecsdk.ui.services.ECMessageSenderService;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import standin.server.reporting.ReportingServer;

/**
 * Messages from the organization are fetched into the list, stored, opened (which marks them
 * viewed), and a reply thread can be answered from its chat bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private ReportingServer reporting;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ReportingTestSupport.resetSdk();
        reporting = ReportingServer.start();
        app = RuntimeEnvironment.getApplication();
        ReportingTestSupport.startSdk(app, reporting);
        ReportingTestSupport.startDatabase();
        ReportingTestSupport.registerAndJoin(app, "device-messages", "ada@example.com", 101);
    }

    @After
    public void tearDown() {
        reporting.stop();
    }

    @Test
    public void alertIsListedStoredAndMarkedViewedWhenOpened() throws Exception {
        reporting.sendAlert(101, "Station closed", "Central Station is closed until 6 pm.");

        // Setting up the list activity starts the fetch. The adapter is filled only after the
        // answer is posted, so the test waits for exactly one row.
        ECMessageListActivity list = Robolectric.buildActivity(ECMessageListActivity.class).setup().get();
        ListView rows = list.findViewById(android.R.id.list);
        ReportingTestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // A ListView creates no child rows until it is measured and laid out. Without these two
        // calls, getChildAt(0) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        TextView title = rows.getChildAt(0).findViewById(R.id.message_item_title);
        assertEquals("Station closed", title.getText().toString());
        // Fetching and listing the alert leaves it unread. Only opening it, below, should change
        // this count.
        assertEquals(1, ECDatabase.getUnreadMessageCount(app, 0, false));

        // The click only records the activity it starts, so the detail activity is built from that
        // recorded intent.
        shadowOf(rows).performItemClick(0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ECMessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        ECMessageDetailActivity detail = Robolectric.buildActivity(ECMessageDetailActivity.class, opened).setup().get();

        assertEquals("Station closed", ((TextView) detail.findViewById(R.id.detail_title_text)).getText().toString());
        assertEquals("Central Station is closed until 6 pm.", ((TextView) detail.findViewById(R.id.detail_message_text)).getText().toString());
        assertEquals("Sample Transit Police", ((TextView) detail.findViewById(R.id.detail_sender_text)).getText().toString());
        // The alert is marked viewed after the detail opens, not at once, so the count is polled
        // until it drops to zero.
        ReportingTestSupport.await(() -> ECDatabase.getUnreadMessageCount(app, 0, false) == 0);
        List<ECEventBaseData> stored = ECDatabase.getMessages(app, 0);
        // The stored row keeps its alert type and now carries the time it was viewed.
        assertTrue(stored.get(0) instanceof ECAlertEventData);
        assertNotNull(((ECEventData) stored.get(0)).viewedTimestamp);
    }

    @Test
    public void pushFetchesNewAlertsAndRepliesIntoNotificationsThatOpenTheirDetail() throws Exception {
        // a push with nothing new (as at registration)
        Intent push = new Intent(app, ECMessageListService.class).setAction(app.getString(R.string.LIST_MESSAGE_SERVICE));
        // The first push runs until the service stops itself, before the server has anything new.
        // Any notification found later therefore comes from the second push.
        ECMessageListService first = Robolectric.buildService(ECMessageListService.class, push).create().startCommand(0, 1).get();
        ReportingTestSupport.await(() -> shadowOf(first).isStoppedBySelf());

        // one push brings the reply and the alert (the server answers one type of event a call), each
        // notified once; the rider's own report does not come back
        int reply = reporting.reply(sendReport("Lights out on platform 2"), "Thanks, a technician is on the way.");
        // Both the reply and the alert exist on the server before the second push, so one service
        // run has to fetch both kinds of event.
        int alert = reporting.sendAlert(101, "Severe weather", "Buses run every 30 minutes.");
        Robolectric.buildService(ECMessageListService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test expects each notification id to be the event id with "1" written in front, so
        // event 42 gives notification 142. A large event id would make parseInt overflow and
        // throw. The wait is on the alert's notification, and the reply's notification is then
        // read directly.
        ReportingTestSupport.await(() -> shadowOf(manager).getNotification(Integer.parseInt("1" + alert)) != null);
        Notification notification = shadowOf(manager).getNotification(Integer.parseInt("1" + reply));
        assertEquals("Thanks, a technician is on the way.", shadowOf(notification).getContentText().toString());
        // When a PendingIntent holds several activity intents, the last one is the activity shown
        // on top after the tap, so that is the one checked.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntents()[shadowOf(notification.contentIntent).getSavedIntents().length - 1];
        assertEquals(ECMessageDetailActivity.class.getName(), tap.getComponent().getClassName());
        // The tap opens the detail for the reply's own id, passed in the item_message_id extra.
        assertEquals(reply, tap.getIntExtra("item_message_id", 0));
        // grouped with the reply shown before, the alert first
        Notification group = shadowOf(manager).getNotification(Integer.parseInt("1" + alert));
        // The notification under the alert's id carries the group summary: its title counts both
        // events, and its first line is the alert, written as sender, then title and body.
        assertEquals("2 new messages", shadowOf(group).getContentTitle().toString());
        CharSequence[] lines = group.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("Sample Transit Police: Severe weather - Buses run every 30 minutes.", lines[0].toString());
    }

    @Test
    public void replyThreadIsAnsweredFromTheChatBar() throws Exception {
        // The report is sent through the SDK, and the server attaches its reply to the report's
        // server id.
        int reportId = sendReport("Lights out on platform 2");
        int replyId = reporting.reply(reportId, "Thanks, a technician is on the way.");

        ECMessageListActivity list = Robolectric.buildActivity(ECMessageListActivity.class).setup().get();
        ListView rows = list.findViewById(android.R.id.list);
        ReportingTestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // Only the reply is listed, not the device's own report, and its threadId points back to
        // the report.
        ECEventData reply = (ECEventData) rows.getAdapter().getItem(0);
        assertEquals(replyId, reply.id);
        assertEquals(reportId, reply.threadId);

        // A reply opens the thread activity rather than the detail activity.
        shadowOf(rows).performItemClick(0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ECMessageThreadListActivity.class.getName(), opened.getComponent().getClassName());
        ECMessageThreadListActivity thread = Robolectric.buildActivity(ECMessageThreadListActivity.class, opened).setup().get();
        ListView threadRows = thread.findViewById(android.R.id.list);
        ReportingTestSupport.await(() -> threadRows.getAdapter() != null && threadRows.getAdapter().getCount() == 1);

        ((EditText) thread.findViewById(R.id.chat_bar_input)).setText("Thank you!");
        // Sending only asks for ECMessageSenderService to start. The test builds that service from
        // the recorded intent so that the message actually goes out.
        thread.findViewById(R.id.chat_bar_send_btn).performClick();
        Intent send = ReportingTestSupport.awaitStartedService(app, ECMessageSenderService.class);
        Robolectric.buildService(ECMessageSenderService.class, send).create().startCommand(0, 1);
        // The server records both the report and the answer as message events, and the answer is
        // the second of them.
        ReportingTestSupport.await(() -> reporting.events("message").size() == 2);

        JsonObject answer = reporting.events("message").get(1);
        assertEquals("Thank you!", answer.get("message").getAsString());
        assertEquals(reportId, answer.get("threadId").getAsInt());
        // After sending, the thread list grows to the reply plus the answer.
        ReportingTestSupport.await(() -> threadRows.getAdapter().getCount() == 2);
    }

    @Test
    public void threadOpenedOnTopOfAnotherIsAnsweredInThatThread() throws Exception {
        // Two reports, each with a reply, give the list two rows, one for each thread.
        int firstReport = sendReport("Lights out on platform 2");
        reporting.reply(firstReport, "Thanks, a technician is on the way.");
        int secondReport = sendReport("Lift out of order");
        reporting.reply(secondReport, "We have informed the station staff.");

        ECMessageListActivity list = Robolectric.buildActivity(ECMessageListActivity.class).setup().get();
        ListView rows = list.findViewById(android.R.id.list);
        ReportingTestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // The order of the two rows is not asserted, so the row to click is chosen by its
        // threadId.
        int first = ((ECEventData) rows.getAdapter().getItem(0)).threadId == firstReport ? 0 : 1;
        shadowOf(rows).performItemClick(first);
        // The controller is kept so that the same activity instance can later receive a new
        // intent.
        org.robolectric.android.controller.ActivityController<ECMessageThreadListActivity> controller =
                Robolectric.buildActivity(ECMessageThreadListActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ListView threadRows = controller.get().findViewById(android.R.id.list);
        ReportingTestSupport.await(() -> threadRows.getAdapter() != null && threadRows.getAdapter().getCount() == 1);

        // the thread screen is on top and is asked for the other thread
        controller.newIntent(new Intent(app, ECMessageThreadListActivity.class)
                .putExtra("threadId", secondReport).putExtra("organizationId", 101));
        // The wait checks the thread id as well as the count, because the row from the first
        // thread also counts as one until the list reloads.
        ReportingTestSupport.await(() -> threadRows.getAdapter().getCount() == 1
                && ((ECEventData) threadRows.getAdapter().getItem(0)).threadId == secondReport);

        ((EditText) controller.get().findViewById(R.id.chat_bar_input)).setText("Thank you!");
        controller.get().findViewById(R.id.chat_bar_send_btn).performClick();
        Intent send = ReportingTestSupport.awaitStartedService(app, ECMessageSenderService.class);
        Robolectric.buildService(ECMessageSenderService.class, send).create().startCommand(0, 1);
        // The third message event is the answer. It has to carry the second thread's id, not the
        // id of the thread the screen first opened with.
        ReportingTestSupport.await(() -> reporting.events("message").size() == 3);
        assertEquals(secondReport, reporting.events("message").get(2).get("threadId").getAsInt());
    }

    /** Sends a report to organization 101 through the SDK; returns its id on the server. */
    private int sendReport(String message) throws Exception {
        // Builds the report with the fields an SDK event needs: type, a random echoId, the
        // message, organization 101 and the current GMT time.
        ECReportEventData report = new ECReportEventData();
        report.eventType = "report";
        report.echoId = UUID.randomUUID().toString();
        report.message = message;
        report.organizationId = 101;
        report.timestamp = ECUtils.getGMTDateTime();
        List<ECEventBaseData> sent = ReportingTestSupport.call(l ->
                ECSDK.sendEvents(app, l, new ECUIClientData(app), Collections.singletonList(report)));
        // The SDK completes with the events as the server returned them, so the first event's id
        // is the report's id on the server.
        return sent.get(0).id;
    }
}
