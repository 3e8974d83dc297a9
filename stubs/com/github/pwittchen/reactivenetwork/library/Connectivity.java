// Stand-in for ReactiveNetwork's com.github.pwittchen.reactivenetwork.library.Connectivity (not
// served): the state and type of the active network at one moment; equal when both are equal.
package com.github.pwittchen.reactivenetwork.library;

import android.net.NetworkInfo;

public final class Connectivity {

    private final NetworkInfo.State state;
    private final int type;

    Connectivity(NetworkInfo networkInfo) {
        state = networkInfo != null ? networkInfo.getState() : NetworkInfo.State.DISCONNECTED;
        type = networkInfo != null ? networkInfo.getType() : -1;
    }

    public NetworkInfo.State getState() {
        return state;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Connectivity && ((Connectivity) other).state == state && ((Connectivity) other).type == type;
    }

    @Override
    public int hashCode() {
        return 31 * state.hashCode() + type;
    }

    @Override
    public String toString() {
        return "Connectivity{state=" + state + ", type=" + type + "}";
    }
}
