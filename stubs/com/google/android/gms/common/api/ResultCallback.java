package com.google.android.gms.common.api;

/**
 * Stand-in for Play Services' result callback.
 */
public interface ResultCallback {
    void onResult(Result result);
}
