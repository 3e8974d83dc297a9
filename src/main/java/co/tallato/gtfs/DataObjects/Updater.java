/*
 * Checks a remote index of transit agencies for newer GTFS databases and installs them.
 * getAgencies reads the agency index, getAgencyFeedUrls turns each base URL into a feed_info.txt
 * URL, getAgencyFeedInfo parses each feed into an AgencyFeedObject, and checkForUpdate queues a
 * DownloadManager request for every agency that has no local database or an older one. Each
 * finished download is handed to process, which unzips it on a background AsyncTask, copies the
 * database into the app's databases directory and merges it through GtfsDb. The class keeps its
 * state in statics and in a singleton, so the calls are expected in that order.
 */
package co.tallato.gtfs.DataObjects;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import co.tallato.gtfs.AgencyFeedObject;
import co.tallato.gtfs.GtfsDb;
import co.tallato.gtfs.GtfsHost;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import timber.log.Timber;

public class Updater {

    // -------------------------
    // Fields
    // -------------------------

    public static DownloadManager dm;
    private static final String TAG = "Updater";
    /**
     * Agencies parsed from the feed_info files; it is cleared at the start of getAgencies and
     * filled again by getAgencyFeedInfo before checkForUpdate reads it.
     */
    private static ArrayList<AgencyFeedObject> FeedList = new ArrayList<AgencyFeedObject>();
    /**
     * Created once by whichever getInstance overload runs first; arguments passed on later calls
     * are ignored.
     */
    private static Updater mInstance;
    private static Context context;
    private static HashMap<String, String> agencyMap;
    private static HashMap<String, String> agencyUrlMap;
    /**
     * Agencies with a queued download, each carrying its download id; decompressZip searches this
     * list to find the agency that owns an incoming file.
     */
    public static List<AgencyFeedObject> objectsToHold = new ArrayList<>();
    /**
     * Rebuilt on each getAgencies run; its size is the number of finished ProcessGtfsZip tasks
     * that onPostExecute waits for before cleanup.
     */
    public static ArrayList<AgencyFeedObject> listOfAgenciesNeedingUpdate = new ArrayList<>();
    /**
     * Name of the staging database in the databases directory: stageGtfsDatabase writes it and
     * finalizeUpdate renames it over the agency's database.
     */
    private final String updateDbName = "gtfs_update.db";
    private double currentVersion = 0;
    private boolean updateInProgress = false;
    private List<File> dbFileList = new ArrayList<>();
    private ArrayList<String> agency_ids = new ArrayList<String>();
    /**
     * Set by decompressZip when it finishes and read by finalizeUpdate to build the target
     * database name, so finalizeUpdate acts on the most recently processed zip.
     */
    private AgencyFeedObject agencyToCheck = new AgencyFeedObject();
    private List<AgencyFeedObject> agenciesWithDB = new ArrayList<>();
    private ArrayList<String> databasesToDeleteAfterUpdate = new ArrayList<>();

    private static GtfsDb gtfsDb;
    /**
     * Overwritten by startDownload with each agency's base URL, so after a run it holds the last
     * agency queued.
     */
    private static String gtfsurl = GtfsHost.fixUrl("https://feeds.example/transit/");
    private final static String remoteZipName = "sqlite.zip";
    private final String tmpDirName = "gtfs-update";
    /**
     * Count of finished zip-processing tasks; checkForUpdate resets it to zero before queuing a
     * new batch.
     */
    private int mCount = 0;

    // -------------------------
    // Constructor
    // -------------------------

    private Updater(Context context) {
        // context is static, so the Context given here is shared by every later use, including the
        // inner AsyncTask.
        this.context = context;
        this.gtfsDb = new GtfsDb(context);
        dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Unlike the other constructor this one creates no GtfsDb; checkForUpdate creates its own, but
     * checkDbInfo relies on the one left by an earlier checkForUpdate call.
     */
    private Updater(Context context, String gtfsurl, double currentVersion) {
        this.context = context;
        this.gtfsurl = gtfsurl;
        this.currentVersion = currentVersion;
        dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Lazily creates the singleton; it is not synchronized, so two threads calling it for the
     * first time at once could each build an instance.
     */
    public static Updater getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Updater(context);
        }
        return mInstance;
    }

