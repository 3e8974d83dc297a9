package co.tallato.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import co.tallato.sdk.model.common.BarcodeValidation;
import co.tallato.sdk.model.product_search.entity.InputFields;
import co.tallato.sdk.post_body.AppliedFilter;
import co.tallato.sdk.serializers.CalendarSerializer;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A ticket the user owns, as the server sends it (GET passes, pass use replies) and the pass cache
 * stores it. Its status follows from its rules: a pass is USING while the window of its last use
 * runs (activeUntil), else EXPIRED from its expiration on, USES_GONE when all allowed uses are spent
 * (allowedUses 0 means unlimited) and USABLE otherwise. Activating a usable pass starts a use (see activate).
 */
public class Pass implements Parcelable {

    public static final String STATUS_USABLE = "USABLE";
    public static final String STATUS_USING = "USING";
    public static final String STATUS_EXPIRED = "EXPIRED";
    public static final String STATUS_USES_GONE = "USES_GONE";

    private static final Gson GSON = new Gson();

    @SerializedName("uuid")
    private String uuid;

    /** The status as last reported by the server or set by activate. */
    @SerializedName("status")
    private String status;

    @SerializedName("product_uuid")
    private String productUuid;

    @SerializedName("product_image_path")
    private String productImagePath;

    @SerializedName("product_repurchase_enabled")
    private boolean productRepurchaseEnabled;

    /** Products a USING pass of which this pass needs before it may be activated. */
    @SerializedName("product_enablers")
    private ArrayList<String> productEnablers = new ArrayList<>();

    @SerializedName("label_name")
    private String labelName;

    @SerializedName("label_name_fr")
    private String labelNameFr;

    @SerializedName("parent_label_name")
    private String parentLabelName;

    @SerializedName("parent_label_name_fr")
    private String parentLabelNameFr;

    @SerializedName("serial")
    private String serial;

    @SerializedName("allowed_uses")
    private int allowedUses;

    @SerializedName("uses_count")
    private int usesCount;

    @SerializedName("time_created")
    @JsonAdapter(CalendarSerializer.class)
    private Calendar timeCreated;

    @SerializedName("first_use")
    @JsonAdapter(CalendarSerializer.class)
    private Calendar firstUse;

    @SerializedName("expiration")
    @JsonAdapter(CalendarSerializer.class)
    private Calendar expiration;

    /** The expiration as text, as the ticket history sends it. */
    @SerializedName("expiration_date")
    private String expirationDate;

    /** Validity after the first use, for passes that have no expiration before it. */
    @SerializedName("expiration_rule")
    private WindowRule expirationRule;

    /** The end of the running (or last) use. */
    @SerializedName("active_until")
    @JsonAdapter(CalendarSerializer.class)
    private Calendar activeUntil;

    @SerializedName("pass_events")
    private ArrayList<PassEvent> passEvents = new ArrayList<>();

    @SerializedName("activation_restrictions")
    private ArrayList<ActivationRestriction> activationRestrictions = new ArrayList<>();

    @SerializedName("usable_offline")
    private boolean usableOffline;

    @SerializedName("attributes")
    private ArrayList<Attribute> attributes = new ArrayList<>();

    /** The product search filters the pass was bought with, as a JSON array of AppliedFilter. */
    @SerializedName("filter_attributes")
    private String filterAttributes;

    @SerializedName("input_fields")
    private InputFields inputFields;

    @SerializedName("barcode_payload_prefix")
    private String barcodePayloadPrefix;

    @SerializedName("barcode_validation")
    private BarcodeValidation barcodeValidation;

    @SerializedName("encrypted_payload")
    private String encryptedPayload;

    @SerializedName("uic_nl_payload")
    private String uicNlPayload;

    @SerializedName("iata_payload")
    private String iataPayload;

    /** The device the pass is stored on; empty for a pass kept in the cloud. */
    @SerializedName("locked_to_device")
    private String lockedToDevice;

    @SerializedName("locked_to_device_app_installation_id")
    private String lockedToDeviceAppInstallationId = "";

    /** The pass is in use on another device. */
    @SerializedName("locked_for_status_using")
    private boolean lockedForStatusUsing;

    /**
     * Why the pass cannot be used here: 1 saved elsewhere, 2 downloading, 3 data error, 4 time
     * restriction, 5 re-download required, 6 account photo required; 0 or -1 none.
     */
    @SerializedName("locked_reason")
    private int lockedReason;

    /** Photo statuses (ACCEPTED, PENDING, ...) the pass may be shown with; empty for no photo id. */
    @SerializedName("allowed_photo_statuses")
    private ArrayList<String> allowedPhotoStatuses = new ArrayList<>();

