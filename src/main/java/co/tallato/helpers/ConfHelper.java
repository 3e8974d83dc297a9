package co.tallato.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import co.tallato.AssetParser;
import co.tallato.sdk.model.common.Action;
import co.tallato.sdk.model.config.BarcodeValidation;
import co.tallato.sdk.model.config.ChildOrganization;
import co.tallato.sdk.model.config.ColorTheme;
import co.tallato.sdk.model.config.Conf;
import co.tallato.sdk.model.config.CustomerMobile;
import co.tallato.sdk.model.config.Domain;
import co.tallato.sdk.model.config.Features;
import co.tallato.sdk.model.config.GooglePayConfiguration;
import co.tallato.sdk.model.config.Organization;
import co.tallato.sdk.model.config.PassConfiguration;
import co.tallato.sdk.model.config.PassViewRowConfiguration;
import co.tallato.sdk.model.config.PurchaseOptions;
import co.tallato.sdk.model.config.SupportedLocale;
import co.tallato.sdk.model.config.Themes;
import co.tallato.sdk.model.menu.MenuGroup;
import co.tallato.sdk.model.menu.MenuItem;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's view of its organization configuration (assets/conf.json through AssetParser): colours,
 * feature switches, formats, menus and purchase options. Each instance reads the asset once.
 */
public class ConfHelper {

    private static final String DEFAULT_DATE_FORMAT = "MM/dd/yyyy";
    private static final String DEFAULT_TIME_FORMAT = "h:mm a";
    private static final String DEFAULT_CURRENCY = "USD";

    private final Context context;
    private final Conf conf;

    public ConfHelper(Context context, AssetParser assetParser) {
        this.context = context;
        this.conf = assetParser.loadConf();
    }

    public Conf getConf() {
        return conf;
    }

    public Organization getOrganization() {
        return conf.getOrganization();
    }

    public Domain getDomain() {
        return conf.getDomain();
    }

    // ------------------------------------------------------------------ feature switches

    public boolean isElertSdkEnabled() {
        return conf.isElertSdkEnabled();
    }

    public boolean isElertSdkEnabledOnTicketsScreen() {
        return features().getElertSdkEnabledOnTicketsScreen();
    }

    public boolean isEnableTransferPassInUseTicket() {
        return features().getTransferPassInUseTicket();
    }

    public boolean isGooglePayEnabled() {
        return features().getGooglePayEnabled();
    }

    public boolean isV2PaymentMethodsEnabled() {
        return features().getV2PaymentMethods();
    }

    public boolean isUsingOldOrdersEndPoint() {
        return features().getUseOldOrdersEndpoint();
    }

    public boolean isCreditCardAlertMessageEnabled() {
        return features().getCreditCardAlertMessage();
    }

    public boolean isTransferTimeEnabled() {
        return features().getTransferTime();
    }

    public boolean isTransferVirtualCardEnabled() {
        return features().getTransferVirtualCard();
    }

    /** Whether the app signs users in with its own screens ("native") rather than the web login. */
    public boolean isAuthenticationNative() {
        CustomerMobile customerMobile = conf.getClients() != null ? conf.getClients().getCustomerMobile() : null;
        return customerMobile != null && "native".equalsIgnoreCase(customerMobile.getAuthenticationMethod());
    }

    public boolean isNativeLogin() {
        return isAuthenticationNative();
    }

    public boolean isNotificationEnabled() {
        return conf.getConfiguration() != null && Boolean.TRUE.equals(conf.getConfiguration().getNotificationEnabled());
    }

    /** Whether passes of the issuer (child organization user uuid) may be activated several at once. */
    public boolean isMultiPassesActivationEnabled(String issuerUuid) {
        return containsIgnoreCase(organization().getMultiPassesActivation(), issuerUuid);
    }

    /** Whether the issuer's origins and destinations are shown with their long names. */
    public Boolean isDisplayLongNameForOd(String issuerUuid) {
        return containsIgnoreCase(organization().getDisplayLongNameForOd(), issuerUuid);
    }

    // ------------------------------------------------------------------ purchase options

    public boolean isPaymentMandatory() {
        return purchaseOptions().getPaymentMandatory();
    }

    /** True stores new passes on the device, false in the cloud; null leaves the user's choice. */
    public Boolean savePassToDevice() {
        return purchaseOptions().getSavePassToDevice();
    }

