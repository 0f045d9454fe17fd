/*
 * Gives the WearableClient in SelectWidgetActivity a connection listener whose connect, suspend
 * and failure callbacks all do nothing.
 */
package com.renrifen.watchface.miniwatchface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class EmptyClientListener implements WearConnectionListener {
    final SelectWidgetActivity activity;

    EmptyClientListener(SelectWidgetActivity activity) {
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

    }
}
