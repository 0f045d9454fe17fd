package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play Services' API client: one built with the Wearable API connects to the paired
 * watch at once and tells its callbacks; one without it fails.
 */
public class GoogleApiClient {
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final boolean wearable;
    private boolean connected;

    GoogleApiClient(List<ConnectionCallbacks> callbacks, List<OnConnectionFailedListener> failedListeners, boolean wearable) {
        this.callbacks = callbacks;
        this.failedListeners = failedListeners;
        this.wearable = wearable;
    }

    /** Connects and blocks until done, which here is at once. */
    public ConnectionResult blockingConnect(long time, TimeUnit unit) {
        connected = wearable;
        return new ConnectionResult(connected);
    }

    /** Connects, then calls the callbacks or the failure listeners. */
    public void connect() {
        ConnectionResult result = blockingConnect(0, TimeUnit.SECONDS);
        if (result.isSuccess()) {
            for (ConnectionCallbacks callback : callbacks) {
                callback.onConnected(null);
            }
        } else {
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(result);
            }
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {
        void onConnectionSuspended(int cause);

        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private boolean wearable;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /** Adds an API; here the only one is the Wearable API. */
        public Builder addApi(Api api) {
            wearable = true;
            return this;
        }

        /** Builds the client, not yet connected. */
        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks, failedListeners, wearable);
        }
    }
}
