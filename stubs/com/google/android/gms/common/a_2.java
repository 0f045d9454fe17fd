package com.google.android.gms.common;

/**
 * Stand-in for Play Services' connection result (the paired watch is a device that does not run
 * here): says whether a client reached the Wearable API.
 */
public class a_2 {
    private final boolean success;

    public a_2(boolean success) {
        this.success = success;
    }

    /** Whether the user could resolve the failure: nothing here can. */
    public boolean a() {
        return false;
    }

    /** Whether the connection was made. */
    public boolean b() {
        return success;
    }
}
