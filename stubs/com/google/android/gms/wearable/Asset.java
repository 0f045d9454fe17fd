package com.google.android.gms.wearable;

/**
 * Stand-in for Play Services' asset: a blob of bytes sent along with a data item.
 */
public class Asset {
    final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(data);
    }
}
