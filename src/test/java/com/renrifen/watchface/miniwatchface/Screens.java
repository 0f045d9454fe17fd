package com.renrifen.watchface.miniwatchface;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests share: finding a page, tapping a preference, reading what reached the watch and analytics. */
final class Screens {
    private Screens() {
    }

    static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the preference's row, as PreferenceScreen does for a tap on the list. */
    static void tap(PreferenceFragment fragment, String key) {
        PreferenceScreen screen = fragment.getPreferenceScreen();
        ListAdapter rows = screen.getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == fragment.findPreference(key)) {
                screen.onItemClick(null, null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** The messages that reached the watch on this path. */
    static List<String> sent(String path) {
        List<String> payloads = new ArrayList<>();
        for (MessageEvent message : Wearable.sent) {
            if (message.getPath().equals(path)) {
                payloads.add(new String(message.getData()));
            }
        }
        return payloads;
    }

    /** The analytics hits, each as event|category|action|label or screenview|screen name. */
    static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (Map<String, String> hit : Tracker.sent) {
            hits.add(hit.get("type").equals("screenview") ? "screenview|" + hit.get("screenName")
                    : "event|" + hit.get("category") + "|" + hit.get("action") + "|" + hit.get("label"));
        }
        return hits;
    }

    static void clear() {
        Wearable.sent.clear();
        Tracker.sent.clear();
    }

    /** Runs the main looper until the condition holds, for work that other threads finish. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
