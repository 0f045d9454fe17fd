/*
 * Runs on a new thread that WearableClient starts when it is not connected. It waits up to 30
 * seconds for a connection and sends the message only if the connection succeeds. Otherwise the
 * message is dropped after a log entry.
 */
package com.renrifen.watchface.miniwatchface;

import com.google.android.gms.common.api.ResultCallback;

class SendMessageTask implements Runnable {

    final WearableClient owner;

    final String path;

    final byte[] data;

    final ResultCallback callback;

    SendMessageTask(WearableClient owner, String path, byte[] data, ResultCallback callback) {
        this.owner = owner;
        this.path = path;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        if(owner.ensureConnected()) {
            owner.sendMessageNow(path, data, callback);
        }
    }
}
