package com.google.android.gms.common.api;

/**
 * Stand-in for Play Services' pending result: here the result is known when it is made.
 */
public class o {
    private final r result;

    public o(r result) {
        this.result = result;
    }

    /** Hands the result to the callback. */
    public void a(s callback) {
        callback.a(result);
    }

    /** Waits for the result and returns it. */
    public r b() {
        return result;
    }
}
