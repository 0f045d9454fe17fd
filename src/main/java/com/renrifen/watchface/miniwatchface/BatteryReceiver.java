/*
 * Turns battery-changed broadcasts into a JSON payload and sends it to the wearable on the
 * "/BATTERY_DATA" path, using the wearClient of the owning LocationService. Broadcasts with any
 * other action are ignored.
 */
package com.renrifen.watchface.miniwatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.json.JSONException;
import org.json.JSONObject;

class BatteryReceiver extends BroadcastReceiver {

    final LocationService service;

    BatteryReceiver(LocationService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

            JSONObject batteryData = new JSONObject();
            try {
                // Percentage as a float: level 45 with scale 90 gives 50.0. A scale of 0 gives a
                // non-finite value, which put rejects with JSONException, so nothing is sent.
                batteryData.put("volume", ((level * 1.0f) / scale) * 100.0f);
                batteryData.put("voltage", intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
                batteryData.put("temperature", intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
                batteryData.put("status", intent.getIntExtra(BatteryManager.EXTRA_STATUS, 1));
                batteryData.put("plugged", intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 1));
                // The second put on "status" replaces the first, so the payload carries this read,
                // which defaults to 2 when the extra is missing.
                batteryData.put("status", intent.getIntExtra(BatteryManager.EXTRA_STATUS, 2));
                service.wearClient.sendMessage("/BATTERY_DATA", batteryData.toString().getBytes(), null);
            } catch (JSONException e) {
            }
        }
    }
}
