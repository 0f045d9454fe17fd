/*
 * Receives WearableClient connection events for LocationService. On connect, it stores the
 * connected GoogleApiClient in service.apiClient. Suspension and failure leave that field
 * unchanged.
 */
package com.renrifen.watchface.miniwatchface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class LocationConnectionListener implements WearConnectionListener {

    final LocationService service;

    LocationConnectionListener(LocationService service) {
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
        this.service.apiClient = client;
    }

}
