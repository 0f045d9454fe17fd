package com.renrifen.watchface.miniwatchface;

import com.google.android.gms.wearable.Node;

import java.util.List;

/**
 * Sends the same path and data to every node in the result. callback runs once per node, and never
 * when there are no nodes.
 */
class SendToNodesCallback implements com.google.android.gms.common.api.s {

    final WearableClient owner;

    final String path;

    final byte[] data;

    final com.google.android.gms.common.api.s callback;

    SendToNodesCallback(WearableClient owner, String path, byte[] data, com.google.android.gms.common.api.s callback) {
        this.owner = owner;
        this.path = path;
        this.data = data;
        this.callback = callback;
    }

    public void sendToNodes(com.google.android.gms.wearable.q nodeResult) {
        for(Node node : (List<Node>) nodeResult.a()) {

            com.google.android.gms.common.api.o messageApiResult = com.google.android.gms.wearable.s.b.a(owner.client, node.getId(), path, data);
            if(callback != null) {
                messageApiResult.a(callback);
            }

        }
    }

    @Override
    public void a(com.google.android.gms.common.api.r result) {
        // Any result other than wearable.q throws ClassCastException here.
        sendToNodes((com.google.android.gms.wearable.q) result);
    }

}
