package com.renrifen.watchface.miniwatchface;

/**
 * Connection listener that ignores every callback. The client it serves is only used to send
 * messages.
 */
class EmptyClientListener implements WearConnectionListener {
    final SelectWidgetActivity activity;

    EmptyClientListener(SelectWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.a_2 result) {

    }

    @Override
    public void onConnected(com.google.android.gms.common.api.k connectionHint) {

    }
}
