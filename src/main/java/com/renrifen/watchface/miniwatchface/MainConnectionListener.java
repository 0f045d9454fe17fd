/*
 * Receives WearableClient connection events for MainActivity. On connect, it stores the connected
 * GoogleApiClient in activity.apiClient. Suspension and failure leave that field unchanged.
 */
package com.renrifen.watchface.miniwatchface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class MainConnectionListener implements WearConnectionListener {

    final MainActivity activity;

    MainConnectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onConnected(GoogleApiClient client) {
        this.activity.apiClient = client;
    }

}
