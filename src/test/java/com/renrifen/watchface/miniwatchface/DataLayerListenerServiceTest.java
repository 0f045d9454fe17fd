/*
 * Drives the data layer listener service with an app list data item and with watch messages. It
 * then checks the rows stored in the database, the icon files, the analytics hits and the activity
 * and services the service started. Recorded messages and hits are cleared before each test, so
 * every count starts at zero.
 */
package com.renrifen.watchface.miniwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.activeandroid.query.Select;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.renrifen.watchface.miniwatchface.model.WearApplication;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLayerListenerServiceTest {
    private DataLayerListenerService service;

    @Before
    public void create() {
        Screens.clear();
        service = Robolectric.setupService(DataLayerListenerService.class);
    }

    /**
     * Builds one app entry in the shape the service reads. The install time is 1000 plus the
     * record id, so record 1 is expected back with 1001.
     */
    private static DataMap record(long recordId, String name, String packageName, byte[] icon) {
        DataMap app = new DataMap();
        app.putString("appName", name);
        app.putString("activityName", packageName + ".Main");
        app.putString("packageName", packageName);
        app.putLong("recordId", recordId);
        app.putLong("installTime", 1000 + recordId);
        app.putLong("launcherCount", 3);
        // The icon arrives as an asset of PNG bytes, and the service is expected to save it
        // through IconStore under the record id.
        app.putAsset("icon", Asset.createFromBytes(icon));
        return app;
    }

    /**
     * A blank 4 by 4 bitmap encoded as PNG gives just enough bytes for IconStore.loadIcon to
     * decode a bitmap.
     */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Wraps the map in a changed data item whose path ends in APP_LIST, which is where the service
     * is expected to read an app list.
     */
    private void receive(DataMap appList) {
        service.onDataChanged(new DataEventBuffer(new DataEvent(DataEvent.TYPE_CHANGED,
                new DataItem(Uri.parse("wear://watch/APP_LIST"), appList))));
    }

    /**
     * Ordering by record_id lets the checks index rows by position.
     */
    private static List<WearApplication> rows() {
        return new Select().from(WearApplication.class).orderBy("record_id").execute();
    }

    @Test
    public void anAppListStoresEachAppAndItsIcon() {
        // Record 7 is stored before the list arrives and does not appear in it.
        WidgetPickerTest.storeApp(7, "Gone", "com.gone", 1);
        DataMap appList = new DataMap();
        appList.putDataMap("app_record#1", record(1, "Maps", "com.maps", png()));
        appList.putDataMap("app_record#2", record(2, "Mail", "com.mail", png()));
        // Two of the four keys lack a single number after the #. The test still expects three rows
        // in all, and install hits for Maps and Mail only.
        appList.putDataMap("app_record", record(3, "No id", "com.none", png()));
        appList.putDataMap("app_record#4#5", record(4, "Two ids", "com.two", png()));
        receive(appList);

        List<WearApplication> rows = rows();
        assertEquals(3, rows.size());
        WearApplication maps = rows.get(0);
        // The fields are label, package, activity, record id, install time and launcher count,
        // then enabled, blocked and excluded. A new app arrives enabled, with neither blocked nor
        // excluded set.
        assertEquals(Arrays.asList("Maps", "com.maps", "com.maps.Main", 1L, 1001L, 3L, 1L, 0L, 0L),
                Arrays.asList(maps.label, maps.packageName, maps.activityName, maps.recordId, maps.installTime,
                        maps.launcherCount, maps.enabled, maps.blocked, maps.excluded));
        assertEquals("Mail", rows.get(1).label);
        assertEquals(1L, (long) rows.get(1).enabled);
        // The last row, the one with the highest record id, is expected to be disabled.
        assertEquals(0L, (long) rows.get(2).enabled);
        assertNotNull(new IconStore(service).loadIcon(1L, false));
        assertNotNull(new IconStore(service).loadIcon(2L, false));
        // The hits are sorted first, so the test does not depend on the order in which the service
        // walks the map's keys.
        List<String> hits = new ArrayList<>(Screens.hits());
        Collections.sort(hits);
        // An install's label joins the package and the activity with a slash, with the package
        // prefix cut to a dot: com.maps and com.maps.Main give com.maps/.Main.
        assertEquals(Arrays.asList("event|wear|appInstall|com.mail/.Main", "event|wear|appInstall|com.maps/.Main"), hits);
    }

    @Test
    public void aKnownAppKeepsItsFlagsAndIsNoInstall() {
        // Record 1 is stored first, and blocked and excluded are then set on it, so the incoming
        // entry for the same record is an update.
        WidgetPickerTest.storeApp(1, "Old name", "com.maps", 0);
        WearApplication known = rows().get(0);
        known.blocked = 1L;
        known.excluded = 1L;
        known.save();
        DataMap appList = new DataMap();
        appList.putDataMap("app_record#1", record(1, "Maps", "com.maps", png()));
        receive(appList);

        WearApplication maps = rows().get(0);
        // The label is refreshed from the watch, blocked and excluded keep the stored 1, and
        // enabled is expected as 1.
        assertEquals(Arrays.asList("Maps", 1L, 1L, 1L), Arrays.asList(maps.label, maps.enabled, maps.blocked, maps.excluded));
        assertEquals(1, rows().size());
        // No hit is recorded, because a record id that is already stored is not counted as an
        // install.
        assertEquals(0, Screens.hits().size());
    }

    @Test
    public void messagesBecomeHitsOpenTheAboutTabAndStartTheLocationService() {
        // This event has a category, an action and a label and becomes one hit. The next one lacks
        // an action and a label, the third is not JSON, and neither of them yields a hit.
        service.onMessageReceived(new MessageEvent("/SEND_EVENT", "{\"c\":\"menu\",\"a\":\"open\",\"l\":\"apps\"}".getBytes()));
        service.onMessageReceived(new MessageEvent("/SEND_EVENT", "{\"c\":\"menu\"}".getBytes()));
        service.onMessageReceived(new MessageEvent("/SEND_EVENT", "not json".getBytes()));
        // A screen-view message carries the screen name as plain text.
        service.onMessageReceived(new MessageEvent("/SEND_SCREEN_VIEW", "Watch menu".getBytes()));
        service.onMessageReceived(new MessageEvent("/OPEN_WML_GOOGLE_PLAY", new byte[0]));
        assertEquals(Arrays.asList("event|menu|open|apps", "screenview|Watch menu"), Screens.hits());

        // The started activity is the main activity. Its tab index extra is 1, and the new-task
        // flag is set, which Android requires for an activity started from a service.
        Intent open = shadowOf(service).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("SHOW_TAB_INDEX", 0));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, open.getFlags());

        // Idling the main looper runs work the service posted. After that, five location service
        // starts are expected, as many as the messages sent above, and no more.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5; i++) {
            assertEquals(LocationService.class.getName(), shadowOf(service).getNextStartedService().getComponent().getClassName());
        }
        assertNull(shadowOf(service).getNextStartedService());
    }
}
