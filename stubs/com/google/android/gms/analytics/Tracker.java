package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Play Services' Analytics tracker: each hit, with the screen name set when it was
 * sent, is kept in {@link #sent} instead of reaching the tracking service.
 */
public class Tracker {
    /** Every hit sent by any tracker, in order. */
    public static final List<Map<String, String>> sent = new CopyOnWriteArrayList<>();

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<>(hit);
        if (screenName != null) {
            copy.put("screenName", screenName);
        }
        sent.add(copy);
    }
}