    public int getMaxSplitPayments() {
        return purchaseOptions().getMaxSplitPayments();
    }

    public GooglePayConfiguration getGooglePayConfiguration() {
        return purchaseOptions().getGooglePayConfiguration();
    }

    public String getConfigurationPurchaseOptionsCurrencyCode() {
        String code = purchaseOptions().getCurrencyCode();
        return code != null ? code : DEFAULT_CURRENCY;
    }

    /** A price in minor units as a currency amount, e.g. 1250 USD gives "$12.50". */
    public String getConfigurationPurchaseOptionsCurrencySymbol(int price) {
        return getConfigurationPurchaseOptionsCurrencySymbol(price, false);
    }

    /**
     * A price in minor units as a currency amount; with wholeAmountsWithoutFraction a whole amount
     * drops its fraction, e.g. 1000 USD gives "$10" (for short choices such as autoload amounts).
     */
    public String getConfigurationPurchaseOptionsCurrencySymbol(int price, boolean wholeAmountsWithoutFraction) {
        Currency currency = Currency.getInstance(getConfigurationPurchaseOptionsCurrencyCode());
        NumberFormat format = NumberFormat.getCurrencyInstance(transactionLocale());
        format.setCurrency(currency);
        BigDecimal amount = BigDecimal.valueOf(price).movePointLeft(currency.getDefaultFractionDigits());
        if (wholeAmountsWithoutFraction && amount.stripTrailingZeros().scale() <= 0) {
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
        }
        return format.format(amount.doubleValue());
    }

    /** A price in minor units as a plain decimal amount, e.g. 1250 USD gives "12.50". */
    public String getConfigurationPurchaseOptionsCurrency(int price) {
        Currency currency = Currency.getInstance(getConfigurationPurchaseOptionsCurrencyCode());
        return BigDecimal.valueOf(price).movePointLeft(currency.getDefaultFractionDigits()).toPlainString();
    }

    /** The organization's default supported locale, else the device locale. */
    private Locale transactionLocale() {
        List<SupportedLocale> locales = organization().getSupportedLocales();
        if (locales != null) {
            for (SupportedLocale locale : locales) {
                if (locale.isDefault()) {
                    return Locale.forLanguageTag(locale.getLanguageCode() + "-" + locale.getCountryCode());
                }
            }
        }
        return Locale.getDefault();
    }

    // ------------------------------------------------------------------ organizations

    public List<ChildOrganization> getChildOrganizations() {
        return organization().getChildOrganizations();
    }

    /** The display name of the child organization of uuid (or legacy uuid), else the organization's name. */
    public String getChildOrganizationName(String uuid) {
        List<ChildOrganization> children = getChildOrganizations();
        if (children != null && uuid != null) {
            for (ChildOrganization child : children) {
                if (uuid.equalsIgnoreCase(child.getUuid()) || uuid.equalsIgnoreCase(child.getLegacyUuid())) {
                    return child.getDisplayName();
                }
            }
        }
        return organization().getName();
    }

    /** The filter value uuid of a store service level name, null when it is not configured. */
    public String getServiceLevelUUID(String serviceLevel) {
        return organization().getServiceLevels() != null ? organization().getServiceLevels().get(serviceLevel) : null;
    }

    // ------------------------------------------------------------------ passes

    public List<PassViewRowConfiguration> getOrganizationPassRowConfigs() {
        PassConfiguration passConfiguration = organization().getPassConfiguration();
        return passConfiguration != null ? passConfiguration.getPassViewRowConfiguration() : null;
    }

    public List<PassViewRowConfiguration> getOrganizationFareMediumConfigs() {
        PassConfiguration passConfiguration = organization().getPassConfiguration();
        return passConfiguration != null ? passConfiguration.getFareMediumRowConfiguration() : null;
    }

    public BarcodeValidation getBarcodeValidation() {
        PassConfiguration passConfiguration = organization().getPassConfiguration();
        return passConfiguration != null ? passConfiguration.getBarcodeValidation() : null;
    }

    /** Seconds between two refreshes of a pass or card barcode. */
    public long getQrCodeRefreshRate() {
        BarcodeValidation barcodeValidation = getBarcodeValidation();
        return barcodeValidation != null ? barcodeValidation.getRefreshRate() : 0;
    }

