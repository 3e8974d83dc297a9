/*
 * Checks a remote feed_info.txt for a version newer than the local GTFS database and, when there
 * is one, downloads a zipped SQLite database through DownloadManager, unzips it into a cache
 * working directory, copies it to a staging file, stamps its user_version and renames it onto
 * GTFS.db. update() drives the flow: it first resumes any download whose id is kept in shared
 * preferences, then promotes a leftover staged file, then starts VersionCheck. VersionCheck
 * enqueues the download and registers the completion receiver, and the receiver hands the finished
 * file to ProcessGtfsZip on a background thread. The stored download id, with -1 meaning none, is
 * the state shared by update(), the receiver and both tasks, and it persists across process
 * restarts.
 */
package co.tallato.gtfs;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import co.tallato.gtfs.DataObjects.Updater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import timber.log.Timber;

/**
 * Use this class to update the GTFS data that's stored in an SQLite database in your application. To be used properly,
 * an instance needs to be obtained by calling getInstance(). After obtaining an instance, you can update the
 * data by calling update(). If the GTFS data has changed, it will download the database.
 */
public class GtfsUpdater_new {
    /**
     * Created once by getInstance() and then reused for the life of the process.
     */
    private static GtfsUpdater_new mInstance;
    private Context mContext;
    /**
     * Guards against registering mDownloadReceiver twice: set true after each registerReceiver
     * call and false after each unregister. It lives only in memory, so a new process starts with
     * false even while a download is pending.
     */
    private boolean mDownloadReceiverRegistered;
    private GtfsDb gtfsDb;

    /**
     * Log lines use the simple name of co.tallato.gtfs.GtfsUpdater, so they carry that class's
     * tag.
     */
    private static final String TAG = co.tallato.gtfs.GtfsUpdater.class.getSimpleName();
    /**
     * Subdirectory of the cache dir where the zip is extracted; decompressZip empties it on each
     * run.
     */
    private static final String TMP_DIR_NAME = "gtfs-update";
    private static final String REMOTE_ZIP_NAME = "sqlite.zip";
    /**
     * Entry name inside the zip that stageGtfsDatabase expects to find in the working directory.
     */
    private static final String UNZIPPED_DB_NAME = "sqlite.db";
    /**
     * Intermediate copy in the database directory; while this file exists, update() renames it
     * onto APPLICATION_DB_NAME.
     */
    private static final String STAGED_UPDATE_DB_NAME = "gtfs_update.db";
    private static final String APPLICATION_DB_NAME = "GTFS.db";
    private static final String VERSION_FILE = "feed_info.txt";
    private static final String SHARED_PREFS_NAME = "gtfs_updater_prefs";
    /**
     * The receiver and ProcessGtfsZip write the same key as a literal string, so both name forms
     * must stay identical.
     */
    private static final String SHARED_PREFS_KEY_DOWNLOAD_ID = "gtfs_updater_download_id";

    /**
     * Static, so each constructor call overwrites it with that call's baseURL.
     */
    private static String RAW_GTFS_URL = GtfsHost.fixUrl("https://s3.amazonaws.com/gtfs-alpha/upexpress");
    private String mBaseUrl;

    /**
     * Private, so instances come only from getInstance().
     */
    private GtfsUpdater_new(Context context, String baseURL) {
        this.mContext = context;
        RAW_GTFS_URL = baseURL;
        mBaseUrl = baseURL;
        Timber.tag(TAG).i("GtfsUpdater_new: "+mBaseUrl);
        mDownloadReceiverRegistered = false;
        gtfsDb = new GtfsDb(this.mContext);
    }

