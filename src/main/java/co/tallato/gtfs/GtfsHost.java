package co.tallato.gtfs;

import java.net.URI;

/**
 * The host of the GTFS feeds: every feed URL the app names goes through {@link #fixUrl(String)}.
 * When the system property {@value #HOST_PROPERTY} is set (for example "http://127.0.0.1:8081"),
 * its scheme, host and port stand in for the URL's own; the path and query are kept.
 */
public final class GtfsHost {

  public static final String HOST_PROPERTY = "tallato.gtfs.host";

  private GtfsHost() {
  }

  public static String fixUrl(String url) {
    String host = System.getProperty(HOST_PROPERTY);
    if (host == null || host.isEmpty()) {
      return url;
    }
    URI uri = URI.create(url);
    String path = uri.getRawPath() == null ? "" : uri.getRawPath();
    String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
    return (host.endsWith("/") ? host.substring(0, host.length() - 1) : host) + path + query;
  }
}
