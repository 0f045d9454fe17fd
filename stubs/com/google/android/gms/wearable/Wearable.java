package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Play Services' Wearable entry point, with one paired watch. The watch is a device
 * that does not run here: what is sent to it is kept in {@link #sent}, in order.
 */
public final class Wearable {
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();
    /** The Wearable API, for the client builder. */
    public static final Api API = new Api();

    /** The paired watch. */
    public static final Node watch = new Node("watch");
    /** Messages that reached the watch. */
    public static final List<MessageEvent> sent = new CopyOnWriteArrayList<>();

    private Wearable() {
    }
}
