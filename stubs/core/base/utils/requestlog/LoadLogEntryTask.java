package core.base.utils.requestlog;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

/**
 * Stand-in for the trip-planner library's log-entry loader (outside code, not served): reads the
 * three files of one request-log entry in the background and posts the {@link LogEntry}.
 */
public class LoadLogEntryTask implements Runnable {
    private final FileRequestLog log;
    private final Context context;
    private final String id;
    private final MutableLiveData<Object> target;

    public LoadLogEntryTask(FileRequestLog log, Context context, String id, MutableLiveData<Object> target) {
        this.log = log;
        this.context = context;
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        target.postValue(new LogEntry(id,
                FileRequestLog.read(log.getLogFile(context, id, FileRequestLog.INFO)),
                FileRequestLog.read(log.getLogFile(context, id, FileRequestLog.REQUEST)),
                FileRequestLog.read(log.getLogFile(context, id, FileRequestLog.RESPONSE))));
    }
}
