package co.tallato.sdk.model.common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * An HTML pass template: the page (with a %%JS_Libraries%% placeholder for its libraries), the
 * libraries, its version ("2" takes the passes and one animation image) and whether the page
 * activates the passes as soon as it opens.
 */
public class VisualPassTemplate {

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("version")
    private String version;

    @SerializedName("preactivation_required")
    private boolean preactivationRequired;

    @SerializedName("html_source")
    private String htmlSource;

    @SerializedName("js_libraries")
    private List<JavascriptLibrary> jsLibraries = new ArrayList<>();

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    public boolean getPreactivationRequired() {
        return preactivationRequired;
    }

    public String getHtmlSource() {
        return htmlSource;
    }

    public List<JavascriptLibrary> getJsLibraries() {
        return jsLibraries;
    }
}