    // ------------------------------------------------------------------ dates

    public SimpleDateFormat getDateDisplayFormat() {
        String pattern = organization().getDateDisplayFormat();
        return new SimpleDateFormat(pattern != null ? pattern : DEFAULT_DATE_FORMAT, Locale.getDefault());
    }

    public SimpleDateFormat getTimeDisplayFormat() {
        String pattern = organization().getTimeDisplayFormat();
        return new SimpleDateFormat(pattern != null ? pattern : DEFAULT_TIME_FORMAT, Locale.getDefault());
    }

    /** Date and time of epoch milliseconds in the display formats; null for no time (0 or less). */
    public String getFormattedDateAndTime(long millis) {
        if (millis <= 0) {
            return null;
        }
        Date date = new Date(millis);
        return getDateDisplayFormat().format(date) + " " + getTimeDisplayFormat().format(date);
    }

    // ------------------------------------------------------------------ menus

    /** The navigation menu entries that do something (have an action). */
    public List<MenuItem> getSupportedNavigationMenuItems() {
        List<MenuItem> supported = new ArrayList<>();
        if (conf.getNavigationMenu() != null) {
            for (MenuItem item : conf.getNavigationMenu()) {
                if (item.getAction() != null) {
                    supported.add(item);
                }
            }
        }
        return supported;
    }

    /** The title of the navigation menu entry that opens screen, null when there is none. */
    public String getNavigationMenuScreenTitleFromTheConfig(String screen) {
        return titleOf(conf.getNavigationMenu(), screen);
    }

    /**
     * The title of the settings menu entry that opens screen: searched in the settings groups, with
     * searchSubMenus also in their entries' sub-menus, and with fallBackToNavigationMenu in the
     * navigation menu when the settings have none. Null when none is found.
     */
    public String getSettingsMenuScreenTitleFromTheConfig(boolean searchSubMenus, boolean fallBackToNavigationMenu, String screen) {
        String title = titleOf(conf.getSettingsMenu(), screen, searchSubMenus);
        if (title == null && fallBackToNavigationMenu) {
            title = getNavigationMenuScreenTitleFromTheConfig(screen);
        }
        return title;
    }

    private static String titleOf(List<MenuGroup> groups, String screen, boolean searchSubMenus) {
        if (groups == null) {
            return null;
        }
        for (MenuGroup group : groups) {
            String title = titleOf(group.getMenuItems(), screen);
            if (title != null) {
                return title;
            }
        }
        if (searchSubMenus) {
            for (MenuGroup group : groups) {
                if (group.getMenuItems() == null) {
                    continue;
                }
                for (MenuItem item : group.getMenuItems()) {
                    Action action = item.getAction();
                    String title = action != null ? titleOf(action.getMenuGroups(), screen, true) : null;
                    if (title != null) {
                        return title;
                    }
                }
            }
        }
        return null;
    }

