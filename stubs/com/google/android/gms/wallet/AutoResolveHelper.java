// Stand-in for Google Pay's com.google.android.gms.wallet.AutoResolveHelper (not served): when the
// loadPaymentData task completes, its outcome goes to the activity's onActivityResult(requestCode, ...)
// as RESULT_OK with the PaymentData, RESULT_CANCELED, or RESULT_ERROR.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful()) {
                done.getResult().putInto(data);
                resultCode = Activity.RESULT_OK;
            } else if (done.isCanceled()) {
                resultCode = Activity.RESULT_CANCELED;
            } else {
                resultCode = RESULT_ERROR;
            }
            try {
                activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT).send(activity, resultCode, null);
            } catch (PendingIntent.CanceledException e) {
                // the activity is gone: nobody waits for the result
            }
        });
    }
}
