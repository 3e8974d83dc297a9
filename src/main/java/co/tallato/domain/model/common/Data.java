/*
 * Holds the "data" object of a server reply for every endpoint. Gson fills only the fields whose
 * keys the reply carries, and the rest keep their defaults: null, 0, or an empty list for
 * fareMediums and orders. For example, a reply whose data is {"cards": [...], "incomm": {...}}
 * sets cards and incomm, while getOrders() stays an empty list and getTotalCount() stays 0.
 * Because it is Parcelable, a whole Data can travel in a Bundle or Intent. The Parcel constructor
 * reads every field back in the exact order writeToParcel writes them, so the two lists of steps
 * must change together.
 */
package co.tallato.domain.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import co.tallato.domain.model.autoload.Autoload;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents;
import co.tallato.domain.model.order.OfferServe;
import co.tallato.domain.model.order.Order;
import co.tallato.sdk.Pass;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.DotPay;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.Incomm;
import co.tallato.sdk.model.payment_methods.PayPalAccounts;
import co.tallato.sdk.model.payment_methods.StoredWallets;
import co.tallato.sdk.model.payment_methods.WalletAutoLoadConfig;
import co.tallato.sdk.model.payment_methods.WalletAutoLoadThresholdConfig;
import co.tallato.sdk.model.payment_methods.WalletLoadMoneyConfig;
import co.tallato.sdk.post_body.Ideal;
import co.tallato.sdk.post_body.PayNearMe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The "data" payload of a BMResponse. One class serves every endpoint; each reply fills the
 * fields it carries and leaves the others at their defaults.
 */
public class Data implements Parcelable {

    // Fare media (GET /faremedia, GET /faremedia/virtualcards)
    @Expose
    @SerializedName(value = "fare_mediums")
    private List<FareMedium> fareMediums = new ArrayList<>();

    // Contents of one fare medium (GET /faremedia/{uuid}/fares)
    @Expose
    @SerializedName(value = "fare_medium_contents")
    private FareMediumContents fareMediumContents;

    /**
     * This key comes at the top level of data, beside fare_medium_contents rather than inside it;
     * the FareMediumContents(contents, transferTime) constructor joins the two.
     */
    @Expose
    @SerializedName(value = "transfer_time")
    private String transferTime;

    // Orders and payments
    @Expose
    @SerializedName(value = "order")
    private Order order;

    @Expose
    @SerializedName(value = "order_uuid")
    private String orderUuid;

    /**
     * Payment details as plain string pairs exactly as the server sends them; no keys are checked
     * here.
     */
    @Expose
    @SerializedName(value = "payment")
    private Map<String, String> payment;

    @Expose
    @SerializedName(value = "braintree_client_token")
    private String brainTreeClientToken;

    @Expose
    @SerializedName(value = "accepted_payment_methods")
    private List<String> acceptedPaymentMethods;

    // An offer served to a cart (POST /v2.0/carts): the reply's data is the serve itself
    @Expose
    @SerializedName(value = "uuid")
    private String uuid;

    /**
     * This is filled together with uuid when the reply's data is an offer serve, so uuid and
     * offerConfig describe the same served offer.
     */
    @Expose
    @SerializedName(value = "offer_config")
    private OfferServe.OfferConfig offerConfig;

    // Payment methods (GET /payment_methods, GET /v2.0/payment_methods)
    @Expose
    @SerializedName(value = "ideal")
    private Ideal ideal;

    @Expose
    @SerializedName(value = "cards")
    private List<Card> cards;

    @Expose
    @SerializedName(value = "paypal_accounts")
    private PayPalAccounts payPalAccounts;

    @Expose
    @SerializedName(value = "google_wallet")
    private GooglePay googlePay;

    @Expose
    @SerializedName(value = "dotpay")
    private DotPay dotPay;

    @Expose
    @SerializedName(value = "pay_near_me")
    private PayNearMe payNearMe;

    @Expose
    @SerializedName(value = "stored_wallets")
    private StoredWallets storedWallets;

    @Expose
    @SerializedName(value = "incomm")
    private Incomm incomm;

