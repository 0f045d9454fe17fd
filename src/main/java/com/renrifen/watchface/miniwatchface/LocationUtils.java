/*
 * Static helpers for location search. They parse "name=value" strings, query a web suggestion
 * service for places that match a name, and check the installed version of a companion package.
 * searchLocations builds the LocationSuggestion descriptions that LocationLookupTask compares with
 * the current address, so the description format has to match how those addresses are written.
 */
package com.renrifen.watchface.miniwatchface;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtils {
	
	// Returns the value of paramName in a separator-delimited "name=value" list, or null if absent.
	public static String extractParam(String content, String paramName, String separator) {
        String result = null;
        // The first "name=" occurrence wins. The value ends at the next separator, or at the end
        // for the last pair: getParam("a=1&b=2", "b") is "2".
        int paramValueStart = content.indexOf(paramName + "=");
        if (paramValueStart != -1) {
            // The separator search starts at the name's own position, so a value ends at the
            // separator of its own pair, not at one that comes earlier.
            int paramValueEnd = content.indexOf(separator, paramValueStart);
            if (paramValueEnd == -1) {
                paramValueEnd = content.length();
            }
            result = content.substring(paramValueStart+paramName.length()+separator.length(), paramValueEnd);
        }
        return result;
    }

	public static String getParam(String content, String paramName) {
        return extractParam(content, paramName, "&");
    }
	
	/**
	 * Makes a blocking network call, so it must not run on the main thread. Returns a raw List of
	 * LocationSuggestion. The list is empty on a non-200 reply or on any encoding, I/O or JSON
	 * error.
	 */
	public static List searchLocations(String locationName) {
		List locations = new ArrayList();
		
		try {
			String encodedLocationName = URLEncoder.encode(locationName, "UTF-8");
			String url = "http://search.yahoo.com/sugg/gossip/gossip-gl-location/?appid=YOUR_APP_ID&output=sd1&command="+encodedLocationName;
			OkHttpClient httpClient = new OkHttpClient();
			Request request = new Request.Builder().url(url).build();
			Response response = httpClient.newCall(request).execute();
			if(response.code() == 200) {
				// string() reads the whole body and closes it, so only the non-200 branch needs an
				// explicit close.
				String body = response.body().string();
				JSONObject bodyJson = new JSONObject(body);
				JSONArray locationList = bodyJson.getJSONArray("r");
				if(locationList != null) {
					for (int i = 0; i < locationList.length(); i++) {
						JSONObject location = locationList.getJSONObject(i);
						// Each entry holds the place name in "k" and an &-separated parameter list
						// in "d", such as "iso=US&s=Illinois&sc=IL&woeid=12".
						String locationDetails = location.getString("d");
						String place = location.getString("k");
						String country = getParam(locationDetails, "iso");
						String woeid = getParam(locationDetails, "woeid");
						String state = getParam(locationDetails, "s");
						String stateCode = getParam(locationDetails, "sc");
						
						// Example: place "Springfield", sc "IL" and iso "US" give
						// "Springfield,IL,US". Without sc the full state name is used instead. A
						// missing iso leaves a trailing comma, as in "Springfield,IL,".
						StringBuilder stringBuilder = new StringBuilder();
						if(place != null && !TextUtils.isEmpty(place)) {
							stringBuilder.append(place+",");
						}
						if(stateCode != null && !TextUtils.isEmpty(stateCode)) {
							stringBuilder.append(stateCode+",");
						} else if(state != null && !TextUtils.isEmpty(state)) {
							stringBuilder.append(state+",");
						}
						if(country != null) {
							stringBuilder.append(country);
						}
						
						LocationSuggestion suggestion = new LocationSuggestion();
						suggestion.description = stringBuilder.toString();
						suggestion.woeid = woeid;
						
						// A suggestion whose description is already in the list is skipped, so the
						// first such entry and its woeid are kept.
						boolean found = false;
						for(int y = 0;y<locations.size();y++) {
							LocationSuggestion currentSuggestion = (LocationSuggestion)locations.get(y);
							if(currentSuggestion.description.equals(suggestion.description)) {
								found = true;
							}
						}
						if(!found) {
							locations.add(suggestion);
						}
					}
				}
				
			} else {
				response.body().close();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return locations;
	}
	
    // True if the launcher app is installed in version 40200 or newer.
    public static boolean isCompanionInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo phoneInfo = pm.getPackageInfo("com.npi.wearminilauncher", 0);
            if(phoneInfo.versionCode >= 40200) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
	
}
