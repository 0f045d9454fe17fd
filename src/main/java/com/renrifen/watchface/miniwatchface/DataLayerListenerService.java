/*
 * Receives the watch's data layer traffic on the phone. An /APP_LIST data item rebuilds the stored
 * app table: every row is first disabled, then each "app_record#<id>" entry whose icon loads and
 * saves is upserted by record id and enabled again, so apps left out of the latest list stay
 * disabled. Messages either forward analytics events and screen views sent by the watch, or open
 * MainActivity on tab index 1. The tracker and icon loader are built in onCreate, which the
 * service lifecycle runs before any callback.
 */
package com.renrifen.watchface.miniwatchface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.npi.miniwatchface.R;
import com.renrifen.watchface.miniwatchface.model.WearApplication;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DataLayerListenerService extends WearableListenerService {
    private Handler handler;
    /**
     * Static, so it is shared by every instance; set true by any data change, message or peer
     * connection and false when a peer disconnects.
     */
    private static boolean active = false;
    private Tracker tracker;
    private WearableClient iconLoader;

    public DataLayerListenerService() {
        // Only the handler is made in the constructor; the tracker and icon loader wait for
        // onCreate, since a service's context is attached only after construction.
        handler = new LocationServiceStarter(this);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        active = true;
        Log.d("AppDataLayer", "onDataChanged: " + dataEvents);
        for(DataEvent event: dataEvents) {
            // Deleted items and data items on any other path are ignored.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                if (event.getDataItem().getUri().getPath().equals("/APP_LIST")) {
                    DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
                    Set<String> keys = dataMap.keySet();
                    IconStore iconStore = new IconStore(this);
                    // Disable every stored app; each app record saved below is enabled again
                    ActiveAndroid.execSQL("update wear_application set enabled = 0;");
                    for(String key: keys) {
                        // "app_record#12" gives two parts and is used; "a#b#c" gives three and
                        // "app_record#" gives one, because split drops trailing empty strings, so
                        // both are skipped.
                        String[] parts = key.split("#");
                        if(parts.length != 2) {
                            continue;
                        }
                        if(parts[0].equals("app_record")) {
                            DataMap record = dataMap.getDataMap(key);
                            String appName = record.getString("appName");
                            String activityName = record.getString("activityName");
                            String packageName = record.getString("packageName");
                            Long recordId = record.getLong("recordId");
                            Long installTime = record.getLong("installTime");
                            Long launcherCount = record.getLong("launcherCount");
                            Asset asset = record.getAsset("icon");
                            Bitmap icon = iconLoader.loadBitmap(asset);
                            // A missing icon here, or a failed store below, skips the record,
                            // which then stays disabled from the bulk update.
                            if(icon == null) {
                                continue;
                            }
                            boolean saved = iconStore.storeIcon(recordId, icon, false);
                            if(!saved) {
                                continue;
                            }
                            // Looking the row up by record id makes a repeated list update the row
                            // instead of adding a duplicate.
                            WearApplication app = new Select().from(WearApplication.class).where("record_id=?", recordId).executeSingle();
                            // Only new rows get blocked and excluded set to 0 and an install
                            // event; existing rows keep their blocked and excluded values.
                            if(app == null) {
                                app = new WearApplication();
                                app.blocked = 0L;
                                app.excluded = 0L;
                                // The label is "package/activity" with the package name removed
                                // from the activity, so com.x and com.x.Main give "com.x/.Main".
                                tracker.send(new HitBuilders.EventBuilder().setCategory("wear").setAction("appInstall").setLabel(packageName + "/" + activityName.replace(packageName, "")).build());
                            }

                            app.label = appName;
                            app.activityName = activityName;
                            app.packageName = packageName;
                            app.recordId = recordId;
                            app.installTime = installTime;
                            app.launcherCount = launcherCount;
                            // Re-enables the row that the bulk update disabled.
                            app.enabled = 1L;
                            app.save();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        active = true;
        // Every message, whatever its path, posts message 1 to the handler before its path is
        // handled.
        handler.sendEmptyMessage(1);
        String path = messageEvent.getPath();
        if (path.equals("/SEND_EVENT")) {
            // The payload is decoded with the platform default charset and must be a JSON object
            // with string fields c, a and l; if any is missing or the text is not JSON, no event
            // is sent.
            String message = new String(messageEvent.getData());
            try {
                JSONObject jsonObject = new JSONObject(message);
                String c = jsonObject.getString("c");
                String a = jsonObject.getString("a");
                String l = jsonObject.getString("l");
                tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(c)
                    .setAction(a)
                    .setLabel(l)
                    .build());
            } catch(JSONException e) {

            }
        } else if (path.equals("/SEND_SCREEN_VIEW")) {
            String message = new String(messageEvent.getData());
            // The screen name stays set on the tracker, so later hits carry it until another
            // screen view replaces it.
            tracker.setScreenName(message);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } else if (path.equals("/OPEN_WML_GOOGLE_PLAY")) {
            Intent intent = new Intent(this, MainActivity.class);
            // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK;
            // MainActivity reads SHOW_TAB_INDEX to open its pager at index 1.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SHOW_TAB_INDEX", 1);
            this.startActivity(intent);
        }
    }

    @Override
    public void onPeerConnected(Node peer) {
        active = true;
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        active = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        iconLoader = new WearableClient(this, new NoOpConnectionListener(this));
        Log.d("mobile", "DataLayerListenerService onCreate");
    }

    @Override
    public void onDestroy() {
        Log.d("mobile", "DataLayerListenerService onDestroy");
        super.onDestroy();
    }
}
