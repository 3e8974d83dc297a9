package co.tallato.gtfs;

import android.app.DownloadManager;
import android.content.Context;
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

/**
 * Singleton class that checks for GTFS updates, and stages them to
 * update.
 */
public class GtfsUpdater {

    private static final String TAG = "GtfsUpdater";

    private static Context context;
    // DB that will contain the stored routes, schedules, and trips.
    private static GtfsDb massDotGtfsDb;
    public static DownloadManager dm;
    private final String updateDbName = "gtfs_update.db";
    private final String tmpDirName = "gtfs-update";
    // The zip file that will be downloaded and parsed for updates.
    private static final String remoteZipName = "sqlite.zip";
    private static String targetUrl = GtfsHost.fixUrl("https://s3.amazonaws.com/gtfs-uat/busplus/");
    private static HashMap<String, String> agencyMap;
    private static HashMap<String, String> agencyUrlMap;
    private static ArrayList<AgencyFeedObject> FeedList = new ArrayList<AgencyFeedObject>();
    private static GtfsUpdater mInstance;
    private double currentVersion = 0;
    private boolean updateInProgress = false;
    private List<File> dbFileList = new ArrayList<File>(); // variable to hold list of files
    private ArrayList<String> agency_ids = new ArrayList<String>();
    public static List<AgencyFeedObject> objectsToHold = new ArrayList<>();
    private AgencyFeedObject agencyToCheck = new AgencyFeedObject();
    private List<AgencyFeedObject> agenciesWithDB = new ArrayList<AgencyFeedObject>();
    private ArrayList<String> databasesToDeleteAfterUpdate = new ArrayList<String>();
    private int mCount = 0;
    public static ArrayList<AgencyFeedObject> listOfAgenciesNeedingUpdate = new ArrayList<>();
    /**
     * Creates a new GtfsUpdater.
     * @param context the context used to move files around.
     */
    public GtfsUpdater(Context context){
        this.context = context;
        massDotGtfsDb = new GtfsDb(context);
        dm = (DownloadManager)context.getSystemService(context.DOWNLOAD_SERVICE);
    }

    /**
     * Creates a new instance of the GtfsUpdater class.
     * @param context the context used to move files around and get the current GTFS version.
     * @param targetUrl url to download the GTFS zip from
     * @param currentVersion current database version
     */
    public GtfsUpdater(Context context, String targetUrl, double currentVersion){
        this.context = context;
        this.targetUrl = targetUrl;
        this.currentVersion = currentVersion;
    }


    public static GtfsUpdater getInstance(Context context){
        if (mInstance == null){
            mInstance = new GtfsUpdater(context);
        }
        return mInstance;
    }


    private void startDownload(AgencyFeedObject mFeed) {
        targetUrl = mFeed.getmUrl();
            Timber.tag(TAG).d("Target URL ** " + targetUrl + "/sqlite.zip");
        Uri download_zip_uri = Uri.parse(targetUrl + "/" + remoteZipName);
        DownloadManager.Request request = new DownloadManager.Request(download_zip_uri);

       long downloadId = dm.enqueue(request);
       mFeed.setDownloadId(downloadId);
       objectsToHold.add(mFeed);
        Timber.tag(TAG).d("downloadId :: " + downloadId + " ** agency Name : " + mFeed.getmName());
        Timber.tag(TAG).d("download successfully queued");
    }

    /**
     * Sets the current database version.
     * @param v the current version
     */
    public void setCurrentVersion(double v){
        currentVersion = v;
    }

    /**
     * Returns whether an update is currently being finalized.
     */
    public boolean isUpdateInProgress() {
        return updateInProgress;
    }


    /**
     * Downloads the agency index and collects the base url of each agency.
     */

    public void getAgencies() {
        agencyMap = new HashMap<>();
        Timber.tag(TAG).d(".getAgencies()");
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(GtfsHost.fixUrl("https://s3.amazonaws.com/gtfs-uat/busplus/agency_index.txt"));
        try {
            HttpResponse response = client.execute(get);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = entity.getContent();
                StringBuilder stringBuilder = new StringBuilder();
                final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    String agencyId = line.split(",")[0];
                    if (!agencyId.equals("agency_id")) {
                        Timber.tag(TAG).d("agency_id: " + agencyId);
                        agency_ids.add(agencyId);
                    }
                    Timber.tag(TAG).d("Result: " + line);
                    stringBuilder.append(line + ",");
                    final String[] line_parts = line.split(",");
                    if (!line_parts[0].equals("agency_id"))
                        agencyMap.put(line_parts[0], line_parts[1]);
                }
                inputStream.close();
            }
            getAgencyFeedUrls();

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void getAgencyFeedUrls() {
        agencyUrlMap = new HashMap<>();

        Iterator<Map.Entry<String, String>> it = agencyMap.entrySet().iterator();

        while (it.hasNext()) {

            Map.Entry<String, String> entry = it.next();
            String agency_id = entry.getKey();
            String agencyUrl = entry.getValue();

            agencyUrlMap.put(agency_id, agencyUrl + "feed_info.txt");

            it.remove();
        }
        Timber.tag(TAG).d("Agency  Url Feed Hashmap to follow: " + agencyUrlMap.toString());
        getAgencyFeedInfo();
    }

