package com.renrifen.watchface.miniwatchface;

/**
 * Sets service.apiClient only on connect. It is left as is on suspension or failure.
 */
class LocationConnectionListener implements WearConnectionListener {

    final LocationService service;

    LocationConnectionListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.a_2 result) {

    }

    @Override
    public void onConnected(com.google.android.gms.common.api.k client) {
        this.service.apiClient = client;
    }

}