    /**
     * The URL and version are applied only when this call creates the instance.
     */
    public static Updater getInstance(Context context, String url, double version) {
        if (mInstance == null) {
            mInstance = new Updater(context, url, version);
        }
        return mInstance;
    }

    // -------------------------
    // Download the latest version
    // of the Gtfs database
    // -------------------------

    private void startDownload(AgencyFeedObject agency) {
        // The agency URL has had "/feed_info.txt" stripped in getAgencyFeedInfo, so the request
        // goes to the same directory; for a feed URL "B/feed_info.txt" the zip is fetched from
        // "B/sqlite.zip".
        gtfsurl = agency.getmUrl();
        Timber.tag(TAG).d("Target URL ** " + gtfsurl + "/" + remoteZipName);
        DownloadManager.Request r = new DownloadManager.Request(Uri.parse(gtfsurl + "/" + remoteZipName));
        // The id returned by enqueue is stored on the agency so a completed download can be traced
        // back to it; the agency is kept in objectsToHold for decompressZip.
        long downloadId = dm.enqueue(r);
        agency.setDownloadId(downloadId);
        objectsToHold.add(agency);
        Timber.tag(TAG).d("downloadId :: " + downloadId + " ** agency Name : " + agency.getmName());
        Timber.tag(TAG).d("download successfully queued");
    }

    public void setCurrentVersion(double version) {
        currentVersion = version;
    }

    public boolean isUpdateInProgress() {
        return updateInProgress;
    }

