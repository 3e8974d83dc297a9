/*
 * Downloads queued network maps one at a time in a foreground service, showing progress in a
 * notification and reporting to bound clients. A client binds, adds listeners and enqueues maps
 * through LocalBinder; processNextDownload starts a MapDownloader for the queue head.
 * DownloadCallback updates the notification and posts runnables to the main looper, so listeners
 * run on the main thread. When a result arrives, onDownloadFinished drops the head, tells
 * listeners and starts the next map, stopping the service once the queue is empty. The queue, the
 * downloading flag, currentIndex and downloadProgress are shared across these steps, and
 * notificationBuilder is only usable after onCreate.
 */
package de.talnolor.maps

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import common.app.ErrorTexts
import common.app.util.ids.Ids
import common.app.core.download.DownloadListener
import common.app.core.error.ErrorInfo
import common.app.data.download.MapDownloader
import common.app.data.networkmap.NetworkMap
import de.talnolor.android.R
import de.talnolor.main.TalnolorApp
import java.util.LinkedList

class NetworkMapService : Service() {

    interface NetworkMapListener {
        fun onDownloadResult(code: ErrorInfo)
        fun onProgressMap(downloadProgress: Map<String, Int>)
        fun onMapCompleted(mapId: String)
    }

    var notificationManager: NotificationManagerCompat? = null
    private lateinit var notificationBuilder: NotificationCompat.Builder
    private var downloader: MapDownloader? = null

    /**
     * Counts maps finished in the current batch and feeds the "n of m" notification text; it is
     * reset to 0 when the queue runs empty.
     */
    private var currentIndex: Int = 0
    /**
     * Set while a downloader is running, so that LocalBinder.download only enqueues instead of
     * starting a second download in parallel.
     */
    private var downloading = false

    /**
     * The head is the map currently downloading; it stays queued until its result is handled, so
     * its size still counts in the notification total.
     */
    private val networkMapQueue: LinkedList<NetworkMap> = LinkedList()
    /**
     * Maps a map id to its percent (0 to 100) while it downloads; listeners receive this same
     * mutable map, not a copy.
     */
    private var downloadProgress: MutableMap<String, Int> = mutableMapOf()

    private val handler = Handler(Looper.getMainLooper())
    private var listeners: MutableList<NetworkMapListener> = mutableListOf()

    companion object {
        @JvmField
        val NOTIFICATION_ID = Ids.nextId()

        private fun createNotificationBuilder(service: NetworkMapService, showProgress: Boolean, indeterminate: Boolean): NotificationCompat.Builder {
            return service.buildNotification(showProgress, indeterminate)
        }

        @JvmStatic
        private fun onDownloadFinished(service: NetworkMapService, success: Boolean) {
            service.currentIndex++
            service.downloading = false
            // poll() returns null once onDestroy has emptied the queue, and then there is nothing
            // left to finish.
            val networkMap = service.networkMapQueue.poll() ?: return
            // The finished map's entry is removed before listeners are told, so they only see maps
            // still in progress.
            service.downloadProgress.remove(networkMap.getId())
            for (listener in service.listeners) {
                listener.onProgressMap(service.downloadProgress)
                if (success)
                    listener.onMapCompleted(networkMap.getId())

            }
            // Chains to the next queued map, or stops the service when none is left.
            service.processNextDownload()
        }
    }

