/*
 * Holds a user's payment methods for Gson to fill from JSON, with one field per kind of method.
 * The public no-arg constructor lets the list initializers run, so a response without those keys
 * leaves empty lists. Fields holding a single method stay null when absent.
 */
package co.tallato.sdk.model.common;

import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.DotPay;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.Incomm;
import co.tallato.sdk.post_body.Ideal;
import co.tallato.sdk.post_body.PayNearMe;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The payment methods a user can pay with, as the payment screens receive them. */
public class Data {

    @SerializedName("cards")
    public List<Card> cards = new ArrayList<>();

    public List<BraintreePaypalPaymentMethod> paypalList = new ArrayList<>();

    @SerializedName("ideal")
    public Ideal ideal;

    @SerializedName("google_wallet")
    public GooglePay googlePay;

    @SerializedName("dotpay")
    public DotPay dotPay;

    @SerializedName("pay_near_me")
    public PayNearMe payNearMe;

    @SerializedName("incomm")
    public Incomm incomm;

    public Data() {
    }
}