    /**
     * Starts the whole update chain with blocking HTTP calls, so on Android it has to run off the
     * main thread. Only ClientProtocolException and IOException are caught; the chain continues to
     * getAgencyFeedUrls only when the index request succeeds.
     */
    public void getAgencies() {
        agencyMap = new HashMap<String, String>();
        FeedList.clear();
        listOfAgenciesNeedingUpdate.clear();

        /* Endpoints */
        String agency_list_baseurl = GtfsHost.fixUrl("https://feeds.example/transit/agency_index.txt");

        Timber.tag(TAG).d(".getAgencies()");

        HttpClient httpclient = new DefaultHttpClient();
        //Prepare a request object
        HttpGet httpget = new HttpGet(agency_list_baseurl);
        //Execute the request
        HttpResponse response;

        try {
            response = httpclient.execute(httpget);
            //Get hold of the response entity
            HttpEntity entity = response.getEntity();

            if (entity != null) {

                InputStream instream = entity.getContent();
                StringBuilder sb = new StringBuilder();
                String line = "";
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                while ((line = reader.readLine()) != null) {
                    // Each index line is "agency_id,base_url"; the header row whose first field is
                    // "agency_id" is skipped. A data line without a comma leaves no second field,
                    // and reading entityPair[1] throws ArrayIndexOutOfBoundsException, which
                    // neither catch clause handles.
                    String[] pa = line.split(",");
                    String agency_id_string = pa[0];
                    if (!agency_id_string.equals("agency_id")) {
                        Timber.tag(TAG).d("agency_id: " + agency_id_string);
                        agency_ids.add(agency_id_string);
                    }
                    Timber.tag(TAG).d("Result: " + line);
                    sb.append(line + ",");
                    String[] entityPair = line.split(",");
                    if (entityPair[0].equals("agency_id")) {
                        continue;
                    }
                    // A repeated agency id keeps only its last URL, since put replaces the earlier
                    // value.
                    agencyMap.put(entityPair[0], entityPair[1]);
                }

                instream.close();
            }
            // Runs only after the index request succeeds.
            getAgencyFeedUrls();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends "feed_info.txt" straight onto each base URL, so base URLs are expected to end with
     * "/": "B/" becomes "B/feed_info.txt".
     */
    public void getAgencyFeedUrls() {
        agencyUrlMap = new HashMap<String, String>();
        Iterator it = agencyMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            String agencyUrl = pairs.getValue() + "feed_info.txt";
            agencyUrlMap.put((String) pairs.getKey(), agencyUrl);
            // Removing each entry empties agencyMap as it goes, so a second call without a new
            // getAgencies finds nothing to convert.
            it.remove();
        }
        Timber.tag(TAG).d("Agency  Url Feed Hashmap to follow: " + agencyUrlMap.toString());
        getAgencyFeedInfo();
    }

    /**
     * Fetches every agency's feed_info.txt one after another, builds an AgencyFeedObject from its
     * single header row and single data row, and then calls checkForUpdate. A failed request only
     * skips that agency.
     */
    public void getAgencyFeedInfo() {
        HashMap<String, String> agencyFeedMap = new HashMap<String, String>();
        Iterator<Map.Entry<String, String>> it = agencyUrlMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pairs = it.next();
            agencyFeedMap.clear();
            String feedUrl = pairs.getValue();
            HttpClient httpclient = new DefaultHttpClient();
            //Prepare a request object
            HttpGet httpget = new HttpGet(feedUrl);
            //Execute the request
            HttpResponse response;

            try {
                response = httpclient.execute(httpget);
                //Get hold of the response entity
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    Timber.tag(TAG).d("response entity NOT null Entity : " + entity);
                    InputStream instream = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                    String line = "";
                    StringBuilder sb = new StringBuilder();
                    AgencyFeedObject agency = new AgencyFeedObject();
                    while ((line = reader.readLine()) != null) {
                        // All lines are joined with commas, so the header fields and the value
                        // fields end up in one comma-separated string with a trailing comma.
                        sb.append(line + ",");
                        Timber.tag(TAG).d("Result: " + sb.toString());
                    }
                    String result = sb.toString();
                    Timber.tag(TAG).d("final result to follow: " + result);
                    // Splits only on commas followed by an even number of double quotes, that is,
                    // commas outside quoted fields; quotes stay in the tokens, and the limit of -1
                    // keeps the empty token after the trailing comma.
                    String[] orgFeed = result.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
                    int k = 0;
                    // Header "a,b" and row "1,2" give "a,b,1,2," and five tokens; 5/2 is 2, so k
                    // runs 0 to 1 and v runs 2 to 3, pairing a with 1 and b with 2 while the final
                    // empty token is never read. Mismatched header and row lengths shift these
                    // pairs.
                    int v = orgFeed.length / 2;
                    Timber.tag(TAG).d("orgFeed length = " + orgFeed.length);
                    Timber.tag(TAG).d("v = " + v);
                    agency.setAgencyId(pairs.getKey());
                    // first half of the fields are the keys, second half the values
                    for (int i = 0; i < orgFeed.length/2; i++) {
                        Timber.tag(TAG).d("v = " + v + " k = " + k);
                        agencyFeedMap.put(orgFeed[k], orgFeed[v]);
                        agency.mFeedInfo.put(orgFeed[k], orgFeed[v]);
                        k++;
                        v++;
                    }
                    agency.init();
                    String agencyName = agencyFeedMap.get("feed_publisher_name");
                    agency.setmName(agencyName);
                    // Removes "/feed_info.txt" to leave the agency's base directory, which
                    // startDownload later extends with the zip name.
                    agency.setmUrl(feedUrl.replace("/feed_info.txt",""));
                    FeedList.add(agency);
                    Timber.tag(TAG).d("FeedList length is : " + FeedList.size());
                    Timber.tag(TAG).d("agency feed map = " + agencyFeedMap.toString());
                    instream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs for every agency, including after a failure, so each request's client is
                // shut down.
                httpclient.getConnectionManager().shutdown();
            }
        }
        // Runs once all feeds have been tried, even if every request failed, in which case
        // FeedList has nothing new to check.
        checkForUpdate();
    }


