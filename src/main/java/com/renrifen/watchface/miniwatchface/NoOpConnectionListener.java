package com.renrifen.watchface.miniwatchface;

/**
 * Ignores every callback. Connection failures are then only logged by
 * ClientConnectionFailedListener.
 */
class NoOpConnectionListener implements WearConnectionListener {

    final DataLayerListenerService service;

    NoOpConnectionListener(DataLayerListenerService service) {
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

    }

}
