/*
 * Adapts Android location callbacks. Each fix goes to the default EventBus as a LocationEvent.
 * Provider enable and disable are only logged under the "LocationService" tag. Status changes are
 * ignored, so they never post events.
 */
package com.renrifen.watchface.miniwatchface;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import de.greenrobot.event.EventBus;

class LocationUpdateListener implements LocationListener {

    final LocationService service;

    LocationUpdateListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are dropped. Each non-null fix is posted as a new LocationEvent.
        if(location != null) {
            EventBus.getDefault().post(new LocationEvent(location));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("LocationService", provider + " enabled");
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d("LocationService", provider + " disabled");
    }

}