    private fun updateNotification() {
        notificationBuilder
                .setContentTitle(networkMapQueue.firstOrNull()?.getTitle(this))
                .setContentText(getString(R.string.haf_network_downloading_message, currentIndex + 1, currentIndex + networkMapQueue.size))
        notificationManager?.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    override fun onBind(intent: Intent): IBinder = LocalBinder()

    override fun onCreate() {
        super.onCreate()
        notificationBuilder = buildNotification(true, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every queued map, including the one downloading at the head; the empty queue
        // then makes a late onDownloadFinished return early.
        while (!networkMapQueue.isEmpty()) {
            val remove = networkMapQueue.remove()
            remove.cancel()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // notificationBuilder was created in onCreate, which runs before onStartCommand.
        startForeground(NOTIFICATION_ID, notificationBuilder.build())
        return super.onStartCommand(intent, flags, startId)
    }

    fun buildNotification(showProgress: Boolean, indeterminate: Boolean): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.haf_nav_title_network_map)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager?)
                        ?.createNotificationChannel(
                                NotificationChannel("talnolor-networkmaps-channel", channelName, NotificationManager.IMPORTANCE_LOW)
                        )
            }
        }
        this.notificationManager = NotificationManagerCompat.from(this)
        // The channel id must match the one created above for the notification to be shown on
        // Android O and later.
        return NotificationCompat.Builder(this, "talnolor-networkmaps-channel")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(PendingIntent.getActivity(this@NetworkMapService, 10, Intent("ACTION_SHOW_STACK", null, this@NetworkMapService, TalnolorApp::class.java).putExtra("EXTRA_STACK", "networkmaps"), PendingIntent.FLAG_UPDATE_CURRENT))
                .setSmallIcon(R.drawable.haf_push_info_icon)
                .setOngoing(indeterminate)
                .setOnlyAlertOnce(true)
                .apply {
                    // A maximum of 100 matches the percent values computed in onProgress.
                    if (showProgress) setProgress(100, 0, false)
                }
    }

    fun processNextDownload() {
        if (networkMapQueue.isEmpty()) {
            // Once the queue is empty the notification is removed, the service stops and the
            // counter starts fresh for the next batch.
            stopForeground(true)
            stopSelf()
            currentIndex = 0
        } else {
            // Starting the service for each map keeps it running after clients unbind, and
            // onStartCommand then moves it to the foreground.
            startService(Intent(this, NetworkMapService::class.java))
            // element() peeks without removing; the map is only taken off the queue in
            // onDownloadFinished.
            val networkMap = networkMapQueue.element()
            downloading = true
            this.updateNotification()
            downloader = MapDownloader(this,
                    DownloadCallback(networkMap.getSize(), networkMap),
                    NetworkMapTaskInfo(networkMap))
                    .apply {
                        start()
                    }
        }
    }

    // A bound client queues maps and listens to their downloads through the binder.
    inner class LocalBinder : Binder() {
        fun download(map: NetworkMap) {
            networkMapQueue.add(map)
            if (!downloading) processNextDownload()
        }

        fun addListener(listener: NetworkMapListener) = listeners.add(listener)

        fun removeListener(listener: NetworkMapListener) = listeners.remove(listener)
    }

    inner class DownloadCallback(private val size: Int, private val networkMap: NetworkMap) : DownloadListener {
        override fun onResult(code: ErrorInfo) {
            // A cancelled download shows no notification. Other results get their own notification
            // under a fresh id, so earlier results stay visible.
            if (code.kind != ErrorInfo.Kind.CANCELLED) {
                NetworkMapService.createNotificationBuilder(this@NetworkMapService, false, false)
                        .setContentTitle(networkMap.getTitle(this@NetworkMapService))
                        .setContentText(ErrorTexts.message(this@NetworkMapService, code))
                        .let { builder ->
                            notificationManager?.notify(Ids.nextId(), builder.build())
                        }
            }

            // Posting to the main looper keeps listener calls and queue changes on one thread,
            // whatever thread the downloader calls back on.
            handler.post(DownloadResultRunnable(code))
        }

        override fun onStarted() {
            handler.post(DownloadStartedRunnable(this))
        }

        override fun onProgress(downloaded: Long) {
            // For a size of 2000 with 500 downloaded this gives 500 * 100 / 2000 = 25; multiplying
            // first keeps integer precision.
            val progress = ((downloaded * 100) / size)

            // The notification is updated right here on the callback's thread, while the listener
            // update is posted to the main looper.
            notificationBuilder.setProgress(100, progress.toInt(), false)
            this@NetworkMapService.updateNotification()
            handler.post(ProgressRunnable(progress))
        }

        inner class DownloadResultRunnable(val errorInfo: ErrorInfo) : Runnable {
            override fun run() {
                for (listener in listeners)
                    listener.onDownloadResult(errorInfo)
                // Only a result of kind NONE counts as success and leads to onMapCompleted.
                NetworkMapService.onDownloadFinished(this@NetworkMapService, errorInfo.kind == ErrorInfo.Kind.NONE)
            }
        }

        inner class ProgressRunnable(val progress: Long) : Runnable {
            override fun run() {
                downloadProgress[networkMap.getId()] = progress.toInt()
                for (listener in listeners)
                    listener.onProgressMap(downloadProgress)
            }
        }
    }

    class NetworkMapTaskInfo(val networkMap: NetworkMap) : MapDownloader.Task {
        override fun isDownloadable(): Boolean = networkMap.isDownloadable

        override fun getSize(): Int = networkMap.getSize()

        /**
         * The zip and png names share the map's file name as their base.
         */
        override fun getZipFileName(): String = networkMap.getFileName()!! + ".zip"

        override fun getZipUri(): String = networkMap.getZipUri()

        override fun getPngFileName(): String = networkMap.getFileName()!! + ".png"

    }
}
