package com.google.android.gms.wearable;

import com.google.android.gms.common.api.r;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Stand-in for Play Services' asset read result.
 */
public class d implements r {
    private final Asset asset;

    d(Asset asset) {
        this.asset = asset;
    }

    /** The asset's bytes. */
    public InputStream c() {
        return new ByteArrayInputStream(asset.data);
    }
}
