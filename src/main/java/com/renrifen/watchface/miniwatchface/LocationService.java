/*
 * Follows the phone's location and turns it into an address and woeid. A LocationEvent is posted
 * from the last known fix in onCreate, and network updates are requested on the first start
 * command; each LocationEvent is saved, reverse geocoded and matched against location suggestions
 * to post an AddressEvent. The AddressEvent handler persists the address and woeid and starts a
 * WoeidLookupTask when the id changes, while a Timer runs LocationLookupTask at the interval
 * chosen by the update_weather_time preference. EventBus, the preference listener, the battery
 * receiver and the wearable client are set up in onCreate and released in onDestroy.
 */
package com.renrifen.watchface.miniwatchface;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LocationService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {
    private LocationListener locationListener;
    private LocationManager locationManager;
    private Location lastLocation;
    /**
     * 30 minutes in milliseconds (1,800,000), the minimum time between the network updates
     * requested in onStartCommand.
     */
    private long updateInterval = 30 * 60 * 1000L;
    private SharedPreferences preferences;
    String woeid;
    String currentAddress;
    private Timer weatherTimer;
    private LocationLookupTask weatherTask;
    WearableClient wearClient;
    GoogleApiClient apiClient;
    private BatteryReceiver batteryReceiver;
    private Context context;
    /**
     * Set on the first onStartCommand so later starts of the running service do not register the
     * listener again.
     */
    private boolean locationRequested;

    public LocationService() {
        locationListener = new LocationUpdateListener(this);
    }

    /**
     * Prefers a GPS fix over a network one, and queries no disabled provider; returns null when
     * neither provider is enabled or neither has a cached fix.
     */
    private Location findLastKnownLocation() {
        Location location = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                return location;
            }
        }

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                return location;
            }
        }

        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering before the post below lets this service receive its own startup
        // LocationEvent; locationManager must also be set before the lookup.
        EventBus.getDefault().register(this);
        context = this;
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        lastLocation = findLastKnownLocation();
        if (lastLocation != null) {
            EventBus.getDefault().post(new LocationEvent(lastLocation));
        }
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restores what the AddressEvent handler saved, so after a restart a fix yielding the same
        // woeid is still ignored.
        this.currentAddress = preferences.getString("current_address", "");
        this.woeid = preferences.getString("woeid", null);

        // Called directly to start the timer with the stored interval, since the listener fires
        // only on later changes.
        onSharedPreferenceChanged(preferences, "update_weather_time");
        wearClient = new WearableClient(this, new LocationConnectionListener(this));
        batteryReceiver = new BatteryReceiver(this);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
        // away.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        if(batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        EventBus.getDefault().unregister(this);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        // Cancelling the timer stops further LocationLookupTask runs.
        weatherTimer.cancel();
        wearClient.disconnect();
        super.onDestroy();
        // Stops the network updates requested in onStartCommand.
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Runs on an EventBus background thread, so the geocoder call, which does network work, stays
     * off the main thread.
     */
    public void onEventBackgroundThread(LocationEvent event) {
        if (event != null) {
            Location location = event.getLocation();
            lastLocation = location;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // Stored longitude first, e.g. "13.4,52.5"; commit writes synchronously, which this
            // background thread allows.
            editor.putString("current_location", lastLocation.getLongitude() + "," + lastLocation.getLatitude());
            editor.commit();

            Geocoder geocoder = new Geocoder(this);

            try {
                // Asks for at most one address; an IOException, such as no network, is printed and
                // no AddressEvent is posted.
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                String address = null;
                String woeid = null;

                if (addresses.size() > 0) {
                    String adminArea = addresses.get(0).getAdminArea();
                    String locality = addresses.get(0).getLocality();
                    String country = addresses.get(0).getCountryCode();
                    // Null parts are left out: admin area "Area", locality "Town" and country "CC"
                    // give "Area,Town,CC"; with no admin area it is "Town,CC", and with all three
                    // null the address stays null and nothing is posted.
                    address = adminArea;
                    if(locality != null) {
                        address = (address != null ? address + "," : "") + locality;
                    }
                    if(country != null) {
                        address = (address != null ? address + "," : "") + country;
                    }
                    // The suggestion search uses only the address's first part, the admin area when
                    // there is one, as LocationLookupTask does.
                    List<LocationSuggestion> suggestions = address != null ? LocationUtils.searchLocations(address.split(",")[0]) : new ArrayList<LocationSuggestion>();

                    // Take the first suggestion unless one matches the full address
                    for(int i = 0; i < suggestions.size(); i++) {
                        LocationSuggestion suggestion = suggestions.get(i);
                        if(i == 0) {
                            woeid = suggestion.woeid;
                        }
                        if(address.equals(suggestion.description)) {
                            woeid = suggestion.woeid;
                            break;
                        }
                    }
                }
                
                if(address != null) {
                    EventBus.getDefault().post(new AddressEvent(address, woeid));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onEventBackgroundThread(AddressEvent event) {
        String address = event.getAddress();
        String woeid = event.getWoeid();
        // An event carrying the stored woeid leaves the stored address unchanged, even if the
        // address differs. One without a woeid stores the address, and LocationLookupTask searches
        // its woeid later.
        if(woeid == null || !woeid.equals(this.woeid)) {
            this.currentAddress = address;
            this.woeid = woeid;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("current_address", currentAddress);
            editor.putString("woeid", this.woeid);
            editor.commit();

            if(this.woeid != null) {
                // A null woeid is still written, replacing the stored one, but starts no lookup.
                new WoeidLookupTask(this).execute(this.woeid);
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any other key is ignored here.
        if(key.equals("update_weather_time")) {
            int time = 1000 * 60 * 30; //default to a 30 minute weather update
            // "1" to "8" pick 5, 10, 15 or 30 minutes or 1, 2, 3 or 5 hours, so "6" gives
            // 1000*60*60*2 = 7,200,000 ms; a missing value reads as "4", and an unknown one keeps
            // the 30 minute default.
            String val = sharedPreferences.getString(key, "4");
            switch(val) {
                case "1":
                    time = 1000 * 60 * 5;
                    break;
                case "2":
                    time = 1000 * 60 * 10;
                    break;
                case "3":
                    time = 1000 * 60 * 15;
                    break;
                case "4":
                    time = 1000 * 60 * 30;
                    break;
                case "5":
                    time = 1000 * 60 * 60;
                    break;
                case "6":
                    time = 1000 * 60 * 60 * 2;
                    break;
                case "7":
                    time = 1000 * 60 * 60 * 3;
                    break;
                case "8":
                    time = 1000 * 60 * 60 * 5;
                    break;
            }
            if(weatherTimer != null) {
                weatherTimer.cancel();
            }
            // A cancelled Timer accepts no new tasks, so every change gets a fresh Timer.
            weatherTimer = new Timer();

            if(weatherTask != null) {
                weatherTask.cancel();
            }
            // A TimerTask can be scheduled only once, so a new LocationLookupTask is built; the
            // delay of 0 runs it at once and then every time milliseconds.
            weatherTask = new LocationLookupTask(this);
            weatherTimer.scheduleAtFixedRate(weatherTask, 0, time);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!locationRequested) {
            try {
                // Network updates at least 30 minutes and 1000 metres apart; a RuntimeException,
                // such as a SecurityException when location permission is missing, is printed and
                // the flag is still set, so later starts don't try again.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, updateInterval, 1000, locationListener);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
            locationRequested = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
