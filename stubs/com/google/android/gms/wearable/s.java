package com.google.android.gms.wearable;

import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.o;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Play Services' Wearable entry point, with one paired watch. The watch is a device
 * that does not run here: what is sent to it is kept in {@link #sent}, in order.
 */
public final class s {
    /** The data API: reads an asset's bytes. */
    public static final DataApi a = new DataApi();
    /** The message API: sends a message to a node. */
    public static final MessageApi b = new MessageApi();
    /** The node API: lists the connected nodes. */
    public static final NodeApi c = new NodeApi();
    /** The Wearable API, for the client builder. */
    public static final Api g = new Api();

    /** The paired watch. */
    public static final Node watch = new Node("watch");
    /** Messages that reached the watch. */
    public static final List<MessageEvent> sent = new CopyOnWriteArrayList<>();

    private s() {
    }

    public static final class Api {
    }

    public static final class DataApi {
        /** Opens the asset's bytes, as a result of type d. */
        public o a(k client, Asset asset) {
            return new o(new d(asset));
        }
    }

    public static final class MessageApi {
        /** Sends path and data to the node; only a connected client reaches the watch. */
        public o a(k client, String nodeId, String path, byte[] data) {
            if (client.d() && watch.getId().equals(nodeId)) {
                sent.add(new MessageEvent(path, data));
            }
            return new o(null);
        }
    }

    public static final class NodeApi {
        /** The connected nodes, as a result of type q: the watch while the client is connected. */
        public o a(k client) {
            return new o(new q(client.d() ? Collections.singletonList(watch) : Collections.<Node>emptyList()));
        }
    }
}
