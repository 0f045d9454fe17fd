package com.google.android.gms.common.api;

/**
 * Stand-in for Play Services' API key, handed to the client builder.
 */
public final class Api {
}
