package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.wearable.s;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Services' API client builder.
 */
public class l {
    private final List<m> callbacks = new ArrayList<>();
    private final List<n> failedListeners = new ArrayList<>();
    private boolean wearable;

    public l(Context context) {
    }

    /** Adds connection callbacks. */
    public l a(m callback) {
        callbacks.add(callback);
        return this;
    }

    /** Adds a connection failure listener. */
    public l a(n listener) {
        failedListeners.add(listener);
        return this;
    }

    /** Adds the Wearable API. */
    public l a(s.Api api) {
        wearable = true;
        return this;
    }

    /** Builds the client, not yet connected. */
    public k b() {
        return new k(callbacks, failedListeners, wearable);
    }
}
