package com.google.android.gms.common.api;

/**
 * Stand-in for Play Services' result type.
 */
public interface Result {
}