    /**
     * Compares each agency's stored feed version with the advertised one and queues a download for
     * each agency that is newer remotely or has no stored version above zero. Agencies without a
     * feed_publisher_name are skipped entirely.
     */
    public void checkForUpdate() {
        Timber.tag(TAG).d("checkForUpdate()");
        mCount = 0;
        // Replaces the static gtfsDb, which checkDbInfo later uses when it merges downloaded
        // databases.
        gtfsDb = new GtfsDb(context);
        for(AgencyFeedObject agency : FeedList) {
            Timber.tag(TAG).d("Agency.getmName(): " + agency.getmName());
            Timber.tag(TAG).d("Agency.getAgencyId(): " + agency.getAgencyId());
            if(agency.getmName() != null) {
                // if this agency has a database, check the version
                if (gtfsDb.getFeedVersion(agency.getAgencyId()) > 0) {
                    agency.setmDoubleCurrentVersion(gtfsDb.getFeedVersion(agency.getAgencyId()));
                    // Only a strictly higher available version queues a download; with current 3.0
                    // and available 3.0 nothing happens, with 3.0 and 3.1 the agency is queued.
                    if (agency.getmDoubleCurrentVersion() < agency.getmDoubleAvailableVersion()) {
                        Timber.tag("Update Needed").e(agency.getAgencyId());
                        Timber.tag("Update Needed").e("CurrentVersion: " + agency.getmDoubleCurrentVersion() + " --AvailableVersion " + agency.getmDoubleAvailableVersion() + " and baseUrl: " + agency.getmUrl());
                        listOfAgenciesNeedingUpdate.add(agency);
                    }
                    // else, no agency db exists - download new db
                } else {
                    // A stored version of zero or below counts as no database at all, so the
                    // agency gets a full download.
                    Timber.tag(TAG).d("No database exits yet ");
                    listOfAgenciesNeedingUpdate.add(agency);
                }
            }
            Timber.tag(TAG).d("size of list of agencies to update is :" + listOfAgenciesNeedingUpdate.size());
        }
        // for each db that needs an update, fire off a new download request
        for(AgencyFeedObject agency : listOfAgenciesNeedingUpdate) {
            // Each queued agency becomes one download, and each download later needs one process
            // call to count toward the cleanup in onPostExecute.
            startDownload(agency);
        }
    }

    /**
     * Returns straight away; unzipping, merging and staging happen on the AsyncTask's worker
     * thread.
     */
    public void process(ParcelFileDescriptor parcelFD) {
        // asynchronously unzip the gtfs database
        new ProcessGtfsZip().execute(parcelFD);
    }

    /**
     * Replaces the database named after agencyToCheck's name with the staged gtfs_update.db, then
     * removes leftover downloaded databases.
     */
    public void finalizeUpdate() {

        updateInProgress = true;

        // The name comes from the agency set by the most recent decompressZip, so this call must
        // follow processing of the matching zip.
        String oldDbFileName = agencyToCheck.getmName() + ".GTFS.db";
        File dbToUpdate = context.getDatabasePath(updateDbName);
        File oldDb = context.getDatabasePath(oldDbFileName);

        try {
            // An empty staging file may be created here, but the size check below stops an empty
            // file from replacing the existing database.
            if(!(dbToUpdate.exists())) { dbToUpdate.createNewFile(); }
        } catch (IOException e) {
            e.printStackTrace();
        }

        dbFileList.add(dbToUpdate);

        Timber.tag(TAG).d("adding db for: " + agencyToCheck.mFeedInfo.get("feed_publisher_name") + " to list, list size = " + dbFileList.size());

        if (dbToUpdate.isFile() && dbToUpdate.length() > 0)
        {
            Timber.tag(TAG).d("Renaming " + dbToUpdate.getName() + " to " + oldDb.getName() );
            // renameTo replaces the old database only if the file system allows it; on failure the
            // staging file stays in place and only a log line records it.
            boolean b = dbToUpdate.renameTo(oldDb);
            if(b){
                Timber.tag(TAG).d("Renaming SUCCESS: " + oldDb.getName()+ ", " + oldDb.getAbsolutePath() + " , " + dbToUpdate.getName() + " , " + dbToUpdate.getAbsolutePath());
            }
            else{
                Timber.tag(TAG).d("Renaming FAILED: " + oldDb.getName() + ", " + oldDb.getPath());
            }
        }
        else
        {
            Timber.tag(TAG).e("File does not exist...");
        }

        updateInProgress = false;
        // Cleanup runs whether or not the rename succeeded.
        delDownloadedDbsFiles();
    }

    /**
     * Merges the agency's downloaded database into the main store through gtfsDb.updateDatabase,
     * then reads the feed version again through a fresh GtfsDb so the log shows it after the
     * merge.
     */
    public void checkDbInfo(AgencyFeedObject agency)
    {
        Timber.tag("checkDbInfo()").d(agency.getAgencyId());
        Timber.tag(TAG).d("Agency id for " + agency.getAgencyId() + " before update: " + gtfsDb.getFeedVersion(agency.getAgencyId()));
        File dbToUpdate = agency.getDbFile();
        String path = dbToUpdate.getPath();
        String dbName = dbToUpdate.getName();

        if (dbToUpdate.exists() && !dbToUpdate.isDirectory())
        {
            // The static gtfsDb is the one set by the last checkForUpdate; the database name is
            // also recorded for later deletion.
            gtfsDb.updateDatabase(path, agency.getAgencyId());
            databasesToDeleteAfterUpdate.add(dbName);
        }
        else
        {
            Timber.tag("Updater").e("This database file does not exist...");
        }
        // A new GtfsDb is used for the after-update version read rather than the instance that ran
        // the merge.
        GtfsDb gtfsDb2 = new GtfsDb(context);
        Timber.tag(TAG).d("Agency id for " + agency.getAgencyId() + " after update: " + gtfsDb2.getFeedVersion(agency.getAgencyId()));

    }

