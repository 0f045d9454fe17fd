package com.renrifen.watchface.miniwatchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.wearable.Asset;

import java.util.concurrent.TimeUnit;

/**
 * Holds one client, built and started in the constructor. listener must be non-null, because both
 * callback classes dereference it.
 */
public class WearableClient {

    static final String tag = WearableClient.class.getSimpleName();

    com.google.android.gms.common.api.k client;

    WearConnectionListener listener;

    public WearableClient(Context context, WearConnectionListener listener) {
        this.listener = listener;
        client = new com.google.android.gms.common.api.l(context)
                .a(new ClientConnectionCallbacks(this))
                .a(new ClientConnectionFailedListener(this))
                .a(com.google.android.gms.wearable.s.g)
                .b();

        client.b();
    }

    final void sendMessageNow(String path, byte[] data, com.google.android.gms.common.api.s callback) {
        // The callback, if any, is attached once per node that the lookup returns.
        com.google.android.gms.wearable.s.c.a(client).a(new SendToNodesCallback(this, path, data, callback));
    }

    /**
     * Blocks for up to 30 seconds, so it must run off the main thread. Returns false if client.a's
     * result fails b().
     */
    final boolean ensureConnected() {
        if(!client.d()) {
            com.google.android.gms.common.a_2 result = client.a(30L, TimeUnit.SECONDS);
            if(!result.b()) {
                Log.e(tag, "Failed to connect to GoogleApiClient.");
                return false;
            }
        }
        return true;
    }

    public Bitmap loadBitmap(Asset asset) {
        // Returns null unless client.d() is true.
        if(client.d()) {
            com.google.android.gms.wearable.d result = (com.google.android.gms.wearable.d) com.google.android.gms.wearable.s.a.a(client, asset).b();
            return BitmapFactory.decodeStream(result.c());
        }
        return null;
    }

    public void disconnect() {
        client.c();
    }

    public void sendMessage(String path, byte[] data, com.google.android.gms.common.api.s callback) {
        if(client.d()) {
            sendMessageNow(path, data, callback);

        } else {
            // Each call starts its own thread, which waits in ensureConnected. If that fails, the
            // message is dropped and callback never runs.
            new Thread(new SendMessageTask(this, path, data, callback)).start();
        }
    }

}
