/*
 * Wraps a GoogleApiClient for the Wearable API and sends messages to connected nodes. The
 * constructor starts connecting at once and routes connection events through
 * ClientConnectionCallbacks and ClientConnectionFailedListener to the given listener. sendMessage
 * sends right away when connected. Otherwise a SendMessageTask on a new thread blocks until
 * connected and then sends. Either way, sendMessageNow asks for the connected nodes and
 * SendToNodesCallback delivers to each one.
 */
package com.renrifen.watchface.miniwatchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.Wearable;

import java.util.concurrent.TimeUnit;

public class WearableClient {

    static final String tag = WearableClient.class.getSimpleName();

    /**
     * Package-visible because the helper callback classes read it directly.
     */
    GoogleApiClient client;

    WearConnectionListener listener;

    public WearableClient(Context context, WearConnectionListener listener) {
        this.listener = listener;
        client = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(new ClientConnectionCallbacks(this))
                .addOnConnectionFailedListener(new ClientConnectionFailedListener(this))
                .addApi(Wearable.API)
                .build();

        // connect() returns immediately; the outcome arrives later through the registered
        // callbacks.
        client.connect();
    }

    final void sendMessageNow(String path, byte[] data, ResultCallback callback) {
        Wearable.NodeApi.getConnectedNodes(client).setResultCallback(new SendToNodesCallback(this, path, data, callback));
    }

    /**
     * Blocks for up to 30 seconds, so it must run off the main thread. Returns false if the
     * connection fails.
     */
    final boolean ensureConnected() {
        if(!client.isConnected()) {
            ConnectionResult result = client.blockingConnect(30L, TimeUnit.SECONDS);
            if(!result.isSuccess()) {
                Log.e(tag, "Failed to connect to GoogleApiClient.");
                return false;
            }
        }
        return true;
    }

    public Bitmap loadBitmap(Asset asset) {
        // Returns null unless the client is connected.
        if(client.isConnected()) {
            DataApi.GetFdForAssetResult result = (DataApi.GetFdForAssetResult) Wearable.DataApi.getFdForAsset(client, asset).await();
            // await() blocks until the file descriptor arrives, so this must not run on the main
            // thread.
            return BitmapFactory.decodeStream(result.getInputStream());
        }
        return null;
    }

    public void disconnect() {
        client.disconnect();
    }

    public void sendMessage(String path, byte[] data, ResultCallback callback) {
        if(client.isConnected()) {
            sendMessageNow(path, data, callback);

        } else {
            // Each call made while disconnected spawns its own thread, so several pending sends
            // each wait for the connection separately.
            new Thread(new SendMessageTask(this, path, data, callback)).start();
        }
    }

}