    // Wallet configuration (GET wallet/merchant/load_config), same keys as LoadConfig
    @Expose
    @SerializedName(value = "load_config")
    private WalletLoadMoneyConfig walletLoadMoneyConfig;

    @Expose
    @SerializedName(value = "autoload_config")
    private WalletAutoLoadConfig walletAutoLoadConfig;

    @Expose
    @SerializedName(value = "autoload_threshold_config")
    private WalletAutoLoadThresholdConfig walletAutoLoadThresholdConfig;

    // Autoload of a fare medium or a wallet
    @Expose
    @SerializedName(value = "autoload")
    private Autoload autoload;

    // Paged lists (GET /v4.0/orders, GET /v4.0/passes)
    @Expose
    @SerializedName(value = "orders")
    private List<co.tallato.sdk.model.common.Order> orders = new ArrayList<>();

    /**
     * Filled by the passes list reply. Unlike orders it has no initializer, so it stays null when
     * the key is missing.
     */
    @Expose
    @SerializedName(value = "passes")
    private List<Pass> passes;

    /**
     * A primitive, so a reply without total_count gives 0 rather than null.
     */
    @Expose
    @SerializedName(value = "total_count")
    private int totalCount;

    /**
     * Paging state for the orders and passes lists; null when the reply has no pagination block.
     */
    @Expose
    @SerializedName(value = "pagination")
    private Pagination pagination;

    // Renewing passes of a card (GET subscriptions)
    @Expose
    @SerializedName(value = "subscriptions")
    private List<co.tallato.domain.model.subscriptions.Subscription> subscriptions;

    // Plain acknowledgements (resend receipt, send pass, ...)
    @Expose
    @SerializedName(value = "success", alternate = {"sent"})
    private Boolean success;

    /**
     * Gson uses this no-argument constructor, so the field initializers run and fareMediums and
     * orders start as empty lists before the reply's keys are applied.
     */
    public Data() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    @SuppressWarnings("unchecked")
    protected Data(Parcel in) {
        // Every readValue call uses this class loader to find the classes of parcelled objects by
        // name; without it, custom types could fail to load when the parcel is read.
        ClassLoader loader = Data.class.getClassLoader();
        // This replaces the empty-list default with whatever was written, so a list that was null
        // before parcelling comes back null.
        fareMediums = (List<FareMedium>) in.readValue(loader);
        fareMediumContents = (FareMediumContents) in.readValue(loader);
        // Strings go through readString and writeString, which carry null as null.
        transferTime = in.readString();
        order = (Order) in.readValue(loader);
        orderUuid = in.readString();
        payment = (Map<String, String>) in.readValue(loader);
        brainTreeClientToken = in.readString();
        acceptedPaymentMethods = (List<String>) in.readValue(loader);
        uuid = in.readString();
        offerConfig = (OfferServe.OfferConfig) in.readValue(loader);
        ideal = (Ideal) in.readValue(loader);
        // The unchecked casts are not checked against the element type at run time; a wrong
        // element type shows up only when an element is used.
        cards = (List<Card>) in.readValue(loader);
        payPalAccounts = (PayPalAccounts) in.readValue(loader);
        googlePay = (GooglePay) in.readValue(loader);
        dotPay = (DotPay) in.readValue(loader);
        payNearMe = (PayNearMe) in.readValue(loader);
        storedWallets = (StoredWallets) in.readValue(loader);
        incomm = (Incomm) in.readValue(loader);
        walletLoadMoneyConfig = (WalletLoadMoneyConfig) in.readValue(loader);
        walletAutoLoadConfig = (WalletAutoLoadConfig) in.readValue(loader);
        walletAutoLoadThresholdConfig = (WalletAutoLoadThresholdConfig) in.readValue(loader);
        autoload = (Autoload) in.readValue(loader);
        orders = (List<co.tallato.sdk.model.common.Order>) in.readValue(loader);
        passes = (List<Pass>) in.readValue(loader);
        // totalCount is the one primitive and uses readInt; a readValue here would misread the
        // stream, since writeToParcel used writeInt.
        totalCount = in.readInt();
        pagination = (Pagination) in.readValue(loader);
        // success is read before subscriptions to match the write order, even though the fields
        // are declared the other way round.
        success = (Boolean) in.readValue(loader);
        subscriptions = (List<co.tallato.domain.model.subscriptions.Subscription>) in.readValue(loader);
    }

