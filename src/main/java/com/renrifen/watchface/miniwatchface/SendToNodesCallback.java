/*
 * Second stage of WearableClient's send. Once the list of connected nodes arrives, it sends the
 * same path and bytes to every node through MessageApi. The optional callback receives the send
 * result for each node separately.
 */
package com.renrifen.watchface.miniwatchface;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

class SendToNodesCallback implements ResultCallback {

    final WearableClient owner;

    final String path;

    final byte[] data;

    final ResultCallback callback;

    SendToNodesCallback(WearableClient owner, String path, byte[] data, ResultCallback callback) {
        this.owner = owner;
        this.path = path;
        this.data = data;
        this.callback = callback;
    }

    public void sendToNodes(NodeApi.GetConnectedNodesResult nodeResult) {
        // With no connected nodes, nothing is sent and the callback never runs. With three nodes,
        // the callback is set on three results, one per node.
        for(Node node : nodeResult.getNodes()) {

            PendingResult messageApiResult = Wearable.MessageApi.sendMessage(owner.client, node.getId(), path, data);
            if(callback != null) {
                messageApiResult.setResultCallback(callback);
            }

        }
    }

    @Override
    public void onResult(Result result) {
        // Any result other than GetConnectedNodesResult throws ClassCastException here.
        sendToNodes((NodeApi.GetConnectedNodesResult) result);
    }

}
