package co.tallato.gtfs;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One agency's GTFS feed as its feed_info.txt describes it (mFeedInfo, column name to value):
 * publisher, feed version, where its files are, and the state of its update on this device (the
 * version installed, the download, the downloaded database).
 */
public class AgencyFeedObject {

  /** feed_info.txt: column name to value; {@link #init()} reads it. */
  public final Map<String, String> mFeedInfo = new HashMap<>();

  private String agencyId;
  private String mName;
  private String mUrl;
  private double mDoubleAvailableVersion;
  private double mDoubleCurrentVersion;
  private long downloadId = -1;
  private ParcelFileDescriptor file;
  private File dbFile;

  /** Reads the publisher and the feed version from mFeedInfo. */
  public void init() {
    mName = value("feed_publisher_name");
    mDoubleAvailableVersion = parseVersion(value("feed_version"));
  }

  /** A feed_version as a number ("20240115", "3.2"); one that is not a number counts as 0. */
  public static double parseVersion(String version) {
    if (version == null) {
      return 0;
    }
    try {
      return Double.parseDouble(version.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** The value of a column, without the quotes CSV may put around it. */
  private String value(String column) {
    String value = mFeedInfo.get(column);
    if (value == null) {
      return null;
    }
    value = value.trim();
    if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
      value = value.substring(1, value.length() - 1);
    }
    return value;
  }

  public String getAgencyId() {
    return agencyId;
  }

  public void setAgencyId(String agencyId) {
    this.agencyId = agencyId;
  }

  public String getmName() {
    return mName;
  }

  public void setmName(String mName) {
    this.mName = mName;
  }

  /** The base URL of the agency's files (feed_info.txt, sqlite.zip). */
  public String getmUrl() {
    return mUrl;
  }

  public void setmUrl(String mUrl) {
    this.mUrl = mUrl;
  }

  /** The feed version the server offers. */
  public double getmDoubleAvailableVersion() {
    return mDoubleAvailableVersion;
  }

  /** The feed version installed on this device. */
  public double getmDoubleCurrentVersion() {
    return mDoubleCurrentVersion;
  }

  public void setmDoubleCurrentVersion(double mDoubleCurrentVersion) {
    this.mDoubleCurrentVersion = mDoubleCurrentVersion;
  }

  public void setDownloadId(long downloadId) {
    this.downloadId = downloadId;
  }

  /** The agency's finished download, once the download is handed over; null before. */
  public ParcelFileDescriptor getFile() {
    return file;
  }

  /** The agency's downloaded database. */
  public File getDbFile() {
    return dbFile;
  }

  public void setDbFile(File dbFile) {
    this.dbFile = dbFile;
  }
}
