/*
 * Contract through which WearableClient forwards connection events. onConnected hands over the
 * connected GoogleApiClient for later calls.
 */
package com.renrifen.watchface.miniwatchface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public interface WearConnectionListener {

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult result);

    void onConnected(GoogleApiClient client);

}
