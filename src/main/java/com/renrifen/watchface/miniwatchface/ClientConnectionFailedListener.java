/*
 * Logs a failed GoogleApiClient connection, including whether it has a resolution, then passes the
 * ConnectionResult on to the owning WearableClient's listener. No resolution is started here.
 */
package com.renrifen.watchface.miniwatchface;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ClientConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    final WearableClient owner;

    ClientConnectionFailedListener(WearableClient owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.e(WearableClient.tag, "Wearable API connection failed: Has resolution? " + result.hasResolution());
        owner.listener.onConnectionFailed(result);
    }

}
