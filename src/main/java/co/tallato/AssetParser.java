package co.tallato;

import android.content.Context;

import co.tallato.sdk.model.config.Conf;
import co.tallato.sdk.model.config.NativeV3Configuration;
import co.tallato.sdk.serializers.NativeV3ConfigSerializer;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Reads the app's configuration from the assets, the same way the native ticket does (snake_case
 * names, NativeV3ConfigSerializer for the ticket layout).
 */
public class AssetParser {

    static final String CONF = "conf.json";

    private final Context context;

    @Inject
    public AssetParser(Context context) {
        this.context = context;
    }

    /**
     * The organization configuration of assets/conf.json. Throws when the asset is missing or is
     * no Conf JSON.
     */
    public Conf loadConf() {
        try (InputStream in = context.getAssets().open(CONF);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Conf conf = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeHierarchyAdapter(NativeV3Configuration.class, new NativeV3ConfigSerializer())
                    .create()
                    .fromJson(reader, Conf.class);
            if (conf == null) {
                throw new IllegalStateException(CONF + " is empty");
            }
            return conf;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + CONF, e);
        }
    }
}