    /**
     * Deletes every database whose name contains "-downloaded.db" or starts with "null", the
     * latter being what string concatenation gives for a null agency id, then evicts everything
     * from GtfsDb's shared cache so later reads do not return data from the replaced databases.
     */
    private void delDownloadedDbsFiles()
    {
        Timber.tag("Updater").i("Deleting databases that are no longer needed...");

        boolean b;
        File dbFile;
        for(String dbPath : context.databaseList())
        {
            dbFile = context.getDatabasePath(dbPath);
            b = dbFile.exists();
            // The exists check skips names listed by the context whose file is already gone.
            if((dbPath.contains("-downloaded.db") || dbPath.startsWith("null")) && b)
            {
                context.deleteDatabase(dbPath);
            }
        }

        // The cache is emptied even when nothing was deleted.
        GtfsDb.mCache.evictAll();
        Timber.tag("Updater").i("Deletion of databases complete.");
    }

    /**
     * Copies a file into the databases directory under the same name and deletes the source; on an
     * IOException it closes both streams, deletes the partial copy and returns null, which the
     * caller turns into an exception.
     */
    private File moveFileToDatabasesDir(File sqliteFile)
    {
        File newDbFile = context.getDatabasePath(sqliteFile.getName());
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try
        {
            fis = new FileInputStream(sqliteFile);
            fos = new FileOutputStream(newDbFile);

            byte[] buf = new byte[1024];
            int count = 0;
            while((count = fis.read(buf)) > 0)
            {
                fos.write(buf, 0, count);
            }

            fis.close();
            fos.close();

            // The source is deleted only after both streams close without error.
            sqliteFile.delete();
        } catch (IOException e)
        {
            e.printStackTrace();
            closeQuietly(fis);
            closeQuietly(fos);
            // Deleting the partial copy keeps a truncated database from being opened later.
            newDbFile.delete();
            return null;
        }

        return newDbFile;
    }

    /** Closes c if there is one; a failure to close is only logged. */
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Processes one downloaded zip per execute call; the shared mCount in onPostExecute tracks how
     * many of the queued downloads have finished.
     */
    public class ProcessGtfsZip extends AsyncTask<ParcelFileDescriptor, Void, Boolean> {

        /**
         * Temporary area under the app's files directory; decompressZip only logs its per-agency
         * path, and stageGtfsDatabase reads sqlite.db from its root.
         */
        String workingPath = context.getFilesDir().getPath() + "/" + tmpDirName;
        @Override
        protected Boolean doInBackground(ParcelFileDescriptor... params) {

            Timber.tag("GtfsUpdater").d("Inside doInBackground");
            // The non-short-circuit &= means stageGtfsDatabase runs even when decompression fails,
            // and the result is true only if both steps succeed.
            boolean ok = decompressZip(params[0]);
            ok &= stageGtfsDatabase();

            return ok;
        }