    public void getAgencyFeedInfo() {


        HttpClient client;
        HttpGet get;
        HttpEntity responseEntity;
        InputStream inputStream;
        BufferedReader reader;
        StringBuilder builder;
        String line;
        String orgFeed;
        HashMap<String, String> agencyFeedInfoMap = new HashMap<>();
        FeedList.clear();


        Iterator it = agencyUrlMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
            agencyFeedInfoMap.clear();
            String agencyUrlMap = entry.getValue();
            client = new DefaultHttpClient();
            get = new HttpGet(agencyUrlMap);

            try {
                HttpResponse response = client.execute(get);
                responseEntity = response.getEntity();
                if (responseEntity != null) {
                    Timber.tag(TAG).d("response entity NOT null Entity : " + responseEntity);
                    inputStream = responseEntity.getContent();
                    reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    builder = new StringBuilder();

                    while ((line = reader.readLine()) != null) {
                        builder.append(line + ",");
                        Timber.tag(TAG).d("Result: " + builder.toString());

                    }
                    orgFeed = builder.toString();
                    Timber.tag(TAG).d("final result to follow: " + orgFeed);
                    String feed[] = orgFeed.split(",", -1);
                    // the first half of feed holds the column names (k), the second half their values (v)
                    int v = (feed.length / 2);
                    int k = 0;
                    Timber.tag(TAG).d("orgFeed length = " + feed.length);
                    Timber.tag(TAG).d("v = " + v);
                    AgencyFeedObject agencyObject = new AgencyFeedObject();
                    agencyObject.setAgencyId(entry.getKey());

                    for (int i = 1; i <= feed.length / 2; i++) {
                        Timber.tag(TAG).d("v = " + v + " k = " + k);
                        agencyFeedInfoMap.put(feed[k], feed[v]);
                        agencyObject.mFeedInfo.put(feed[k], feed[v]);
                        k = k + 1;
                        v = v + 1;
                    }
                    /*
                    when we put the feed items into the mFeedInfo hashmap, we then call the init(); method
                    which will set a bunch properties specific to the agency.
                     */
                    agencyObject.init();

                    agencyObject.setmName(agencyFeedInfoMap.get("feed_publisher_name"));
                    agencyObject.setmUrl(agencyUrlMap.replace("/feed_info.txt", ""));
                    FeedList.add(agencyObject);
                    Timber.tag(TAG).d("FeedList length is : " + FeedList.size());
                    Timber.tag(TAG).d("agency feed map = " + agencyFeedInfoMap.toString());


                    inputStream.close();


                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }

        }
        checkForUpdate();

    }

    /**
     * Compares db info; if the remote database version is higher, starts downloading its zip file
     */
    public void checkForUpdate() {
        Timber.tag(TAG).d("checkForUpdate()");
        listOfAgenciesNeedingUpdate.clear();
        mCount = 0;
        massDotGtfsDb = new GtfsDb(context);

        for (AgencyFeedObject agency : FeedList) {
            Timber.tag(TAG).d("Agency.getmName(): " + agency.getmName());
            Timber.tag(TAG).d("Agency.getAgencyId(): " + agency.getAgencyId());

            if (agency.getmName() != null) {
                if (massDotGtfsDb.getFeedVersion(agency.getAgencyId()) > 0) {
                    agency.setmDoubleCurrentVersion(massDotGtfsDb.getFeedVersion(agency.getAgencyId()));
                    if (agency.getmDoubleCurrentVersion() < agency.getmDoubleAvailableVersion()) {
                        Timber.tag("Update Needed").e(agency.getAgencyId());
                        Timber.tag("Update Needed").e("CurrentVersion: " + agency.getmDoubleCurrentVersion() + " --AvailableVersion " + agency.getmDoubleAvailableVersion() + " and baseUrl: " + agency.getmUrl());
                        listOfAgenciesNeedingUpdate.add(agency);
                    }
                } else {
                    Timber.tag(TAG).d("No database exits yet ");
                    listOfAgenciesNeedingUpdate.add(agency);
                }
            }
            Timber.tag(TAG).d("size of list of agencies to update is :" + listOfAgenciesNeedingUpdate.size());
        }
        for (AgencyFeedObject oo : listOfAgenciesNeedingUpdate) {
            startDownload(oo);
        }

    }


