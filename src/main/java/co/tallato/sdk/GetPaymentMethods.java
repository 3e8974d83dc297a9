package co.tallato.sdk;

import co.tallato.sdk.model.common.Data;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * A running request for the user's payment methods (GET payment_methods). The callback gets the
 * methods as {@link Data}, then its cards as a list, then completes.
 */
public class GetPaymentMethods {

	private final Subscription subscription;

	public GetPaymentMethods(String organizationUuid, BaseNetworkRequestCallback callback) {
		subscription = BMNetwork.request(RestClientImpl.getRestClient(true).getPaymentMethods(organizationUuid),
				callback, data -> {
					Data paymentMethods = TallatoSDK.getGson().fromJson(data == null ? "{}" : asData(data), Data.class);
					callback.onNetworkRequestSuccessWithResponse(paymentMethods);
					callback.onNetworkRequestSuccessWithResponse(paymentMethods.cards == null
							? new ArrayList<>() : new ArrayList<>(paymentMethods.cards));
				});
	}

	/**
	 * The reply's data in Data's shape: PayPal accounts also come as the V2 payment methods send
	 * them, {"paypal_accounts": {"braintree_paypal_payment_methods": [...]}}; Data lists them.
	 */
	private static String asData(JSONObject data) {
		JSONObject payPalAccounts = data.optJSONObject("paypal_accounts");
		if (payPalAccounts != null) {
			try {
				data.put("paypal_accounts", payPalAccounts.optJSONArray("braintree_paypal_payment_methods"));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return data.toString();
	}

	/** Stops the request; the callback hears nothing more. */
	public void unSubscribe() {
		subscription.unsubscribe();
	}
}
