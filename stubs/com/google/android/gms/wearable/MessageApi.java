package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * Stand-in for Play Services' message API: sends a message to a node.
 */
public final class MessageApi {
    MessageApi() {
    }

    /** Sends path and data to the node; only a connected client reaches the watch. */
    public PendingResult sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        if (client.isConnected() && Wearable.watch.getId().equals(nodeId)) {
            Wearable.sent.add(new MessageEvent(path, data));
        }
        return new PendingResult(null);
    }
}