    /**
     * writeValue tags each value with its type so that readValue can rebuild it; the flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(fareMediums);
        parcel.writeValue(fareMediumContents);
        parcel.writeString(transferTime);
        parcel.writeValue(order);
        parcel.writeString(orderUuid);
        parcel.writeValue(payment);
        parcel.writeString(brainTreeClientToken);
        parcel.writeValue(acceptedPaymentMethods);
        parcel.writeString(uuid);
        parcel.writeValue(offerConfig);
        parcel.writeValue(ideal);
        parcel.writeValue(cards);
        parcel.writeValue(payPalAccounts);
        parcel.writeValue(googlePay);
        parcel.writeValue(dotPay);
        parcel.writeValue(payNearMe);
        parcel.writeValue(storedWallets);
        parcel.writeValue(incomm);
        parcel.writeValue(walletLoadMoneyConfig);
        parcel.writeValue(walletAutoLoadConfig);
        parcel.writeValue(walletAutoLoadThresholdConfig);
        parcel.writeValue(autoload);
        parcel.writeValue(orders);
        parcel.writeValue(passes);
        parcel.writeInt(totalCount);
        parcel.writeValue(pagination);
        parcel.writeValue(success);
        parcel.writeValue(subscriptions);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a Data from a Parcel; newArray
     * returns an array of nulls.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    /**
     * Returns zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the fields themselves, so a caller that changes a returned list changes this
     * Data.
     */
    public List<FareMedium> getFareMediums() {
        return fareMediums;
    }

    public FareMediumContents getFareMediumContents() {
        return fareMediumContents;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public Order getOrder() {
        return order;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public Map<String, String> getPayment() {
        return payment;
    }

    public String getBrainTreeClientToken() {
        return brainTreeClientToken;
    }

    public List<String> getAcceptedPaymentMethods() {
        return acceptedPaymentMethods;
    }

    public String getUuid() {
        return uuid;
    }

    public OfferServe.OfferConfig getOfferConfig() {
        return offerConfig;
    }

    public Ideal getIdeal() {
        return ideal;
    }

    public List<Card> getCards() {
        return cards;
    }

    public PayPalAccounts getPayPalAccounts() {
        return payPalAccounts;
    }

    public GooglePay getGooglePay() {
        return googlePay;
    }

    public DotPay getDotPay() {
        return dotPay;
    }

    public PayNearMe getPayNearMe() {
        return payNearMe;
    }

    public StoredWallets getStoredWallets() {
        return storedWallets;
    }

    public Incomm getIncomm() {
        return incomm;
    }

    public WalletLoadMoneyConfig getWalletLoadMoneyConfig() {
        return walletLoadMoneyConfig;
    }

    public WalletAutoLoadConfig getWalletAutoLoadConfig() {
        return walletAutoLoadConfig;
    }

    public WalletAutoLoadThresholdConfig getWalletAutoLoadThresholdConfig() {
        return walletAutoLoadThresholdConfig;
    }

    public Autoload getAutoload() {
        return autoload;
    }

    /**
     * This is the sdk Order type, fully qualified because co.tallato.domain.model.order.Order is
     * imported for getOrder.
     */
    public List<co.tallato.sdk.model.common.Order> getOrders() {
        return orders;
    }

    public List<co.tallato.domain.model.subscriptions.Subscription> getSubscriptions() {
        return subscriptions;
    }

    public List<Pass> getPasses() {
        return passes;
    }

    /**
     * Returns 0 both when the server sent 0 and when it sent no total_count.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public Pagination getPagination() {
        return pagination;
    }

    /**
     * Set from either the success key or the sent key. It is null when the reply has neither, and
     * unboxing that null to boolean throws NullPointerException.
     */
    public Boolean getSuccess() {
        return success;
    }
}
