package com.renrifen.watchface.miniwatchface;

import android.util.Log;

/**
 * Logs the failure, then hands the result unchanged to the owner's listener.
 */
class ClientConnectionFailedListener implements com.google.android.gms.common.api.n {

    final WearableClient owner;

    ClientConnectionFailedListener(WearableClient owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.google.android.gms.common.a_2 result) {
        Log.e(WearableClient.tag, "Wearable API connection failed: Has resolution? " + result.a());
        owner.listener.onConnectionFailed(result);
    }

}
