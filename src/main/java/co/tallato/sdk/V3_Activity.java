/*
 * Hosts the pass screen in a FrameLayout container and keeps the display on. It picks between the
 * HTML template fragment and the native fragment for the passes in its intent. The choice is made
 * only on a fresh start, because after recreation the fragment manager restores the fragment
 * already in the container. loadConf reads assets/conf.json on first use and keeps the result in
 * conf. Later calls return that cached value.
 */
package co.tallato.sdk;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import co.tallato.sdk.model.config.Conf;
import co.tallato.sdk.model.config.NativeV3Configuration;
import co.tallato.sdk.serializers.NativeV3ConfigSerializer;

/**
 * The pass screen: shows and activates the passes of its intent (extra {@link #EXTRA_PASSES}),
 * in the HTML template of their event when the pass cache holds one, else as the native ticket.
 */
public class V3_Activity extends AppCompatActivity {

    public static final String EXTRA_PASSES = "passes";

    private Conf conf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The display stays awake while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.v3Container);
        setContentView(container);
        if (savedInstanceState == null) {
            ArrayList<Pass> passes = getIntent().getParcelableArrayListExtra(EXTRA_PASSES);
            // A missing extra becomes an empty list, which makes hasTemplate false, so the native
            // fragment gets the empty list.
            if (passes == null) {
                passes = new ArrayList<>();
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.v3Container, hasTemplate(passes) ? V3HtmlViewImpl.newInstance(passes) : NativeV3Fragment.newInstance(passes))
                    .commit();
        }
    }

    /** Some event of the passes has a visual pass template in the pass cache. */
    private boolean hasTemplate(ArrayList<Pass> passes) {
        PassCacheDatabaseManager cache = PassCacheDatabaseManager.getInstance(this);
        for (Pass pass : passes) {
            for (PassEvent passEvent : pass.getPassEvents()) {
                // This returns on the first event whose template list in the cache is non-empty.
                // Pass events with no event are skipped.
                if (passEvent.getEvent() != null && !cache.getV3template(passEvent.getEvent().getUuid()).isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The organisation's configuration (assets/conf.json), read once. */
    public Conf loadConf() {
        if (conf == null) {
            // Underscore naming maps JSON keys such as field_name onto camel-case fields, and the
            // serializer handles every NativeV3Configuration subtype.
            GsonBuilder builder = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .registerTypeHierarchyAdapter(NativeV3Configuration.class, new NativeV3ConfigSerializer());
            try (InputStream in = getAssets().open("conf.json")) {
                conf = builder.create().fromJson(new String(readAll(in), StandardCharsets.UTF_8), Conf.class);
            } catch (IOException e) {
                // Only a failure to open or read the asset falls back to the SDK's configuration.
                // That value is cached like a parsed one.
                conf = TallatoSDK.SDKUtility.getConf();
            }
        }
        return conf;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The loop copies at most 8192 bytes per read until read reports no more bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
