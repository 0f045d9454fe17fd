/*
 * Runs a watch face as a 320-unit square scene of dial, hands, ticks, scale image and toggles, and
 * keeps it in sync with shared preferences, ambient mode and screen shape. onCreateFace builds the
 * scene and registers listeners, and onDestroyFace undoes them. onRoundChanged then writes missing
 * defaults and replays them through onSharedPreferenceChanged, which passes each known key to
 * every element. Tap, long-press and EventBus location events either act locally or go to the
 * DeviceController, which handles them only while connected. Visibility and ambient changes also
 * send usage events, once per day of month.
 */
package com.renrifen.watchface.miniwatchface;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.wearable.activity.ConfirmationActivity;

import com.renrifen.phone.DeviceController;
import com.renrifen.watchface.elements.DialFace;
import com.renrifen.watchface.elements.Face;
import com.renrifen.watchface.elements.HourHand;
import com.renrifen.watchface.elements.Indicator;
import com.renrifen.watchface.elements.ListenerRegistry;
import com.renrifen.watchface.elements.SecondHand;
import com.renrifen.watchface.elements.TouchEvent;
import com.renrifen.watchface.elements.Ticks;
import com.renrifen.watchface.elements.Toggles;
import com.renrifen.watchface.elements.WatchFaceCallbacks;
import com.renrifen.watchface.model.AppRecord;
import com.renrifen.watchface.graphics.ImageLoader;
import com.renrifen.watchface.graphics.Renderer;
import com.renrifen.watchface.graphics.ScaleImage;
import com.renrifen.watchface.graphics.Scene;
import com.renrifen.watchface.geometry.Rect;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class WatchFace extends AddressEvent implements SharedPreferences.OnSharedPreferenceChangeListener,WatchFaceCallbacks {

    /**
     * Set on every onRoundChanged call and readable from anywhere without an instance.
     */
    public static boolean roundScreen;

    /**
     * Day of month of the last logged launch; -1 means none yet, and onCreateFace restores it from
     * "mLastDay".
     */
    private int lastDay = -1;
    private DeviceController controller;
    private DialFace dial;
    Toggles toggles;
    private HourHand hourHand;
    private LocationHolder complications;
    private ScaleImage scaleCircle;
    private SecondHand secondHand;
    private Indicator indicator;
    private Ticks ticks;
    private Face face;

    private boolean showOuterDial;

    /**
     * Logs at most once per day-of-month value, because only Calendar.DAY_OF_MONTH is compared
     * with lastDay.
     */
    private void recordDailyLaunch(){
        // record daily launches
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if(currentDay != lastDay){
            lastDay = currentDay;
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor spe = sharedPref.edit();
            // The day is stored before logging so that a restart on the same day, which reloads it
            // in onCreateFace, does not log again.
            spe.putInt("mLastDay", currentDay);
            spe.apply();
            // Log
            LocationConnectionListener.onConnectionFailed(this).trackScreen("WatchFace");
            sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            long firstLaunch = sharedPref.getLong("FIRST_LAUNCH_DAY", 0);
            long lastUpdate = sharedPref.getLong("LAST_HEARTBEAT_DAY", firstLaunch);
            long now = new Date().getTime();
            long oneDay = TimeUnit.DAYS.toMillis(1);

            // With no first-launch record the first launch is stored now but treated as one day
            // ago. On that first run lastUpdate also falls back to 0, so the heartbeat branch runs
            // and LAUNCH_DAYS becomes (now - (now - oneDay)) / oneDay = 1.
            if (firstLaunch == 0) {
                spe.putLong("FIRST_LAUNCH_DAY", now);
                firstLaunch = now - oneDay;
            }

            // Launch days are reported at most once per 24 hours. For example, a first launch 10.5
            // days ago and a heartbeat 1.5 days ago give LAUNCH_DAYS = 10.
            if (now - lastUpdate >= oneDay) {
                long nLaunchDays = (now - firstLaunch) / oneDay;
                int intLaunchDays = (int) nLaunchDays;
                spe.putInt("LAUNCH_DAYS", intLaunchDays);
                spe.putLong("LAST_HEARTBEAT_DAY", now);
                // This apply also saves the FIRST_LAUNCH_DAY put above. If the heartbeat branch is
                // skipped, that put stays unapplied.
                spe.apply();

                LocationConnectionListener.onConnectionFailed(this).trackEvent("Wear",
                        Build.MANUFACTURER + " " + Build.MODEL, String.valueOf(intLaunchDays));
            }

            LocationConnectionListener.onConnectionFailed(this).trackEvent("Wear", "os version", Build.VERSION.RELEASE);

            PackageManager pkman = this.getPackageManager();
            // Both lookups share one try, so a missing wearable app package also skips the play
            // services version event.
            try {
                String ver = pkman.getPackageInfo("com.google.android.wearable.app", 0).versionName;
                LocationConnectionListener.onConnectionFailed(this).trackEvent("Wear", "android wear", ver);

                ver = pkman.getPackageInfo("com.google.android.gms", 0).versionName;
                LocationConnectionListener.onConnectionFailed(this).trackEvent("Wear", "play service version", ver);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes every default key back with its stored value, or with the default when it is absent,
     * so that each key exists in storage. Values that are not Integer, String or Boolean are not
     * written.
     */
    private void applyDefaultPreferences() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        HashMap<String, Object> defaults = LocationLookupTask.getDefaultPreferences();
        for(String key : defaults.keySet()) {
            Object defValue = defaults.get(key);
            if(defValue instanceof Integer) {
                int defInt = (Integer) defValue;
                editor.putInt(key, sharedPref.getInt(key, defInt));
            } else if(defValue instanceof String) {
                String defStr = (String) defValue;
                editor.putString(key, sharedPref.getString(key, defStr));
            } else if(defValue instanceof Boolean) {
                boolean defBool = (Boolean) defValue;
                editor.putBoolean(key, sharedPref.getBoolean(key, defBool));
            }
        }
        // commit is synchronous, so the loop below reads values that are already stored.
        editor.commit();

        // call all listeners to make sure they are up to date
        for(String key : defaults.keySet()) {
            // Replays each key so the elements and toggles take on the current values even when
            // nothing was changed. This needs the scene built by onCreateFace.
            onSharedPreferenceChanged(sharedPref, key);
        }
    }

    @Override
    public void onTap(TouchEvent info) {
        face.onTap(info.point);
    }

    @Override
    public void onSettingChanged(MainPagerAdapter setting) {
        toggles.applySetting(setting);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        recordDailyLaunch();
    }

    @Override
    public void onLongPress(TouchEvent info) {
        toggles.onLongPress(info.point);
    }

    /**
     * Ambient mode hides everything except the dial and face, which are told the mode instead.
     */
    @Override
    public void onAmbientChanged(boolean ambient) {
        recordDailyLaunch();

        dial.setAmbient(ambient);
        face.setAmbient(ambient);
        if(ambient) {
            hourHand.setVisible(false);
            scaleCircle.setVisible(false);
            secondHand.setVisible(false);
            indicator.setVisible(false);
            ticks.setVisible(false);

            toggles.setVisible(false);
        }
        else {
            // On the way back to interactive mode, refresh is called on both objects before the
            // elements are shown again.
            complications.refresh();
            controller.refresh();
            hourHand.setVisible(true);
            // The scale stays hidden unless show_outer_dial allowed it. showOuterDial is false
            // until that key has been processed.
            if (showOuterDial) {
                scaleCircle.setVisible(true);
            } else {
                scaleCircle.setVisible(false);
            }
            secondHand.setVisible(true);
            indicator.setVisible(true);
            ticks.setVisible(true);

            toggles.setVisible(true);
        }
    }

    @Override
    public void onCreateFace() {
        // Everything built here is used by the preference, ambient and event handlers, so this
        // must run before them.
        controller = new DeviceController(this);

        complications = LocationHolder.getInstance(this);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        // Restores the last logged day so a restart on the same day does not log again.
        lastDay = sharedPref.getInt("mLastDay", -1);

        Renderer g = Renderer.getInstance();
        // The viewport is a fixed 320×320 square. Elements are centred at (160, 160), except face,
        // secondHand and toggles, which are not positioned here.
        final float size = 320;
        g.setViewport(Rect.create(0f, 0f, size, size));
        Scene scene = Scene.create();

        // create background
        dial = DialFace.create();
        scene.add(dial);
        dial.setPosition(size / 2, size / 2);

        // create face
        face = Face.create();
        scene.add(face);

        // create hour hand
        hourHand = HourHand.create();
        scene.add(hourHand);
        hourHand.setPosition(size / 2, size / 2);

        secondHand = SecondHand.create();
        scene.add(secondHand);

        indicator = Indicator.create();
        scene.add(indicator);
        indicator.setPosition(size / 2, size / 2);

        // create toggles
        toggles = Toggles.create();
        scene.add(toggles);

        ticks = Ticks.create();
        scene.add(ticks);
        ticks.setPosition(size / 2, size / 2);

        // start with the circular scale; the square one is swapped in on onRoundChanged
        scaleCircle = ScaleImage.fromImage("scale_circle.png");
        scene.add(scaleCircle);
        scaleCircle.setPosition(size/2, size/2);

        g.setScene(scene);

        // Each registration here has a matching unregister in onDestroyFace.
        ListenerRegistry.getInstance().register(this, this);
        controller.setListener(new PreferenceChangeTracker(this));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRoundChanged(boolean screenRound) {
        WatchFace.roundScreen = screenRound;
        if(screenRound) {
            scaleCircle.setImage(ImageLoader.getInstance().getImage("scale_circle.png"));
        }
        else {
            scaleCircle.setImage(ImageLoader.getInstance().getImage("scale_square.png"));
        }
        dial.setRound(screenRound);

        applyDefaultPreferences();
        controller.refresh();
    }

    @Override
    public void onDestroyFace() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);

        complications.release();
        EventBus.getDefault().unregister(this);
        ListenerRegistry.getInstance().unregister(this, this);
        controller.release();

        Renderer.getInstance().release();
    }

    /**
     * Opens a ConfirmationActivity with the "Check your phone" message. It is used whenever a
     * phone action is asked for while the controller is not connected.
     */
    public void showPhoneCheckMessage() {
        startActivity(new Intent(this, ConfirmationActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("animation_type", 2)
                .putExtra("message", "Check your phone"));
        // Asks for a redraw after the confirmation activity has been started.
        this.invalidateFace();
    }

    /**
     * EventBus finds this method by its onEvent name and its LocationEvent parameter. Every system
     * location is tracked first and then carried out only if the controller is connected.
     */
    public void onEvent(LocationEvent info) {
        String location = info.getLocation();
        String category = info.getCategory();
        switch (location) {
            case "system.launcher":
                LocationConnectionListener.onConnectionFailed(this).trackEvent("Wear", category, location);

                if(controller.isConnected() == true) {
                    controller.openLauncher();
                } else {
                    showPhoneCheckMessage();
                }
                break;
            case "system.findmyphone":
                LocationConnectionListener.onConnectionFailed(this).trackEvent("Wear", category, location);

                if(controller.isConnected() == true) {
                    controller.findPhone();
                } else {
                    showPhoneCheckMessage();
                }
                break;
            case "system.wifi":
                LocationConnectionListener.onConnectionFailed(this).trackEvent("Wear", category, location);

                if(controller.isConnected() == true) {
                    // The toggle's local state is flipped before the controller call, so the icon
                    // changes without waiting for a reply. The hotspot case works the same way.
                    toggles.setWifiEnabled(!toggles.isWifiEnabled());
                    controller.toggleWifi();
                } else {
                    showPhoneCheckMessage();
                }
                break;
            case "system.applist":
                LocationConnectionListener.onConnectionFailed(this).trackEvent("Wear", category, location);

                if(controller.isConnected() == true) {
                    controller.openAppList();
                } else {
                    showPhoneCheckMessage();
                }
                break;
            case "system.quicksettings":
                LocationConnectionListener.onConnectionFailed(this).trackEvent("Wear", category, location);

                if(controller.isConnected() == true) {
                    controller.openQuickSettings();
                } else {
                    showPhoneCheckMessage();
                }
                break;
            case "system.hotspot":
                LocationConnectionListener.onConnectionFailed(this).trackEvent("Wear", category, location);

                if(controller.isConnected() == true) {
                    toggles.setHotspotEnabled(!toggles.isHotspotEnabled());
                    controller.toggleHotspot();
                } else {
                    showPhoneCheckMessage();
                }
                break;
            default:
                // A location such as "app_record#42" splits into ["app_record", "42"] and loads
                // the AppRecord with id 42. Any other form of location is ignored.
                if (location.startsWith("app_record#")) {
                    String[] split = location.split("#");
                    if (split.length == 2) {
                        AppRecord r = AppRecord.load(AppRecord.class, Long.parseLong(split[1]));
                        if (r != null) {
                            try {
                                // The label drops the package name from the activity name. For
                                // example, package "com.x" with activity "com.x.Main" gives
                                // "com.x/.Main".
                                LocationConnectionListener.onConnectionFailed(this).trackEvent("Wear", category, r.packageName + "/" + r.activityName.replace(r.packageName, ""));

                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName(r.packageName, r.activityName));
                                // NEW_TASK is set because the activity is started from a context
                                // outside any activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                this.startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
        HashMap<String, Object> defaults = LocationLookupTask.getDefaultPreferences();
        // Keys with no entry in the defaults map are ignored. This covers bookkeeping keys such as
        // "mLastDay", which this class writes itself.
        if(defaults.get(key) == null)
            return;

        if(key.equals("show_outer_dial")) {
            // A missing value counts as true here, although showOuterDial itself starts as false.
            showOuterDial = sharedPref.getBoolean("show_outer_dial", true);
            if (showOuterDial) {
                scaleCircle.setVisible(true);
            } else {
                scaleCircle.setVisible(false);
            }
        }

        complications.refresh();

        // Every element gets every known key and picks out the ones it uses. Toggles is updated
        // last.
        dial.onPreferenceChanged(sharedPref, key);
        hourHand.onPreferenceChanged(sharedPref, key);
        secondHand.onPreferenceChanged(sharedPref, key);
        indicator.onPreferenceChanged(sharedPref, key);
        ticks.onPreferenceChanged(sharedPref, key);
        face.onPreferenceChanged(sharedPref, key);

        toggles.onPreferenceChanged(sharedPref, key);
    }
}
