package com.renrifen.watchface.miniwatchface;

/**
 * Sets activity.apiClient only on connect. It is left as is on suspension or failure.
 */
class MainConnectionListener implements WearConnectionListener {

    final MainActivity activity;

    MainConnectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.a_2 result) {

    }

    @Override
    public void onConnected(com.google.android.gms.common.api.k client) {
        this.activity.apiClient = client;
    }

}
