package com.google.android.gms.common.api;

import android.os.Bundle;

/**
 * Stand-in for Play Services' connection callbacks: a(int) on suspension, a(Bundle) on connect.
 */
public interface m {
    void a(int cause);

    void a(Bundle connectionHint);
}
