// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentsClient (play-services-wallet is not
// served; there is no payment service here). It reports "not ready to pay" unless a test switches it on
// with setReadyToPay(true); then loadPaymentData hands out a gateway token and no money moves.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class PaymentsClient {

    private static volatile boolean readyToPay;

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /** For tests only: whether the (absent) payment service says the user can pay. */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay && !request.allowedPaymentMethods.isEmpty());
    }

    /** A token for the request's gateway, as the payment sheet returns it once the user picked a card. */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (!readyToPay) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
        }
        try {
            JSONObject token = new JSONObject();
            for (Map.Entry<String, String> parameter : request.tokenizationParameters.parameters.entrySet()) {
                token.put(parameter.getKey(), parameter.getValue());
            }
            token.put("environment", environment == WalletConstants.ENVIRONMENT_PRODUCTION ? "PRODUCTION" : "TEST");
            token.put("totalPrice", request.transactionInfo.totalPrice);
            token.put("currencyCode", request.transactionInfo.currencyCode);
            token.put("token", UUID.randomUUID().toString());
            return Tasks.forResult(new PaymentData(token.toString()));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }
}
