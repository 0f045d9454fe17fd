package com.google.android.gms.common.api;

/**
 * Stand-in for Play Services' result callback.
 */
public interface s {
    void a(r result);
}
