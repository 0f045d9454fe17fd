/*
 * Pairs a public, mutable name with the LocationService passed in at construction.
 */
package com.renrifen.watchface.miniwatchface;

class LocationHolder {

    public String name;

    final LocationService service;

    LocationHolder(LocationService service) {
        this.service = service;
    }

}
