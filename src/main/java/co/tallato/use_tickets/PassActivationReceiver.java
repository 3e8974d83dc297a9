package co.tallato.use_tickets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import timber.log.Timber;

/**
 * Waits for the pass screen's "TicketActivationEvent" (extras "status" = success or failure and
 * "errorMessage") after passes were sent to it, reports the outcome with the number of passes and
 * then stops listening, so each activation is counted once. The analytics adapter has no
 * pass-activation event yet, so the outcome goes to the app's log as the adapter's events do.
 */
public class PassActivationReceiver extends BroadcastReceiver {

    private final AnalyticsPlatformAdapter analyticsPlatformAdapter;
    private final int source;
    private final int passCount;
    private final boolean autoActivated;
    private final boolean fromPurchase;

    /**
     * @param source        the screen the passes were activated from (2: use tickets)
     * @param passCount     how many passes were sent to the pass screen
     * @param autoActivated the passes were activated without a tap
     * @param fromPurchase  the passes were activated right after buying them
     */
    public PassActivationReceiver(AnalyticsPlatformAdapter analyticsPlatformAdapter, int source, int passCount,
                                  boolean autoActivated, boolean fromPurchase) {
        this.analyticsPlatformAdapter = analyticsPlatformAdapter;
        this.source = source;
        this.passCount = passCount;
        this.autoActivated = autoActivated;
        this.fromPurchase = fromPurchase;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String status = intent.getStringExtra("status");
        String errorMessage = intent.getStringExtra("errorMessage");
        Timber.i("pass_activated source=%d count=%d auto=%b fromPurchase=%b status=%s message=%s",
                source, passCount, autoActivated, fromPurchase, status, errorMessage == null ? "" : errorMessage);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }
}