    /**
     * Checks the stored download, not the one named in the intent. On success it unregisters
     * itself and processes the file off the main thread. On failure it unregisters, removes the
     * download and clears the id. For any other status it stays registered and waits for the next
     * broadcast.
     */
    private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.tag(TAG + ".onReceive()").d("receiver.onReceive() fired");
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                DownloadManager.Query query = new DownloadManager.Query();
                SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFS_NAME, 0);
                // Because the id comes from preferences, a completion broadcast for any download
                // makes the receiver re-query the stored download.
                long downloadId = prefs.getLong(SHARED_PREFS_KEY_DOWNLOAD_ID, -1);
                query.setFilterById(downloadId);
                DownloadManager dlManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor c = dlManager.query(query);
                // With an id of -1 or a download that has already been removed, the cursor is
                // empty, nothing happens, and the receiver stays registered.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = c.getInt(columnIndex);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        // Unregistering before processing keeps a later broadcast from starting a
                        // second ProcessGtfsZip for the same file.
                        mContext.unregisterReceiver(mDownloadReceiver);
                        mDownloadReceiverRegistered = false;
                        ParcelFileDescriptor fd = null;
                        try {
                            // If opening fails, fd stays null and nothing is processed, but the id
                            // remains stored, so the next update() call finds the successful
                            // download and retries.
                            fd = dlManager.openDownloadedFile(downloadId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (fd != null) {
                            Timber.tag(TAG + ".receiver").d("donwloaded size: " + fd.getStatSize());
                            // The task takes over fd; decompressZip closes it.
                            new ProcessGtfsZip().execute(fd);
                        }
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        mContext.unregisterReceiver(mDownloadReceiver);
                        mDownloadReceiverRegistered = false;
                        // Removing the failed download and resetting the id to -1 lets the next
                        // update() call start again with a fresh version check.
                        dlManager.remove(downloadId);
                        SharedPreferences.Editor stateEditor = prefs.edit();
                        stateEditor.putLong("gtfs_updater_download_id", -1).commit();
                        Timber.tag(TAG + ".receiver").d("Error DL was bad.");
                    }
                }
                c.close();
            }
        }
    };

    /**
     * Unzips and stages on a background thread. The download is removed and the id cleared only
     * when both steps succeed. After a failure the id stays stored, so update() retries from the
     * same downloaded file.
     */
    private class ProcessGtfsZip extends AsyncTask<ParcelFileDescriptor, Void, Boolean> {
        @Override
        protected Boolean doInBackground(ParcelFileDescriptor... params) {
            Timber.tag(TAG).d("doInBackground: start unzipping and processing");
            // Short-circuit evaluation means staging runs only after a successful unzip.
            if (!decompressZip(params[0]) || !stageGtfsDatabase()) {
                return false;
            }
            SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFS_NAME, 0);
            long downloadId = prefs.getLong("gtfs_updater_download_id", -1);
            DownloadManager dlManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            // DownloadManager.remove also deletes the downloaded zip from storage.
            dlManager.remove(downloadId);
            SharedPreferences.Editor stateEditor = prefs.edit();
            stateEditor.putLong("gtfs_updater_download_id", -1).commit();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            // Runs on the main thread. It opens GtfsDb only to log the version it now reports,
            // then removes leftover databases.
            if(bool){
                GtfsDb db = new GtfsDb(mContext);
                Timber.tag(TAG).e("onPostExecute: DB version : "+db.getVersion());
                delDownloadedDbsFiles();
            }
        }
    }

    /**
     * Returns true only when the remote version is strictly greater than the local one. If the
     * fetch throws an IOException, remoteVersion stays 0.0, so no download starts.
     */
    private class VersionCheck extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            String result = "";

            HttpClient httpclient;
            HttpGet httpget;

            httpclient = new DefaultHttpClient();
            httpget = new HttpGet(params[0] + "/" + VERSION_FILE);
            double localVersion = 0.0;
            double remoteVersion = 0.0;
            boolean newVersion = false;
            HttpResponse response;
            InputStream instream = null;
            try {
                response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    instream = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                    StringBuilder sb = new StringBuilder();

                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Every line gets a trailing comma, so the header and data rows become one
                        // list: "a,b" and "1,2" become "a,b,1,2,".
                        sb.append(line + ",");
                        Timber.tag(TAG).d("Result: " + sb.toString());
                    }
                    result = sb.toString();

                    if (!result.equals("")) {
                        // Split on commas outside of quotes; first half are keys, second half values
                        String arr[] = result.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
                        // The split's -1 limit keeps the trailing empty field, so "a,b,1,2,"
                        // yields 5 elements. Here length/2 is 2, so keys are arr[0..1], values
                        // start at arr[2], and the trailing empty field is never read. The regex
                        // splits only on commas followed by an even number of quotes, so quoted
                        // commas are kept.
                        int v = arr.length / 2;
                        int k = 0;
                        AgencyFeedObject feedObject = new AgencyFeedObject();
                        // Keys pair with the right values only when the file holds one header row
                        // and one data row of equal width. For example, 5 fields per row give 11
                        // elements, and the loop makes 5 pairs.
                        for (int i = 1; i <= arr.length / 2; i++) {
                            Timber.tag(TAG).d("v = " + v + " k = " + k);
                            feedObject.mFeedInfo.put(arr[k], arr[v]);
                            k++;
                            v++;
                        }
                        feedObject.init();
                        // remoteVersion is taken from the feed object built from these key/value
                        // pairs.
                        remoteVersion = feedObject.getmDoubleAvailableVersion();
                        instream.close();
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Releases the stream on every path, including after an exception.
                Updater.closeQuietly(instream);
            }

            // The local version is read whatever the outcome of the network request.
            GtfsDb gtfsDB = new GtfsDb(mContext);
            localVersion = gtfsDB.getVersion();
            gtfsDB.close();

            Timber.tag(TAG + ".VersionCheck").d("localVersion: " + localVersion + "remoteVersion: " + remoteVersion);
            // Equal versions do not trigger a download; only a strictly newer remote version does.
            if (localVersion < remoteVersion) newVersion = true;

            return newVersion;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            // Runs on the main thread. It enqueues the download, registers the completion
            // receiver, and persists the id so that update() and the receiver can find this
            // download later.
            if(bool){
                Timber.tag(TAG).d("onPostExecute: update available");
                DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                // Downloads mBaseUrl + "/sqlite.zip", next to the feed_info.txt that was checked.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mBaseUrl+"/"+REMOTE_ZIP_NAME));
                long downloadId = downloadManager.enqueue(request);
                mContext.registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                mDownloadReceiverRegistered = true;
                SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFS_NAME, 0);
                SharedPreferences.Editor stateEditor = prefs.edit();
                stateEditor.putLong(SHARED_PREFS_KEY_DOWNLOAD_ID, downloadId).commit();
            }
        }
    }

    /**
     * Get the GTFS Updater singleton instance
     *
     * @param context - Set a context for the GtfsUpdater::getInstance() call. For use with getDatabasePath().
     * @return the GTFS Updater singleton instance
     */
    public static GtfsUpdater_new getInstance(Context context, String baseURL) {
        // Not synchronized. Only the first call's context and baseURL are kept, and later
        // arguments are ignored.
        if (mInstance == null) {
            mInstance = new GtfsUpdater_new(context, baseURL);
        }
        return mInstance;
    }

    /**
     * Call this method to update the GTFS data
     */
    public GtfsUpdater_new update() {
        // Includes the remote version check, so this call can start a new download.
        return update(true);
    }

    /**
     * Runs in three phases: settle any stored download, promote a staged database, then optionally
     * check for a newer version.
     */
    public GtfsUpdater_new update(boolean doCheckPreviousVersion) {
        String logTag = TAG + ".update()";

        // Here we check if a download is in process by looking through shared prefs
        Timber.tag(logTag).d("GTFS update starting..");
        SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFS_NAME, 0);
        long downloadId = prefs.getLong(SHARED_PREFS_KEY_DOWNLOAD_ID, -1);
        // -1 means no download is recorded.
        if (downloadId != -1) {
            Timber.tag(logTag).d("DownloadId was stored, checking download status");
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager dlManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = dlManager.query(query);
            // If the id no longer matches a download, the cursor is empty and the method goes on
            // to the later phases while the id stays stored.
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Timber.tag(logTag).d("Download is finished, unpacking..");
                    ParcelFileDescriptor fd = null;
                    try {
                        fd = dlManager.openDownloadedFile(downloadId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fd != null) {
                        // Unzips and stages synchronously on the calling thread, unlike the
                        // receiver path. The download is removed and the id cleared only on
                        // success, so a failure is retried on the next call.
                        if (decompressZip(fd) && stageGtfsDatabase()) {
                            dlManager.remove(downloadId);
                            SharedPreferences.Editor stateEditor = prefs.edit();
                            stateEditor.putLong(SHARED_PREFS_KEY_DOWNLOAD_ID, -1).commit();
                        }
                    }
                } else if (status == DownloadManager.STATUS_FAILED) {
                    Timber.tag(logTag).d("Download failed, removing and retrying..");
                    dlManager.remove(downloadId);
                    SharedPreferences.Editor stateEditor = prefs.edit();
                    stateEditor.putLong(SHARED_PREFS_KEY_DOWNLOAD_ID, -1).commit();
                } else {
                    // Pending, running or paused downloads end the call early, which skips the
                    // version check so a second download is not enqueued.
                    Timber.tag(logTag).d("Download is still pending..");
                    if (!mDownloadReceiverRegistered) {
                        Timber.tag(logTag).d("Download is still pending, registering receiver");
                        mContext.registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        mDownloadReceiverRegistered = true;
                    }
                    c.close();
                    return this;
                }
            }
            c.close();
        }
        // Let's see if we already have a database staged
        File stagedGtfsFile = mContext.getDatabasePath(STAGED_UPDATE_DB_NAME);
        // A staged file still present at this point is moved onto GTFS.db, and the version check
        // then compares against it.
        if (stagedGtfsFile.exists()) {
            File applicationGtfsFile = mContext.getDatabasePath(APPLICATION_DB_NAME);
            Timber.tag(logTag).d("Renaming " + stagedGtfsFile.getAbsolutePath() + " to " + applicationGtfsFile.getAbsolutePath());
            stagedGtfsFile.renameTo(applicationGtfsFile);
        }
        // Passing false only finishes or promotes earlier work and never contacts the server.
        if(doCheckPreviousVersion)new VersionCheck().execute(mBaseUrl);
        return this;
    }

    /**
     * Copies sqlite.db from the working directory to gtfs_update.db, stamps user_version, then
     * renames it onto GTFS.db. On any failure it deletes the staged copy and returns false. A zip
     * without sqlite.db makes FileInputStream throw FileNotFoundException, which is an
     * IOException, so success becomes false.
     */
    private boolean stageGtfsDatabase() {
        boolean success = true;
        String workingPath = mContext.getCacheDir().getAbsolutePath() + "/" + TMP_DIR_NAME;
        Timber.tag(TAG).e("stageGtfsDatabase: "+workingPath);
        File updatedGtfsFile = new File(workingPath + "/" + UNZIPPED_DB_NAME);
        File stagedGtfsFile = mContext.getDatabasePath(STAGED_UPDATE_DB_NAME);
        InputStream in = null;
        OutputStream out = null;
        // Copy unzipped database to staging path gtfs_update.db
        try {
            in = new FileInputStream(updatedGtfsFile);
            out = new FileOutputStream(stagedGtfsFile);

            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of file. It returns 0 only for an empty buffer, which this
            // 1024-byte buffer never is.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            success = false;
            e.printStackTrace();
        } finally {
            if (in != null) try {
                in.close();
            } catch (IOException e) {
            }
            if (out != null) try {
                out.close();
            } catch (IOException e) {
            }
        }
        // Set database version to 3
        SQLiteDatabase updatedDatabase = null;
        if (success) {
            try {
                // Throws SQLiteException if the copied file is not a valid database, which marks
                // the staging as failed.
                updatedDatabase = SQLiteDatabase.openDatabase(
                        stagedGtfsFile.getAbsolutePath(),
                        null,
                        SQLiteDatabase.OPEN_READWRITE);
                // user_version is the integer in the SQLite file header that Android's
                // SQLiteOpenHelper reads as the schema version when it opens the file.
                String sql = "PRAGMA user_version = 3";
                updatedDatabase.execSQL(sql);
            } catch (SQLiteException e) {
                success = false;
                e.printStackTrace();
            } finally {
                if (updatedDatabase != null && updatedDatabase.isOpen()) updatedDatabase.close();
            }
        }
        // Rename staged database to GTFS.db, the real app database
        File applicationGtfsFile = mContext.getDatabasePath(APPLICATION_DB_NAME);

        Timber.tag(TAG + ".stageGtfsDatabase()").d("Renaming " + stagedGtfsFile.getAbsolutePath() + " to " + applicationGtfsFile.getAbsolutePath());
        // Deleting on failure keeps update() from later promoting a partial or unstamped copy.
        if (success) {
            stagedGtfsFile.renameTo(applicationGtfsFile);
        } else {
            stagedGtfsFile.delete();
        }

        return success;
    }

    /**
     * Extracts the downloaded zip into the cache working directory after clearing it. It returns
     * false on any exception and always closes fd.
     */
    private boolean decompressZip(ParcelFileDescriptor fd) {

        String workingPath = mContext.getCacheDir().getAbsolutePath() + "/" + TMP_DIR_NAME;
        Timber.tag(TAG).e("decompressZip: working Path : "+workingPath);
        Timber.tag(TAG + ".decompressZip()").d("begin decompressZip()");

        File workingDir = new File(workingPath);
        // mkdir creates only the last path level; the cache directory itself already exists.
        if (!workingDir.isDirectory()) {
            Timber.tag(TAG + ".decompressZip()").d("create working dir " + workingPath);
            workingDir.mkdir();
        }else{
            // Clearing old files keeps a stale sqlite.db from being staged when the new zip lacks
            // one. File.delete fails on non-empty subdirectories, so those remain.
            File[] files = workingDir.listFiles();
            if(files!=null){
                for (File f:files) {
                    f.delete();
                }
            }
        }

        boolean success = true;
        ZipInputStream zis = null;
        FileOutputStream fos = null;

        try {
            FileInputStream fis = new FileInputStream(fd.getFileDescriptor());
            BufferedInputStream bis = new BufferedInputStream(fis);
            zis = new ZipInputStream(bis);
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                Timber.tag(TAG + ".decompressZip()").d("Decompressing " + ze.getName());
                // Directory entries are skipped. An entry inside a subfolder then has no parent
                // directory, so opening it throws and the whole extraction fails.
                if (ze.isDirectory()) continue;
                // Skip entries that would be written outside the working dir
                File outFile = new File(workingPath + "/" + ze.getName());
                // Resolves the target path and skips any entry that lands outside the working dir.
                // For example, "../x" is skipped, while "sqlite.db" resolves to
                // cache/gtfs-update/sqlite.db and is written.
                if (!outFile.getCanonicalPath().startsWith(workingDir.getCanonicalPath() + File.separator)) continue;
                byte[] buffer = new byte[2048];
                // fos is reassigned for each entry, so the finally block closes only the last one
                // opened.
                fos = new FileOutputStream(outFile);
                BufferedOutputStream dest = new BufferedOutputStream(fos, buffer.length);
                int count;
                while ((count = zis.read(buffer, 0, buffer.length)) != -1) {
                    // Writes go straight to fos, so dest never buffers anything. dest.close() also
                    // closes fos, and the later flush and close on fos do nothing further.
                    fos.write(buffer, 0, count);
                }
                zis.closeEntry();
                dest.flush();
                dest.close();
                fos.flush();
                fos.close();
            }
            zis.close();
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
            Timber.tag(TAG + ".decompressZip()").d("exception " + e.getMessage());
        } finally {
            Updater.closeQuietly(fos);
            Updater.closeQuietly(zis);
            // fd is closed on every path, so callers must not use it after this call.
            Updater.closeQuietly(fd);
        }

        Timber.tag(TAG + ".decompressZip()").d("end decompressZip()");

        return success;
    }

    /**
     * Deletes databases whose names contain "-update.db" or start with "null". For example,
     * "gtfs_update.db" uses an underscore, so it does not match and is kept.
     */
    private void delDownloadedDbsFiles(){
        Timber.tag(TAG).i("Deleting databases that are no longer needed...");
        for (String dbName:mContext.databaseList()) {
            boolean isEndingwithUpdateDbTag = dbName.contains("-update.db");
            boolean isNull = dbName.startsWith("null");
            // databaseList() can include journal files; deleteDatabase also removes a database's
            // journal files.
            boolean isExisting = mContext.getDatabasePath(dbName).exists();
            if((isEndingwithUpdateDbTag || isNull) && isExisting){
                mContext.deleteDatabase(dbName);
            }
        }
        Timber.tag(TAG).i("Deletion of databases complete.");
    }
}