    /**
     * Unzips the downloaded gtfs zip file in the background and places the .db into the db directory
     *
     * @param pfd the downloaded zip file from download manager
     */
    public void process(ParcelFileDescriptor pfd) {
        new ProcessGtfsZip().execute(pfd);
    }

    public void finalizeUpdate() {
        Timber.tag(TAG + ".finalizeUpdate()").d("Checking if update has been staged");

        // Assumes that the process(File) has already been called and there already exists the
        // updated gtfs_update.db.
        updateInProgress = true;

        // The database we are going to move the updated database to.
        String GTFSDatabaseName = agencyToCheck.getmName() + ".GTFS.db";
        // the location of the staged update database.
        File GTFSUpdateDatabase = context.getDatabasePath(updateDbName);

        File dbToOverwrite = context.getDatabasePath(GTFSDatabaseName);
        try {
            if (!GTFSUpdateDatabase.exists()) {
                GTFSUpdateDatabase.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        /*
          add the database we have downloaded to our file list, we have to keep track of it in case we
          have to delete it
         */
        dbFileList.add(GTFSUpdateDatabase);
        Timber.tag(TAG).d("adding db for: " + agencyToCheck.mFeedInfo.get("feed_publisher_name") + " to list, list size = " + dbFileList.size());

        if (GTFSUpdateDatabase.isFile() && GTFSUpdateDatabase.length() > 0) {
            Timber.tag(TAG + ".finalizeUpdate()").d("Renaming " + GTFSUpdateDatabase.getName() + " to " + dbToOverwrite.getName());
            boolean succ = GTFSUpdateDatabase.renameTo(dbToOverwrite);
            if (succ) {
                Timber.tag(TAG + ".finalizeUpdate()").d("Renaming SUCCESS: " + dbToOverwrite.getName() + ", " + dbToOverwrite.getAbsolutePath() + " , " + GTFSUpdateDatabase.getName() + " , " + GTFSUpdateDatabase.getAbsolutePath());
            } else {
                Timber.tag(TAG + ".finalizeUpdate()").d("Renaming FAILED: " + dbToOverwrite.getName() + ", " + dbToOverwrite.getPath());
            }
        } else {
            Timber.tag(TAG).e("File does not exist...");
        }
        updateInProgress = false;
        delDownloadedDbsFiles();
    }

	public void checkDbInfo(AgencyFeedObject ref) {

        Timber.tag("checkDbInfo()").d(ref.getAgencyId());
        Timber.tag(TAG).d("Agency id for " + ref.getAgencyId() + " before update: " + massDotGtfsDb.getFeedVersion(ref.getAgencyId()));


        File dbFile = ref.getDbFile();

        String DATABASE_NAME = dbFile.getName();
        String DATBASE_PATH = dbFile.getPath();
        Boolean exists = dbFile.exists();

        if (exists && !dbFile.isDirectory()) {
            massDotGtfsDb.updateDatabase(DATBASE_PATH, ref.getAgencyId());
            databasesToDeleteAfterUpdate.add(DATABASE_NAME);
        } else {
            Timber.tag(TAG).e("This database file does not exist...");
        }

        GtfsDb gtfsDb = new GtfsDb(context);
        Timber.tag(TAG).d("Agency id for " + ref.getAgencyId() + " after update: " + gtfsDb.getFeedVersion(ref.getAgencyId()));

    }

    //We want to delete all .db files in the databases directory that contain '-downloaded.db' or start with null (caused by an agency's feed name being null).
    private void delDownloadedDbsFiles() {
        Timber.tag(TAG).i("Deleting databases that are no longer needed...");
        String[] list_of_dbs = context.databaseList();
        boolean mbDeleted;
        for (String db : list_of_dbs) {
            File mbRef = context.getDatabasePath(db);
            mbDeleted = mbRef.exists();
            if ((db.contains("-downloaded.db") || db.startsWith("null"))) {
                if (mbDeleted) {
                    context.deleteDatabase(db);
                }
            }
        }
        GtfsDb.mCache.evictAll();
        Timber.tag(TAG).i("Deletion of databases complete.");
    }

    /**
     * Copies the file into the app's databases directory and deletes the original.
     * @param original the path to the old file that will be deleted
     */
    private File moveFileToDatabasesDir(File original){
        File newFile = context.getDatabasePath(original.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(original);
            out = new FileOutputStream(newFile);

            byte [] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) > 0){
                out.write(buffer, 0, count);
            }
            in.close();

            out.close();

            original.delete();

        } catch (IOException e){
            e.printStackTrace();
            newFile.delete();
        } finally {
            Updater.closeQuietly(in);
            Updater.closeQuietly(out);
        }


        return newFile;
    }