    @SerializedName("order_item")
    private OrderItem orderItem;

    @SerializedName("issuer")
    private PassIssuer issuer;

    @SerializedName("theme")
    private Theme theme;

    private transient boolean selected;

    private transient StringBuilder accessibilityText;

    private transient List<AppliedFilter> filterAttributesObj;

    public Pass() {
    }

    // ---------------------------------------------------------------- status and activation

    /** The status as last reported by the server or set by activate. */
    public String getStatus() {
        return status;
    }

    /**
     * The status at time, from the pass's rules. A status other than USABLE or USING that the
     * server reported (e.g. EXPIRED for a refunded pass) stands as it is.
     */
    public String getStatus(Calendar time) {
        if (status != null && !STATUS_USABLE.equals(status) && !STATUS_USING.equals(status)) {
            return status;
        }
        if (activeUntil != null && time.before(activeUntil)) {
            return STATUS_USING;
        }
        if (expiration != null && !time.before(expiration)) {
            return STATUS_EXPIRED;
        }
        if (allowedUses > 0 && usesCount >= allowedUses) {
            return STATUS_USES_GONE;
        }
        return STATUS_USABLE;
    }

    /** The status now, as shown on a pass card: "Usable", "Using", "Expired", "Uses gone". */
    public String getPassStatusToDisplay() {
        String now = getStatus(Calendar.getInstance());
        String words = now.replace('_', ' ').toLowerCase(Locale.US);
        return words.isEmpty() ? words : Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    /**
     * Uses the pass at time for event, when it is usable then: counts the use, runs the window of the
     * pass's event (its event of that uuid, else its highest weighted one), records the first use and,
     * for a pass that gets its expiration at first use, sets the expiration from the expiration rule.
     * A pass in use (or no longer usable) is left as it is. Returns whether a use started.
     */
    public boolean activate(Calendar time, Event event) {
        if (!STATUS_USABLE.equals(getStatus(time))) {
            return false;
        }
        usesCount++;
        if (firstUse == null) {
            firstUse = (Calendar) time.clone();
            if (expiration == null && getExpirationRule() != null) {
                expiration = expirationRule.getWindowEnd(time);
            }
        }
        PassEvent used = null;
        if (event != null) {
            for (PassEvent passEvent : passEvents) {
                if (passEvent.getEvent() != null && event.getUuid() != null
                        && event.getUuid().equals(passEvent.getEvent().getUuid())) {
                    used = passEvent;
                    break;
                }
            }
        }
        if (used == null) {
            used = getHighestWeightedEvent();
        }
        WindowRule rule = used != null ? used.getDurationRule() : null;
        activeUntil = rule != null ? rule.getWindowEnd(time) : (Calendar) time.clone();
        status = STATUS_USING;
        return true;
    }

    /** When the use running at time ends; null when no use runs. */
    public Calendar getEarliestPassUseEnd(Calendar time) {
        return activeUntil != null && time.before(activeUntil) ? activeUntil : null;
    }

    /** The pass event of the highest weight, null for a pass without events. */
    public PassEvent getHighestWeightedEvent() {
        PassEvent highest = null;
        for (PassEvent passEvent : passEvents) {
            if (highest == null || passEvent.getWeight() > highest.getWeight()) {
                highest = passEvent;
            }
        }
        return highest;
    }

    /** Whether an activation restriction forbids activating the pass at time. */
    public boolean isActivationRestricted(Calendar time) {
        for (ActivationRestriction restriction : activationRestrictions) {
            if (restriction.restricts(time)) {
                return true;
            }
        }
        return false;
    }

    /** Unlimited uses, and already activated once. */
    public boolean isUnlimitedPassActivated() {
        return allowedUses == 0 && firstUse != null;
    }

    /** Uses left; meaningless for an unlimited pass (allowedUses 0). */
    public int getRemainingUses() {
        return Math.max(0, allowedUses - usesCount);
    }

    /** Whether a lock reason keeps the pass from being used here. */
    public boolean isUnavailable() {
        return lockedReason > 0;
    }

    public boolean hasBarcodeValidationEnabled() {
        return barcodeValidation != null && barcodeValidation.getPayloadData() != null
                && !barcodeValidation.getPayloadData().isEmpty();
    }

    // ---------------------------------------------------------------- names and attributes

    /** The value of the first attribute named key, null if there is none. */
    public String getAttribute(String key) {
        for (Attribute attribute : attributes) {
            if (attribute.getKey() != null && attribute.getKey().equals(key)) {
                return attribute.getValue();
            }
        }
        return null;
    }

    /** The label in language ("fr", "en", ...): the French one when asked for and present. */
    public String getLabelName(String language) {
        if ("fr".equalsIgnoreCase(language) && labelNameFr != null && !labelNameFr.isEmpty()) {
            return labelNameFr;
        }
        return labelName;
    }

    /** On a French device the parent label becomes its French version, when the pass has one. */
    public void setFrenchParentLabelName() {
        if ("fr".equalsIgnoreCase(Locale.getDefault().getLanguage())
                && parentLabelNameFr != null && !parentLabelNameFr.isEmpty()) {
            parentLabelName = parentLabelNameFr;
        }
    }

    /** Parses filterAttributes into filter objects; none (an empty list) when it is missing or bad. */
    public void setFilterAttributesObj() {
        List<AppliedFilter> filters = null;
        if (filterAttributes != null && !filterAttributes.isEmpty()) {
            try {
                filters = GSON.fromJson(filterAttributes, new TypeToken<List<AppliedFilter>>() {
                }.getType());
            } catch (JsonParseException e) {
                filters = null;
            }
        }
        filterAttributesObj = filters != null ? filters : new ArrayList<>();
    }

    /**
     * The name of the filter the pass was bought with of type ("origin", "destination"): its long
     * name when longName is true, else its short name; null when there is none.
     */
    public String getFilterAttribute(String type, Boolean longName) {
        if (filterAttributesObj == null) {
            setFilterAttributesObj();
        }
        return AppliedFilter.nameOf(filterAttributesObj, type, longName);
    }

    public StringBuilder getAccessibilityText() {
        if (accessibilityText == null) {
            accessibilityText = new StringBuilder();
        }
        return accessibilityText;
    }

    // ---------------------------------------------------------------- plain getters and setters

    public String getUuid() {
        return uuid;
    }

    public String getProductUuid() {
        return productUuid;
    }

    public String getProductImagePath() {
        return productImagePath;
    }

    public boolean isProductRepurchaseEnabled() {
        return productRepurchaseEnabled;
    }

    public ArrayList<String> getProductEnablers() {
        return productEnablers;
    }

    public String getParentLabelName() {
        return parentLabelName;
    }

    public String getSerial() {
        return serial;
    }

    public int getAllowedUses() {
        return allowedUses;
    }

    public int getUsesCount() {
        return usesCount;
    }

    public Calendar getTimeCreated() {
        return timeCreated;
    }

    public Calendar getFirstUse() {
        return firstUse;
    }

    public Calendar getExpiration() {
        return expiration;
    }

    public void setExpiration(Calendar expiration) {
        this.expiration = expiration;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /** The expiration rule; null when there is none or it is a NONE rule (no expiration). */
    public WindowRule getExpirationRule() {
        return expirationRule != null && expirationRule.hasEnd() ? expirationRule : null;
    }

    public ArrayList<PassEvent> getPassEvents() {
        return passEvents;
    }

    public boolean isUsableOffline() {
        return usableOffline;
    }

    public ArrayList<Attribute> getAttributes() {
        return attributes;
    }

    public String getFilterAttributes() {
        return filterAttributes;
    }

    public InputFields getInputFields() {
        return inputFields;
    }

    public String getBarcodePayloadPrefix() {
        return barcodePayloadPrefix;
    }

    public BarcodeValidation getBarcodeValidation() {
        return barcodeValidation;
    }

    public String getEncryptedPayload() {
        return encryptedPayload;
    }

    public String getUicNlPayload() {
        return uicNlPayload;
    }

    public String getIataPayload() {
        return iataPayload;
    }

    public String getLockedToDevice() {
        return lockedToDevice;
    }

    public String getLockedToDeviceAppInstallationId() {
        return lockedToDeviceAppInstallationId;
    }

    public boolean getLockedForStatusUsing() {
        return lockedForStatusUsing;
    }

    public int getLockedReason() {
        return lockedReason;
    }

    public void setLockedReason(int lockedReason) {
        this.lockedReason = lockedReason;
    }

    public ArrayList<String> getAllowedPhotoStatuses() {
        return allowedPhotoStatuses;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public PassIssuer getIssuer() {
        return issuer;
    }

    public Theme getTheme() {
        return theme;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // ---------------------------------------------------------------- identity and parcelling

    /** Passes are the same pass when their uuids are equal. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Pass)) return false;
        Pass other = (Pass) o;
        return uuid != null ? uuid.equals(other.uuid) : other.uuid == null;
    }

    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The pass travels as its JSON, then its selection. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<Pass> CREATOR = new Creator<Pass>() {
        @Override
        public Pass createFromParcel(Parcel in) {
            Pass pass = GSON.fromJson(in.readString(), Pass.class);
            pass.selected = in.readInt() != 0;
            return pass;
        }

        @Override
        public Pass[] newArray(int size) {
            return new Pass[size];
        }
    };
}
