// Stand-in for ReactiveNetwork's com.github.pwittchen.reactivenetwork.library.ReactiveNetwork (not
// served): hands on to ConnectivityManager. The Observable emits the active network's state when
// subscribed, then again on every CONNECTIVITY_ACTION broadcast until unsubscribed.
package com.github.pwittchen.reactivenetwork.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import rx.Emitter;
import rx.Observable;

public final class ReactiveNetwork {

    private ReactiveNetwork() {
    }

    @SuppressWarnings("deprecation")
    public static Observable<Connectivity> observeNetworkConnectivity(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    emitter.onNext(new Connectivity(manager.getActiveNetworkInfo()));
                }
            };
            emitter.onNext(new Connectivity(manager.getActiveNetworkInfo()));
            // This stub listens for the connectivity broadcast on every Android version, where
            // ReactiveNetwork uses a NetworkCallback-based strategy on newer ones.
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            emitter.setCancellation(() -> context.unregisterReceiver(receiver));
        }, Emitter.BackpressureMode.LATEST);
    }
}
