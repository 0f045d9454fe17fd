/*
 * Handler that starts LocationService from the DataLayerListenerService context for every message
 * it receives. The message contents are ignored, and the super call does nothing for a plain
 * Handler.
 */
package com.renrifen.watchface.miniwatchface;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LocationServiceStarter extends Handler {

    final DataLayerListenerService service;

    LocationServiceStarter(DataLayerListenerService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent =  new Intent(service, LocationService.class);
        service.startService(intent);
    }

}
