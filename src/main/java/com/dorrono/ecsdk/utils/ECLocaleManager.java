package com.dorrono.ecsdk.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;

import java.util.Locale;

/**
 * Applies the language the active organization restricts its screens to; without such a
 * restriction the device language stays.
 */
public class ECLocaleManager {
    private final Context context;

    public ECLocaleManager(Context context) {
        this.context = context;
    }

    /**
     * The context to use for the SDK's screens: one configured for the active organization's
     * language when it restricts one, else the context as given.
     */
    public Context setLocale(Context base) {
        Context target = base != null ? base : context;
        if (target == null) {
            return null;
        }
        ECOrganizationData activeOrg = ECOrganizationHelper.getActiveOrg(target);
        if (!shouldRestrictLanguageIfNeeded(activeOrg)) {
            return target;
        }
        Locale locale = Locale.forLanguageTag(activeOrg.language);
        Configuration configuration = new Configuration(target.getResources().getConfiguration());
        configuration.setLocale(locale);
        return target.createConfigurationContext(configuration);
    }

    public static boolean shouldRestrictLanguageIfNeeded(ECOrganizationData organization) {
        return organization != null && organization.language != null && !organization.language.isEmpty();
    }
}
