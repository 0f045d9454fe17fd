package com.renrifen.watchface.miniwatchface;

/**
 * An address and the woeid found for it. LocationService stores both when the woeid is new.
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
