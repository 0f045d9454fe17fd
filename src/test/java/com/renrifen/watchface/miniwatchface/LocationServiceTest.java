/*
 * Runs the location service against a shadowed geocoder and a local weather server, reached by
 * routing HTTP through proxy properties. It follows a location fix to the stored location, address
 * and woeid, and to the weather message sent to the watch. Other tests cover a failed lookup, the
 * battery broadcast and the timer period set by the update interval preference. Every test starts
 * the service itself, and tearDown destroys it and stops the server.
 */
package com.renrifen.watchface.miniwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.YahooServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationServiceTest.PlaceGeocoder.class)
public class LocationServiceTest {

    /** The device's geocoder, answering with the address a test gives it. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * The list is static so that the shadow, which Robolectric creates, and the tests share
         * it; setUp clears it, so places do not carry over from one test to the next.
         */
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Every coordinate gets the same list, so each test chooses the place by what it adds,
            // whatever fix it sends.
            return addresses;
        }
    }

    private YahooServer server;
    private ServiceController<LocationService> controller;
    private SharedPreferences preferences;
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        Screens.clear();
        server = new YahooServer(0, "stubs/standin/places.tsv");
        // The proxy properties send the service's plain HTTP requests to this server, and tearDown
        // clears them again.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Context context = RuntimeEnvironment.getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        PlaceGeocoder.addresses.clear();
    }

    @After
    public void tearDown() {
        // Every test must call startService, since controller is set only there.
        controller.destroy();
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * The country code is always DE. The stored address joins the admin area, locality and country
     * code with commas, so Bavaria and Munich are stored as Bavaria,Munich,DE.
     */
    private static void placeAt(String adminArea, String locality) {
        Address address = new Address(Locale.GERMANY);
        address.setAdminArea(adminArea);
        address.setLocality(locality);
        address.setCountryCode("DE");
        PlaceGeocoder.addresses.add(address);
    }

    /**
     * Only the provider and the coordinates are set, with no time or accuracy.
     */
    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private void startService() {
        // Creates the service and delivers one start command, with flags 0 and start id 1.
        controller = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
    }

    @Test
    public void aFixBecomesAnAddressAWoeidAndTheWeather() throws Exception {
        placeAt("Bavaria", "Munich");
        // A last known GPS position exists before start, so the service works from it without any
        // simulated update.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 48.1, 11.5));
        startService();
        Screens.await(() -> Screens.sent("/WEATHER_DATA").size() == 1);
        // The location is stored longitude first: the fix at 48.1, 11.5 is saved as 11.5,48.1.
        assertEquals("11.5,48.1", preferences.getString("current_location", null));
        assertEquals("Bavaria,Munich,DE", preferences.getString("current_address", null));
        assertEquals("676757", preferences.getString("woeid", null));
        JSONObject weather = new JSONObject(Screens.sent("/WEATHER_DATA").get(0));
        assertEquals("676757", weather.getString("woeid"));
        assertEquals("Mostly Cloudy", weather.getJSONObject("condition").getString("text"));

        // Sends an address event whose woeid equals the stored one. Afterwards the saved address
        // must be unchanged, and the weather count must still be one.
        controller.get().onEventBackgroundThread(new AddressEvent("Elsewhere", "676757"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bavaria,Munich,DE", preferences.getString("current_address", null));
        assertEquals(1, Screens.sent("/WEATHER_DATA").size());
    }

    @Test
    public void aNetworkUpdateTakesTheFirstSuggestionWhenNoneMatches() throws Exception {
        // No last known position is set here, so the service can act only on the network update
        // simulated after start.
        placeAt("Bavaria", "Nuremberg");
        startService();
        shadowOf(locationManager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 49.4, 11.1));
        Screens.await(() -> Screens.sent("/WEATHER_DATA").size() == 1);
        assertEquals("Bavaria,Nuremberg,DE", preferences.getString("current_address", null));
        assertEquals("2345484", preferences.getString("woeid", null));
        assertTrue(Screens.sent("/WEATHER_DATA").get(0).contains("Partly Cloudy"));
        // Also checks LocationUtils.getParam, which gives 2 for key b in a=1&b=2.
        assertEquals("2", LocationUtils.getParam("a=1&b=2", "b"));
    }

    @Test
    public void anAddressWithoutAdminAreaIsSearchedByItsLocality() throws Exception {
        placeAt(null, "Munich");
        startService();
        // Posts the location event straight to the service's handler instead of going through the
        // location manager.
        controller.get().onEventBackgroundThread(new LocationEvent(fix(LocationManager.NETWORK_PROVIDER, 48.1, 11.5)));
        Screens.await(() -> Screens.sent("/WEATHER_DATA").size() == 1);
        // With no admin area, the address is stored as just the locality and the country code, and
        // the woeid still resolves.
        assertEquals("Munich,DE", preferences.getString("current_address", null));
        assertEquals("676757", preferences.getString("woeid", null));
    }

    @Test
    public void withTheServerDownTheAddressIsStoredWithoutWoeidAndTheServiceGoesOn() throws Exception {
        // The server is stopped before start, so every woeid lookup fails.
        server.stop();
        placeAt("Bavaria", "Munich");
        startService();
        controller.get().onEventBackgroundThread(new LocationEvent(fix(LocationManager.NETWORK_PROVIDER, 48.1, 11.5)));
        // A fixed wait stands in for Screens.await here, since no message will arrive to wait for;
        // the address must be stored by then.
        Thread.sleep(500);
        assertEquals("11.5,48.1", preferences.getString("current_location", null));
        assertEquals("Bavaria,Munich,DE", preferences.getString("current_address", null));
        // A failed lookup leaves the woeid key absent rather than writing any value.
        assertFalse(preferences.contains("woeid"));

        // Level 45 of scale 50 must reach the watch as 90, that is 45 / 50 × 100.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90.0, new JSONObject(Screens.sent("/BATTERY_DATA").get(0)).getDouble("volume"), 0.001);
    }

    @Test
    public void theUpdateIntervalSetsTheTimersPeriod() throws Exception {
        startService();
        // Reads the private weatherTask field and the period field of TimerTask by reflection.
        Field task = LocationService.class.getDeclaredField("weatherTask");
        task.setAccessible(true);
        Field period = TimerTask.class.getDeclaredField("period");
        period.setAccessible(true);
        // With no stored preference the period is 30 minutes, which is 30 × 60 × 1000 = 1,800,000
        // ms.
        assertEquals(30 * 60 * 1000L, period.getLong(task.get(controller.get())));
        // The field is read again after each commit, so a replacement task is seen too. The value
        // 6 must give 2 hours, which is 7,200,000 ms.
        preferences.edit().putString("update_weather_time", "6").commit();
        assertEquals(2 * 60 * 60 * 1000L, period.getLong(task.get(controller.get())));
        // The value 9 must bring the period back to 30 minutes.
        preferences.edit().putString("update_weather_time", "9").commit();
        assertEquals(30 * 60 * 1000L, period.getLong(task.get(controller.get())));
    }

    @Test
    public void aBatteryWithoutScaleSendsNothing() {
        startService();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Screens.sent("/BATTERY_DATA").size());
    }
}
