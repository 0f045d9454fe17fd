/*
 * Relays GoogleApiClient connection callbacks to the owning WearableClient's listener, logging
 * each one under WearableClient's tag first.
 */
package com.renrifen.watchface.miniwatchface;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

class ClientConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final WearableClient owner;

    ClientConnectionCallbacks(WearableClient owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.e(WearableClient.tag, "Wearable API connection suspended. Cause: " + cause);
        owner.listener.onConnectionSuspended(cause);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.v(WearableClient.tag, "Wearable API connected");
        // owner.client is read when the callback fires, so it is already assigned even though this
        // object is built before the client exists.
        owner.listener.onConnected(owner.client);
    }

}
