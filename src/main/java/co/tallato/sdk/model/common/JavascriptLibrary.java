/*
 * A Gson-mapped bean for one template library. Gson sets the four fields from their JSON keys, and
 * the getters and setters read or overwrite them. Any key missing from the JSON leaves its field
 * null.
 */
package co.tallato.sdk.model.common;

import com.google.gson.annotations.SerializedName;

/** A JavaScript library an HTML pass template loads; source holds the script itself. */
public class JavascriptLibrary {

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("filename")
    private String filename;

    @SerializedName("url")
    private String url;

    @SerializedName("source")
    private String source;

    /**
     * Gives Gson a public no-arg constructor to create the object with before it sets the fields.
     */
    public JavascriptLibrary() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
