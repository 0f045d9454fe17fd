package com.renrifen.watchface.miniwatchface;

/**
 * An address and the woeid found for it, or null. LocationService stores both unless the woeid
 * is the one already stored.
 */
public class AddressEvent {
    private String address;
    private String woeid;

    public AddressEvent(String address, String woeid) {
        this.address = address;
        this.woeid = woeid;
    }
    public String getAddress() {
        return address;
    }
    public String getWoeid() {
        return woeid;
    }
}
