package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Services' node API: lists the connected nodes.
 */
public final class NodeApi {
    NodeApi() {
    }

    /** The connected nodes, as a GetConnectedNodesResult: the watch while the client is connected. */
    public PendingResult getConnectedNodes(GoogleApiClient client) {
        return new PendingResult(new GetConnectedNodesResult(client.isConnected() ? Collections.singletonList(Wearable.watch) : Collections.<Node>emptyList()));
    }

    public static class GetConnectedNodesResult implements Result {
        private final List<Node> nodes;

        GetConnectedNodesResult(List<Node> nodes) {
            this.nodes = nodes;
        }

        public List<Node> getNodes() {
            return nodes;
        }
    }
}
