/*
 * Event object that wraps one Location fix and is posted on the EventBus by
 * LocationUpdateListener.
 */
package com.renrifen.watchface.miniwatchface;

import android.location.Location;

public class LocationEvent {
    private Location location;

    public LocationEvent(Location location) {
        this.location = location;
    }
    public Location getLocation() {
        return location;
    }
}
