/*
 * Hosts the main tabbed pager and keeps the watch's settings in step with the phone. On creation
 * it asks the watch for its app list and opens the tab index passed in SHOW_TAB_INDEX; after that,
 * any shared preference change sends every PrefDefaults key, each read with its default, to the
 * watch as one JSON message. initPreference binds a preference entry to PreferenceChangeTracker
 * and replays its stored value through it.
 */
package com.renrifen.watchface.miniwatchface;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.common.api.GoogleApiClient;
import com.npi.miniwatchface.R;
import com.renrifen.watchface.miniwatchface.view.SlidingTabLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends TrackedActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private WearableClient wearClient;
    GoogleApiClient apiClient;
    private SharedPreferences preferences;
    /**
     * Starts true and is false only while initPreference replays a stored value through the change
     * listener.
     */
    boolean ignoreChanges = true;

    private Preference.OnPreferenceChangeListener preferenceListener = new PreferenceChangeTracker(this);

    /**
     * Replays the stored value, or the PrefDefaults default when none is stored, so the listener
     * sees the same value the watch sync would send.
     */
    void initPreference(Preference pref) {
        ignoreChanges = false;
        pref.setOnPreferenceChangeListener(preferenceListener);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The default's type picks the getter; a key with no PrefDefaults entry, or a default of
        // another type, gets the listener but no replayed value.
        Object def = PrefDefaults.getDefaults().get(pref.getKey());
        if(def instanceof Integer) {
            int val = preferences.getInt(pref.getKey(), (Integer)def);
            preferenceListener.onPreferenceChange(pref, val);
        } else if(def instanceof String) {
            String val = preferences.getString(pref.getKey(), (String)def);
            preferenceListener.onPreferenceChange(pref, val);
        } else if(def instanceof Boolean) {
            Boolean val = preferences.getBoolean(pref.getKey(), (Boolean)def);
            preferenceListener.onPreferenceChange(pref, val);
        }
        ignoreChanges = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        wearClient = new WearableClient(this, new MainConnectionListener(this));
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.viewPager = (ViewPager)findViewById(R.id.pager);
        this.pagerAdapter = new MainPagerAdapter(this, this, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        this.tabLayout = (SlidingTabLayout)findViewById(R.id.sliding_tabs);
        tabLayout.setTabViewResources(R.layout.tab_item, R.id.tab_text);
        tabLayout.setDistributeEvenly(true);
        MainColorProvider colorProvider = new MainColorProvider(this);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        tabLayout.setCustomTabColorizer(colorProvider);
        tabLayout.setViewPager(viewPager);
        // Sent on every creation, including recreation after a configuration change.
        wearClient.sendMessage("/GET_APP_LIST", new byte[0], null);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered only after wearClient is built, and unregistered in onDestroy before the
        // client disconnects.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Defaults to the first tab; DataLayerListenerService passes 1.
        int index = getIntent().getIntExtra("SHOW_TAB_INDEX", 0);
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        wearClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // The changed key is not used: every change resends all keys. With defaults {a: 1, b: "x"}
        // and a stored as 5, the payload is {"a":5,"b":"x"} in unspecified key order, sent as
        // default-charset bytes on /PREFERENCE_SYNC.
        HashMap<String, Object> defaults = PrefDefaults.getDefaults();
        try {
            // Send every known preference to the watch
            JSONObject preferenceMap = new JSONObject();
            for(String prefKey: defaults.keySet()) {
                Object pref = defaults.get(prefKey);
                if(pref instanceof Integer) {
                    int val = preferences.getInt(prefKey, (Integer)pref);
                    preferenceMap.put(prefKey, val);
                } else if(pref instanceof String) {
                    String val = preferences.getString(prefKey, (String)pref);
                    preferenceMap.put(prefKey, val);
                } else if(pref instanceof Boolean) {
                    Boolean val = preferences.getBoolean(prefKey, (Boolean)pref);
                    preferenceMap.put(prefKey, val);
                }
            }
            if(wearClient != null) {
                wearClient.sendMessage("/PREFERENCE_SYNC", preferenceMap.toString().getBytes(), null);
            }
        } catch(JSONException ex) {

        }
    }
}
