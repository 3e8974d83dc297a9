/*
 * Reads the shipped conf.json through ConfHelper and AssetParser and checks the feature flags,
 * prices, titles and colour that the screens depend on. A plain Application is configured, so only
 * the asset reading runs, not the app's own startup.
 */
package co.tallato.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import co.tallato.AssetParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The organization configuration the app ships (assets/conf.json), read through AssetParser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfHelperTest {

    /**
     * Issuer id for which the shipped configuration turns multi-pass activation on.
     */
    private static final String ORGANIZATION = "5a1e0b7c-3f2d-4c8e-9b6a-1d2e3f4a5b6c";

    @Test
    public void shippedConfigurationTurnsOnTheFeaturesTheScreensNeed() {
        Context context = RuntimeEnvironment.getApplication();
        ConfHelper confHelper = new ConfHelper(context, new AssetParser(context));

        assertTrue(confHelper.isElertSdkEnabled());
        assertTrue(confHelper.isAuthenticationNative());
        assertTrue(confHelper.isMultiPassesActivationEnabled(ORGANIZATION));
        assertFalse(confHelper.isMultiPassesActivationEnabled("another-issuer"));
        // the use-tickets screen shows its pass tabs, not the fare-medium screen
        assertTrue(confHelper.getOrganizationFareMediumConfigs().isEmpty());
    }

    @Test
    public void pricesTitlesAndColoursComeFromTheConfiguration() {
        Context context = RuntimeEnvironment.getApplication();
        ConfHelper confHelper = new ConfHelper(context, new AssetParser(context));

        // The amount is in cents: 1250 gives "$12.50"; with the extra flag true, 1000 gives "$10"
        // with no decimals.
        assertEquals("$12.50", confHelper.getConfigurationPurchaseOptionsCurrencySymbol(1250));
        assertEquals("$10", confHelper.getConfigurationPurchaseOptionsCurrencySymbol(1000, true));
        assertEquals("My Tickets", confHelper.getNavigationMenuScreenTitleFromTheConfig("use_tickets"));
        assertEquals("Acknowledgments", confHelper.getSettingsMenuScreenTitleFromTheConfig(true, true, "acknowledgments"));
        // The value is a packed ARGB int with full alpha.
        assertEquals(0xFF00529B, confHelper.getHeaderThemeBackgroundColor());
    }
}