    private static String titleOf(List<MenuItem> items, String screen) {
        if (items == null || screen == null) {
            return null;
        }
        for (MenuItem item : items) {
            if (item.getAction() != null && screen.equalsIgnoreCase(item.getAction().getScreen())) {
                return item.getTitle();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ resources

    /** The app drawable named name, null when the app has none. */
    public Drawable getDrawableByName(String name) {
        int id = getDrawableRes(name);
        return id != 0 ? ContextCompat.getDrawable(context, id) : null;
    }

    /** The id of the app drawable named name, 0 when the app has none. */
    public int getDrawableRes(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public Drawable getDrawableById(int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** A "#RRGGBB" or "#AARRGGBB" colour; throws IllegalArgumentException for anything else. */
    public int parseColor(String color) {
        if (color == null || color.isEmpty()) {
            throw new IllegalArgumentException("No colour");
        }
        return Color.parseColor(color);
    }

    // ------------------------------------------------------------------ colours

    public int getHeaderThemeBackgroundColor() {
        return color(themes().getHeaderTheme(), Slot.BACKGROUND);
    }

    public int getHeaderThemeAccentColor() {
        return color(themes().getHeaderTheme(), Slot.ACCENT);
    }

    public int getHeaderThemePrimaryTextColor() {
        return color(themes().getHeaderTheme(), Slot.PRIMARY_TEXT);
    }

    public int getNavigationThemeBackgroundColor() {
        return color(themes().getNavigationTheme(), Slot.BACKGROUND);
    }

    public int getBackgroundThemeBackgroundColor() {
        return color(themes().getBackgroundTheme(), Slot.BACKGROUND);
    }

    public int getBackgroundThemeAccentColor() {
        return color(themes().getBackgroundTheme(), Slot.ACCENT);
    }

    public int getBackgroundThemePrimaryTextColor() {
        return color(themes().getBackgroundTheme(), Slot.PRIMARY_TEXT);
    }

    public int getBackgroundThemeSecondaryTextColor() {
        return color(themes().getBackgroundTheme(), Slot.SECONDARY_TEXT);
    }

    public int getAccentThemeBacgroundColor() {
        return color(themes().getAccentTheme(), Slot.BACKGROUND);
    }

    public int getAccentThemeAccentColor() {
        return color(themes().getAccentTheme(), Slot.ACCENT);
    }

    public int getAccentThemePrimaryTextColor() {
        return color(themes().getAccentTheme(), Slot.PRIMARY_TEXT);
    }

    public int getAccentThemeSecondaryTextColor() {
        return color(themes().getAccentTheme(), Slot.SECONDARY_TEXT);
    }

    public int getCollectionThemeBackgroundColor() {
        return color(themes().getCollectionTheme(), Slot.BACKGROUND);
    }

    public int getCollectionThemeAccentColor() {
        return color(themes().getCollectionTheme(), Slot.ACCENT);
    }

    public int getCollectionThemePrimaryTextColor() {
        return color(themes().getCollectionTheme(), Slot.PRIMARY_TEXT);
    }

    public int getCollectionThemeSecondaryTextColor() {
        return color(themes().getCollectionTheme(), Slot.SECONDARY_TEXT);
    }

    public int getDataThemeBackgroundColor() {
        return color(themes().getDataTheme(), Slot.BACKGROUND);
    }

    public int getDataThemeAccentColor() {
        return color(themes().getDataTheme(), Slot.ACCENT);
    }

    public int getDataThemePrimaryTextColor() {
        return color(themes().getDataTheme(), Slot.PRIMARY_TEXT);
    }

    /** The header background darkened by a fifth, as the status bar above the header. */
    public int getStatusBarColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(getHeaderThemeBackgroundColor(), hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    private enum Slot { BACKGROUND, ACCENT, PRIMARY_TEXT, SECONDARY_TEXT }

    /** The colour of a theme slot; a missing or bad one is white for backgrounds, black otherwise. */
    private static int color(ColorTheme theme, Slot slot) {
        String value = null;
        if (theme != null) {
            switch (slot) {
                case BACKGROUND:
                    value = theme.getBackgroundColor();
                    break;
                case ACCENT:
                    value = theme.getAccentColor();
                    break;
                case PRIMARY_TEXT:
                    value = theme.getPrimaryTextColor();
                    break;
                case SECONDARY_TEXT:
                    value = theme.getSecondaryTextColor();
                    break;
            }
        }
        try {
            if (value != null && !value.isEmpty()) {
                return Color.parseColor(value);
            }
        } catch (IllegalArgumentException ignored) {
            // falls back below
        }
        return slot == Slot.BACKGROUND ? Color.WHITE : Color.BLACK;
    }

    // ------------------------------------------------------------------ parts

    private Organization organization() {
        return conf.getOrganization() != null ? conf.getOrganization() : new Organization();
    }

    private Features features() {
        return conf.getFeatures() != null ? conf.getFeatures() : new Features();
    }

    private PurchaseOptions purchaseOptions() {
        if (conf.getConfiguration() != null && conf.getConfiguration().getPurchaseOptions() != null) {
            return conf.getConfiguration().getPurchaseOptions();
        }
        return new PurchaseOptions();
    }

    private Themes themes() {
        Organization organization = organization();
        if (organization.getBranding() != null && organization.getBranding().getThemes() != null) {
            return organization.getBranding().getThemes();
        }
        return new Themes();
    }

    private static boolean containsIgnoreCase(List<String> values, String value) {
        if (values == null || value == null) {
            return false;
        }
        for (String candidate : values) {
            if (value.equalsIgnoreCase(candidate)) {
                return true;
            }
        }
        return false;
    }
}
