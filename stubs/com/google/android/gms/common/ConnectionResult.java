package com.google.android.gms.common;

/**
 * Stand-in for Play Services' connection result (the paired watch is a device that does not run
 * here): says whether a client reached the Wearable API.
 */
public class ConnectionResult {
    private final boolean success;

    public ConnectionResult(boolean success) {
        this.success = success;
    }

    /** Whether the user could resolve the failure: nothing here can. */
    public boolean hasResolution() {
        return false;
    }

    /** Whether the connection was made. */
    public boolean isSuccess() {
        return success;
    }
}
