package com.google.android.gms.common.api;

/**
 * Stand-in for Play Services' pending result: here the result is known when it is made.
 */
public class PendingResult {
    private final Result result;

    public PendingResult(Result result) {
        this.result = result;
    }

    /** Hands the result to the callback. */
    public void setResultCallback(ResultCallback callback) {
        callback.onResult(result);
    }

    /** Waits for the result and returns it. */
    public Result await() {
        return result;
    }
}