        /**
         * Finds the agency whose file matches the given descriptor, writes each non-directory zip
         * entry to "<agencyId>-downloaded.db", moves it into the databases directory and merges it
         * through checkDbInfo. Any exception stops the loop and returns false.
         */
        private final boolean decompressZip(ParcelFileDescriptor z)
        {
            AgencyFeedObject agencyToCheck = new AgencyFeedObject();
            if (objectsToHold != null) {
                for (AgencyFeedObject a : objectsToHold) {
                    if (a.getFile() != null) {
                        Timber.tag(TAG).d(a.getFile().toString());
                        // When no held agency matches, the fresh AgencyFeedObject created above is
                        // used, and its agency id names the output file.
                        if (a.getFile().equals(z)) {
                            Timber.tag(TAG).d("Match made in decompressZip: " + a.getmName());
                            agencyToCheck = a;
                        }
                    }
                }
            }

            Timber.tag("Updater.decompressZip()").d("begin decompressZip()");
            boolean ok = true;
            String outputPath = workingPath + "/" + agencyToCheck.getAgencyId() + "/";
            File writeLocation = new File(outputPath);
            Timber.tag(TAG).d(writeLocation.getAbsolutePath());
            FileInputStream fis = null;
            BufferedInputStream bis = null;
            ZipInputStream zin = null;
            FileOutputStream fout = null;
            BufferedOutputStream bout = null;
            try
            {
                fis = new FileInputStream(z.getFileDescriptor());

                bis = new BufferedInputStream(fis);

                zin = new ZipInputStream(bis);
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null)
                {
                    File file = null;
                    fout = null;
                    bout = null;
                    Timber.tag("Updater.decompressZip()").d("Decompressing " + ze.getName());


                    if (ze.isDirectory()) {
                        Timber.tag(TAG).i(ze.getName() + " is a directory");
                    }
                    else {
                        int size;
                        byte[] buffer = new byte[2048];

                        // Every file entry is written to the same name, so a zip with several
                        // files replaces the previous one each time, and each is merged in turn.
                        file = new File(context.getFilesDir(), agencyToCheck.getAgencyId() + "-downloaded.db");
                        fout = context.openFileOutput(file.getName(), Context.MODE_PRIVATE);


                        bout = new BufferedOutputStream(fout, buffer.length);
                        while ((size = zin.read(buffer, 0, buffer.length)) != -1)
                        {
                            fout.write(buffer, 0, size);
                        }
                        zin.closeEntry();

                        bout.flush();
                        bout.close();
                        fout.flush();
                        fout.close();

                        // Moving to the databases directory lets the file be opened by name
                        // through the Context database APIs.
                        File dbFile = moveFileToDatabasesDir(file);
                        if (dbFile == null) {
                            throw new IOException("Unable to move " + file.getName());
                        }
                        agencyToCheck.setDbFile(dbFile);
                        // The merge runs on this worker thread, inside the try, so a failure in it
                        // also makes this method return false.
                        checkDbInfo(agencyToCheck);
                        agenciesWithDB.add(agencyToCheck);
                    }
                }
                zin.close();
            } catch (Exception e)
            {
                e.printStackTrace();
                Timber.tag("Updater.decompressZip()").d("exception " + e.getMessage());
                ok = false;
            } finally {
                closeQuietly(bout);
                closeQuietly(fout);
                closeQuietly(zin);
                closeQuietly(bis);
                closeQuietly(fis);
            }
            Timber.tag("Updater.decompressZip()").d("end decompressZip()");
            // Published to the outer field for finalizeUpdate, including the unmatched placeholder
            // when no agency matched.
            Updater.this.agencyToCheck = agencyToCheck;
            return ok;
        }

        /**
         * Copies sqlite.db from the working directory to gtfs_update.db. A missing source is not
         * an error: nothing is copied and true is returned.
         */
        private final boolean stageGtfsDatabase()
        {
            Timber.tag(TAG).d("stageGtfsDatabase()");
            File sourceFile = new File(workingPath + "/" + "sqlite.db");
            File destFile = context.getDatabasePath(updateDbName);

            InputStream fis = null;
            OutputStream fos = null;
            try {

                // Opening the output only when the source exists avoids creating or truncating
                // gtfs_update.db when there is nothing to stage.
                if(sourceFile.exists()) {
                    fis = new FileInputStream(sourceFile);
                    fos = new FileOutputStream(destFile);

                    byte[] buf = new byte[1024];
                    int count = 0;
                    while ((count = fis.read(buf)) > 0)
                    {
                        fos.write(buf, 0, count);
                    }

                    fos.flush();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
            finally {
                if(fis != null)
                {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if(fos != null)
                {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Also reached when the source file is absent.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean value) {
            // Cleanup of downloaded databases happens only when the task that raises the count to
            // the size of listOfAgenciesNeedingUpdate reports success; with three queued agencies
            // the third completion triggers it, but only if its own result is true.
            mCount++;
            // clean up once every queued zip has been processed
            if (mCount == listOfAgenciesNeedingUpdate.size() && value) {
                delDownloadedDbsFiles();
            }
        }
    }
}
