package com.google.android.gms.common.api;

import com.google.android.gms.common.a_2;

/**
 * Stand-in for Play Services' connection failure listener.
 */
public interface n {
    void a(a_2 result);
}
