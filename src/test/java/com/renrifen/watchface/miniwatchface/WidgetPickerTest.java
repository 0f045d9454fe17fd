/*
 * Robolectric tests for SelectWidgetActivity, the picker that a settings preference starts for a
 * result. Each test opens the picker with a PREFERENCE_KEY extra, reads the labels of its items
 * and taps rows through the ListView as a user would. The first test carries the result back to
 * MainActivity through the shadowed result intent. WearApplication rows saved beforehand stand for
 * watch apps, and the checks read Screens.hits() and Screens.sent(path) after Screens.clear() has
 * run before each test.
 */
package com.renrifen.watchface.miniwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.npi.miniwatchface.R;
import com.renrifen.watchface.miniwatchface.model.WearApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class WidgetPickerTest {
    /**
     * For a widget key the picker lists these built-in options in this order, ahead of the enabled
     * stored apps.
     */
    private static final List<String> SYSTEM = Arrays.asList("Active App List", "Active Quick Settings",
            "Cell phone WiFi toggle", "Find my phone", "Cell phone Hotspot toggle", "Weather",
            "Cell phone battery indicator", "Active Wear Mini Launcher");

    @Before
    public void clear() {
        Screens.clear();
        // Background tasks run inline on the calling thread; their results are still posted to the
        // main looper, which open() idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Enabled is 1 or 0: in the first test only the row saved with 1 is listed. The activity name
     * is the package plus .Main, which is why the tracked hit ends in com.maps/.Main.
     */
    static void storeApp(long recordId, String label, String packageName, long enabled) {
        WearApplication app = new WearApplication();
        app.recordId = recordId;
        app.label = label;
        app.packageName = packageName;
        app.activityName = packageName + ".Main";
        app.enabled = enabled;
        app.save();
    }

    private static SelectWidgetActivity open(Intent intent) {
        SelectWidgetActivity picker = Robolectric.buildActivity(SelectWidgetActivity.class, intent).setup().get();
        // Runs the work the picker posted during setup, so its items are loaded before labels()
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static SelectWidgetActivity open(String key) {
        return open(new Intent(RuntimeEnvironment.getApplication(), SelectWidgetActivity.class).putExtra("PREFERENCE_KEY", key));
    }

    private static List<String> labels(SelectWidgetActivity picker) {
        List<String> labels = new ArrayList<>();
        for (Object item : picker.items) {
            labels.add(((WidgetListItem) item).label);
        }
        return labels;
    }

    /** Taps the row with that label. */
    private static void choose(SelectWidgetActivity picker, String label) {
        ListView list = (ListView) picker.findViewById(R.id.appListView);
        // An absent label gives position -1, so the label must match an item exactly.
        int position = labels(picker).indexOf(label);
        // performItemClick needs a row view, so one is built from the adapter; the position
        // doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Lets work posted by the click, such as showing a popup, run before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedAppIsStoredShownAndTracked() {
        storeApp(42, "Maps", "com.maps", 1);
        storeApp(43, "Old", "com.old", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragment settings = Screens.page(main, SettingsFragment.class);
        // Tapping left_widget must start the picker for a result; the captured request is used
        // below both to open the picker and to deliver its answer.
        Screens.tap(settings, "left_widget");
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectWidgetActivity.class.getName(), request.intent.getComponent().getClassName());

        SelectWidgetActivity picker = open(request.intent);
        // The enabled Maps row follows the eight built-in options; Old, saved with enabled 0, must
        // not appear.
        List<String> expected = new ArrayList<>(SYSTEM);
        expected.add("Maps");
        assertEquals(expected, labels(picker));
        choose(picker, "Maps");
        assertTrue(picker.isFinishing());

        // Hands the picker's result code and intent back to MainActivity as if the picker had
        // returned; this delivery is what the stored value, the summary and the hit below come
        // from.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The stored value joins app_record# and the row's record id, so 42 gives app_record#42.
        assertEquals("app_record#42", PreferenceManager.getDefaultSharedPreferences(main).getString("left_widget", null));
        assertEquals("Maps", settings.findPreference("left_widget").getSummary());
        // The expected hit names the area's title, Left widget, and the pick as package/.Main,
        // built from storeApp's activity name.
        assertTrue(Screens.hits().contains("event|widgets|Left widget|com.maps/.Main"));
    }

    @Test
    public void theOtherAreaOffersTheFirstThreeOptionsAndAnEmptyListAsksTheWatch() {
        SelectWidgetActivity picker = open("interactive_options");
        // The interactive_options key offers only None and the first two built-in options, and
        // with no stored apps exactly one /GET_APP_LIST message must be sent.
        assertEquals(Arrays.asList("None", "Active App List", "Active Quick Settings"), labels(picker));
        assertEquals(1, Screens.sent("/GET_APP_LIST").size());
    }

    @Test
    public void anOptionThatNeedsTheCompanionOffersItUntilItIsInstalled() {
        SelectWidgetActivity picker = open("right_widget");
        // Without the companion launcher this option shows a popup and leaves the picker open;
        // download opens the store page by market uri, and close dismisses the popup.
        choose(picker, "Find my phone");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertFalse(picker.isFinishing());
        popup.getContentView().findViewById(R.id.download).performClick();
        assertEquals("market://details?id=com.npi.wearminilauncher", shadowOf(picker).getNextStartedActivity().getDataString());
        popup.getContentView().findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());

        PackageInfo companion = new PackageInfo();
        companion.packageName = "com.npi.wearminilauncher";
        companion.versionCode = 40200;
        // Once the companion package is installed in the shadowed package manager with versionCode
        // 40200, the same tap finishes the picker with a result.
        shadowOf(picker.getPackageManager()).installPackage(companion);
        choose(picker, "Find my phone");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The built-in option's value is sent back under PREFERENCE_VALUE.
        assertEquals("system.findmyphone", shadowOf(picker).getResultIntent().getStringExtra("PREFERENCE_VALUE"));
    }
}
