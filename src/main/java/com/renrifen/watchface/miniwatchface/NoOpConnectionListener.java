/*
 * Implements WearConnectionListener with three empty callbacks. A WearableClient built with it
 * reports connection changes only through its own log lines.
 */
package com.renrifen.watchface.miniwatchface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class NoOpConnectionListener implements WearConnectionListener {

    final DataLayerListenerService service;

    NoOpConnectionListener(DataLayerListenerService service) {
        this.service = service;
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onConnected(GoogleApiClient client) {

    }

}
