/*
 * Runs SQLite reads and writes from ECDatabase on one background HandlerThread, as a started
 * service that returns START_STICKY. Each public method captures the application context and its
 * arguments, then posts a task to mServiceHandler, and the tasks run one at a time in posting
 * order. Results leave as EventBus events, a local broadcast, a listener call on the main thread,
 * or a request to start a sender service. The static instance is set in onCreate and cleared in
 * onDestroy, and mServiceHandler only exists after onCreate, so callers reach these methods
 * through getInstance once isInstanceCreated returns true.
 */
package com.dorrono.ecsdk.ui.database;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.ui.events.ECDBCreatedUnSentMediaCountEvent;
import com.dorrono.ecsdk.ui.events.ECDBCreatedUnsentMediaLoadEvent;
import com.dorrono.ecsdk.ui.events.ECDBCreatedUnsentMessagesCountEvent;
import com.dorrono.ecsdk.ui.events.ECDBCreatedUnsentMessagesLoadEvent;
import com.dorrono.ecsdk.ui.events.ECDBLoaderServiceEvent;
import com.dorrono.ecsdk.ui.events.ECDBMessageLoadEvent;
import com.dorrono.ecsdk.ui.events.ECDBMessagesCountEvent;
import com.dorrono.ecsdk.ui.events.ECDBMessagesLoadEvent;
import com.dorrono.ecsdk.ui.events.ECDBThreadMessagesLoadEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ECDBLoaderService extends Service {
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    private Handler mHandler;

    /**
     * Set around each ECDatabase call. Every task first waits while the flag is set, then sets it
     * itself.
     */
    private boolean isAccessingDB = false;
    private static final String KEY_CUSTOMER_ID = "customerId";
    private static final String KEY_TYPE = "eventType";
    private static final String KEY_MESSAGES = "messages";

    private static final int LOAD_MESSAGES = 1;
    private static final int SAVE_MESSAGES = 2;

    // CONSTANTS
    public static final String BROADCAST_ECDB_CREATED_MESSAGE_SAVED = "ecdb_message_created";
    public static final String BROADCAST_ECDB_SERVICE_START = "ecdb_service_start";
    public static final String BROADCAST_ECDB_SERVICE_CREATED = "ecdb_service_created";


    /**
     * Static handle to the running service. It is null before onCreate and after onDestroy.
     */
    private static ECDBLoaderService instance;

    // Handler that receives messages from the thread
    private final class ServiceHandler
            extends Handler
    {

        /**
         * Adds no behaviour to Handler; it only ties posted tasks to the background looper.
         */
        public ServiceHandler(Looper looper) {
            super(looper);
        }
    }

    public ECDBLoaderService() {
        super();
        // Handler() binds to the looper of the thread that constructs the service, which for a
        // service is the main thread.
        mHandler = new Handler();
    }

    public static void createAndStartService(Activity activity){
        // startService returns before onCreate runs, so getInstance can still be null right after
        // this call. ECDBLoaderServiceEvent is posted once the service is ready.
        activity.startService(new Intent(activity, ECDBLoaderService.class));
    }

    public static boolean isInstanceCreated(){
        return (instance == null) ? false : true;
    }

    public static ECDBLoaderService getInstance(){
        return instance;
    }

    public void loadMessages(int customerId){
        // Passes false, so created messages are not excluded.
        loadMessages(customerId, false);
    }
    public void loadMessages(int customerId, boolean excludeCreatedMessages){
        final Context fCtx = getApplicationContext();
        final int fCustomerId = customerId;
        final boolean fExcludeCreatedMessages = excludeCreatedMessages;
        // The resulting event is posted from the background thread. EventBus delivers it on that
        // thread unless the subscriber asks for a different thread mode.
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            List<ECEventBaseData> msgs = ECDatabase.getMessages(fCtx, fCustomerId, fExcludeCreatedMessages, false);
            isAccessingDB = false;
            EventBus.getDefault().post(new ECDBMessagesLoadEvent(msgs));
        });

    }

    /***
     * Retrieves a message thread based on the ThreadId
     * @param customerId customer Id
     * @param threadId id that references the thread.
     */
    public void loadThreadMessages(int customerId, int threadId){
        final Context fCtx = getApplicationContext();
        final int fCustomerId = customerId;
        final int fThreadId = threadId;

        mServiceHandler.post(new Runnable() {
            @Override
            public void run() {

                while (isAccessingDB){

                }
                isAccessingDB = true;
                List<ECEventBaseData> threadMessages = ECDatabase.getThreadMessages(fCtx, fCustomerId, fThreadId, true);
                isAccessingDB = false;
                EventBus.getDefault().post(new ECDBThreadMessagesLoadEvent(threadMessages));
            }
        });

    }

    /**
     * Loads a Specific Message based on the MessageId and EventDataType
     * @param messageId unique message id
     * @param eventDataType type of message
     */
    public void loadMessage(int messageId, String eventDataType){
        final Context fCtx = getApplicationContext();
        final int fMessageId = messageId;
        final String fEventDataType = eventDataType;

        mServiceHandler.post(new Runnable() {
            @Override
            public void run() {

                while (isAccessingDB){

                }
                isAccessingDB = true;


                Timber.d("Loading Message: " + fMessageId + " of Type: " + fEventDataType);
                ECEventBaseData msg = ECDatabase.getMessage(fCtx, fMessageId, fEventDataType);

                // msg can be null. The event is posted in either case, so subscribers receive a
                // null message rather than nothing.
                if (msg != null) {
                    Timber.d("Loading Message: " + fMessageId + " of Type: " + fEventDataType);
                } else {
                    Timber.d("Null Message: " + fMessageId + " of Type: " + fEventDataType);
                }

                isAccessingDB = false;

                EventBus.getDefault().post(new ECDBMessageLoadEvent(msg));
            }
        });
    }

    /***
     * Loads the unread message count and posts it as an ECDBMessagesCountEvent.
     * @param customerId customer Id
     * @param readStatus read status passed to the query and the event
     */
    public void loadUnreadMessageCount(int customerId, boolean readStatus){
        final Context fCtx = getApplicationContext();
        final int fCustomerId = customerId;
        final boolean fReadStatus = readStatus;
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            int count = ECDatabase.getUnreadMessageCount(fCtx, fCustomerId, fReadStatus);
            isAccessingDB = false;
            // readStatus is echoed in the event so a subscriber can tell which count it received.
            EventBus.getDefault().post(new ECDBMessagesCountEvent(count, fReadStatus));
        });

    }

    public void saveMessage(ECEventBaseData msg){
        final Context fCtx = getApplicationContext();
        final ECEventBaseData fMsg = msg;
        // No event or callback follows this save.
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            ECDatabase.saveMessage(fCtx, fMsg);
            isAccessingDB = false;
        });

    }

    /**
     * Saves Messages and then if specified, starts the media sender service.
     * @param msgs messages to save
     * @param startMediaSave if true, start the media sender service
     */
    public void saveMessages(List<ECEventBaseData> msgs, boolean startMediaSave){
        final Context fCtx = getApplicationContext();
        final List<ECEventBaseData> fMsgs = msgs;
        final boolean fStartMediaSave = startMediaSave;
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            ECDatabase.saveMessages(fCtx, fMsgs);
            isAccessingDB = false;
            // The sender start is posted to the main looper from inside the task. It therefore
            // runs only after the save has returned, and it runs on the UI thread.
            if (fStartMediaSave) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(()->{
                    ECUISDK.startMediaSenderService();
                });
            }
        });
    }


    public void saveCreatedMessage(ECEventData msg){

        final Context fCtx = getApplicationContext();
        final ECEventData fMsg = msg;
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            ECDatabase.saveMessage(fCtx, fMsg);
            isAccessingDB = false;

            // Send the Broadcast Event
            Intent intent = new Intent(ECDBLoaderService.BROADCAST_ECDB_CREATED_MESSAGE_SAVED);
            // The local broadcast reaches only receivers registered in this app. It is sent after
            // the save and before the message sender is started.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

            // Start the message sender on the main thread
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(()->{
                ECUISDK.startMessageSenderService(true);
            });
        });
    }

    public void getUnSentCreatedMessages(){
        final Context fCtx = getApplicationContext();
        mServiceHandler.post(()->{
            List<ECEventBaseData> msgs = new ArrayList<>();

            while (isAccessingDB){

            }
            isAccessingDB = true;
            msgs = ECDatabase.getUnsentMessages(fCtx);
            isAccessingDB = false;

            EventBus.getDefault().post(new ECDBCreatedUnsentMessagesLoadEvent(msgs));
        });
    }

    public void getUnSentCreatedMessagesCount(){
        final Context fCtx = getApplicationContext();
        mServiceHandler.post(()->{

            List<ECEventBaseData> msgs = new ArrayList<>();
            while (isAccessingDB){

            }
            isAccessingDB = true;
            // The whole unsent list is loaded, and only its size is posted.
            msgs = ECDatabase.getUnsentMessages(fCtx);
            isAccessingDB = false;
            EventBus.getDefault().post(new ECDBCreatedUnsentMessagesCountEvent(msgs.size()));
        });
    }

    public void resetUnsentMessages(){
        final Context fCtx = getApplicationContext();
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            ECDatabase.resetUnsentMessages(fCtx);
            isAccessingDB = false;
        });
    }

    public void getUnSentMediaCount(){
        final Context fCtx = getApplicationContext();
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            // As with unsent messages, the full media list is fetched and only the count leaves
            // the task.
            List<ECMediaData> media = ECDatabase.getUnsentMedia(fCtx);
            isAccessingDB = false;
            EventBus.getDefault().post(new ECDBCreatedUnSentMediaCountEvent(media.size()));
        });
    }
    public void getUnSentMedia(){
        final Context fCtx = getApplicationContext();
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            List<ECMediaData> media = ECDatabase.getUnsentMedia(fCtx);
            isAccessingDB = false;
            EventBus.getDefault().post(new ECDBCreatedUnsentMediaLoadEvent(media));
        });
    }

    public void resetUnsentMedia(){
        final Context fCtx = getApplicationContext();
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            ECDatabase.resetUnsentMedia(fCtx);
            isAccessingDB = false;
        });
    }

    public void loadMedia(){
        final Context fCtx = getApplicationContext();
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            // The result of loadMedia is not passed on anywhere by this task.
            ECDatabase.loadMedia(fCtx, null);
            isAccessingDB = false;
        });
    }

    /***
     * Retrieves a listing of all updated messages and hands them to the listener on the main thread.
     * @param listener receives the loaded messages, may be null
     */
    public void getUpdatedMessages(ECDBDataLoaderListener listener){
        Context fCtx = getApplicationContext();
        // The query runs even when listener is null; only the callback is skipped.
        mServiceHandler.post(()->{
            List<ECEventBaseData> msgs = new ArrayList<>();
            while (isAccessingDB){

            }
            isAccessingDB = true;
            List<ECEventBaseData> updatedMsgs = ECDatabase.getUpdatedMessages(fCtx);
            isAccessingDB = false;

            if (listener != null) {
                // force onto the UI thread so the listener can update the UI
                Handler handler = new Handler(Looper.getMainLooper());
                // The listener is called on the main thread, so it runs after this task has ended
                // and while later database tasks may already be running.
                handler.post(()->{
                    listener.messagesLoaded(updatedMsgs);
                });

            }
        });
    }

    public void deleteMessages(List<ECEventBaseData> msgs){
        final Context fCtx = getApplicationContext();
        // The caller's list is copied before the task is posted, so adding or removing entries
        // afterwards does not change what gets deleted. The message objects themselves are shared
        // with the caller.
        final List<ECEventBaseData> fMsgs = new ArrayList<>();
        fMsgs.addAll(msgs);
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            ECDatabase.deleteMessages(fCtx, fMsgs);
            isAccessingDB = false;
        });

    }

    public void deleteExpiredMessages(){
        final Context fCtx = getApplicationContext();

        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            ECDatabase.deleteExpiredMessages(fCtx, 0);
            isAccessingDB = false;
        });
    }

    /**
     * true only means the delete was queued on the running instance, not that it has finished.
     * false means no instance exists.
     */
    public static boolean clearAllMessages(){
        if (!isInstanceCreated()){
            return false;
        }
        ECDBLoaderService svc = getInstance();
        svc.deleteAllMessages();
        return true;
    }


    public void deleteAllMessages(){
        final Context fCtx = getApplicationContext();
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            ECDatabase.deleteAllMessages(fCtx);
            isAccessingDB = false;
        });
    }

    public void saveMedia(ECMediaData media){
        final Context fCtx = getApplicationContext();
        final ECMediaData fMedia = media;
        mServiceHandler.post(()->{
            while (isAccessingDB){

            }
            isAccessingDB = true;
            ECDatabase.saveMedia(fCtx, fMedia);
            isAccessingDB = false;
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Background priority schedules the database work below the UI thread.
        HandlerThread thread = new HandlerThread("ECDBService", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
        // instance is set before the ready event is posted, so subscribers to
        // ECDBLoaderServiceEvent can call getInstance right away.
        instance = this;
        EventBus.getDefault().post(new ECDBLoaderServiceEvent(true));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent and
        // its extras are not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isAccessingDB = false;
        // instance is cleared here, so clearAllMessages returns false from this point on.
        instance = null;
        // quitSafely runs the tasks already due and then stops the thread. Tasks posted after this
        // point are not run.
        mServiceLooper.quitSafely();
        Timber.d("End Service");
        super.onDestroy();
    }
}
