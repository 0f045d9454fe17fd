package com.renrifen.watchface.miniwatchface;

/**
 * Receives the events forwarded by WearableClient. onConnected is given the client itself.
 */
public interface WearConnectionListener {

    void onConnectionSuspended(int i);

    void onConnectionFailed(com.google.android.gms.common.a_2 result);

    void onConnected(com.google.android.gms.common.api.k client);

}
