package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.a_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play Services' API client: one built with the Wearable API connects to the paired
 * watch at once and tells its callbacks; one without it fails.
 */
public class k {
    private final List<m> callbacks;
    private final List<n> failedListeners;
    private final boolean wearable;
    private boolean connected;

    k(List<m> callbacks, List<n> failedListeners, boolean wearable) {
        this.callbacks = callbacks;
        this.failedListeners = failedListeners;
        this.wearable = wearable;
    }

    /** Connects and blocks until done, which here is at once. */
    public a_2 a(long time, TimeUnit unit) {
        connected = wearable;
        return new a_2(connected);
    }

    /** Connects, then calls the callbacks or the failure listeners. */
    public void b() {
        a_2 result = a(0, TimeUnit.SECONDS);
        if (result.b()) {
            for (m callback : callbacks) {
                callback.a((Bundle) null);
            }
        } else {
            for (n listener : failedListeners) {
                listener.a(result);
            }
        }
    }

    /** Disconnects. */
    public void c() {
        connected = false;
    }

    /** Whether it is connected. */
    public boolean d() {
        return connected;
    }
}