    public class ProcessGtfsZip extends AsyncTask<ParcelFileDescriptor, Void, Boolean> {
        String workingPath = context.getFilesDir().getPath()+"/"+tmpDirName;

        @Override
        protected Boolean doInBackground(ParcelFileDescriptor... params) {
            Timber.tag(TAG).d("Inside doInBackground");
            boolean success = decompressZip(params[0]);
            success &= stageGtfsDatabase();

            return success;
        }

        /**
         * Unzips the gtfs zip contained at location to destination directory
         *
         * @param pfd The parcel file descriptor that can be read for the zip file
         * @return true if the zip was extracted without errors, false otherwise
         */
        private boolean decompressZip(ParcelFileDescriptor pfd) {

            AgencyFeedObject ref = new AgencyFeedObject();

            if (objectsToHold!=null) {
                for (AgencyFeedObject agency : objectsToHold) {
                    if (agency.getFile() != null) {
                        Timber.tag(TAG).d(agency.getFile().toString());
                        if (agency.getFile().equals(pfd)) {
                            Timber.tag(TAG).d("Match made in decompressZip: "+agency.getmName());
                            ref = agency;
                        }
                    }
                }
            }

            Timber.tag(TAG + ".decompressZip()").d("begin decompressZip()");
            File workingDir = new File(workingPath+"/"+ref.getAgencyId()+"/");
            Timber.tag(TAG).d(workingDir.getAbsolutePath());

            boolean success = true;
            FileInputStream fin = null;
            ZipInputStream zin = null;
            FileOutputStream fout = null;
            try {
                // file input stream of the given zip file
                fin = new FileInputStream(pfd.getFileDescriptor());

                // input stream using the above input stream, and a
                // buffer to use to speed things up a tiny bit.
                BufferedInputStream bis = new BufferedInputStream(fin);
                zin = new ZipInputStream(bis);
                ZipEntry ze = null;

                // this implementation only expects one entry,
                // so it will overwrite itself if multiple files
                while ((ze = zin.getNextEntry()) != null) {
                    Timber.tag(TAG + ".decompressZip()").d("Decompressing " + ze.getName());

                    if (ze.isDirectory()) {
                        Timber.tag(TAG).i(ze.getName() + " is a directory");
                    } else {
                        byte[] buffer = new byte[2048];

                        // write the zip entry (the db file) to the internal files directory
                        File extractedFile = new File(context.getFilesDir(), ref.getAgencyId() + "-downloaded.db");
                        // to what file
                        fout = context.openFileOutput(extractedFile.getName(), 0);
                        BufferedOutputStream bos = new BufferedOutputStream(fout, buffer.length);

                        // we now write the zip contents from the buffer into the
                        // output file, using a buffer to speed things up.
                        int size;
                        while ((size = zin.read(buffer, 0, buffer.length)) != -1) {
                            fout.write(buffer, 0, size);
                        }

                        zin.closeEntry();

                        bos.flush();
                        bos.close();

                        fout.flush();
                        fout.close();

                        /*
                          set the database location to the ref object so that we can check the db info for each agency.
                         */
                        ref.setDbFile(moveFileToDatabasesDir(extractedFile));

                        checkDbInfo(ref);
                        agenciesWithDB.add(ref);

                    }
                }
                zin.close();
            } catch (Exception e) {
               e.printStackTrace();
                Timber.tag(TAG + ".decompressZip()").d("exception " + e.getMessage());
                success = false;
            } finally {
                Updater.closeQuietly(fout);
                Updater.closeQuietly(zin);
                Updater.closeQuietly(fin);
            }
            Timber.tag(TAG + ".decompressZip()").d("end decompressZip()");
            agencyToCheck = ref;
            return success;
        }

        private boolean stageGtfsDatabase() {
            Timber.tag(TAG).d("stageGtfsDatabase()");
            // Loads the file that is going to be used to update the database.
            File newDb = new File(workingPath + "/sqlite.db");

            String currDBPath = updateDbName;
            context.getDatabasePath(currDBPath);

            InputStream in = null;
            OutputStream out = null;
            try {
                if (newDb.exists()) {
                    in = new FileInputStream(newDb);
                    out = new FileOutputStream(context.getDatabasePath(currDBPath));
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                    out.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (in != null)
                        in.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            mCount++;
            if (mCount == listOfAgenciesNeedingUpdate.size()){
                if (bool){
                    delDownloadedDbsFiles();
                }
            }
        }
    }
}
