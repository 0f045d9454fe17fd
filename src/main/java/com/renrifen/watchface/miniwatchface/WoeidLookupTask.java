package com.renrifen.watchface.miniwatchface;

import android.os.AsyncTask;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Looks up the weather for one woeid off the main thread, then sends the answer to the watch over
 * the service's client. Nothing is sent when the lookup fails.
 */
class WoeidLookupTask extends AsyncTask<String, Void, String> {

    final LocationService service;

    WoeidLookupTask(LocationService service) {
        this.service = service;
    }

    @Override
    protected String doInBackground(String... woeids) {
        try {
            Request request = new Request.Builder().url("http://weather.yahooapis.com/forecastjson?w=" + woeids[0]).build();
            Response response = new OkHttpClient().newCall(request).execute();
            if(response.code() == 200) {
                return response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String weather) {
        if(weather != null) {
            service.wearClient.sendMessage("/WEATHER_DATA", weather.getBytes(), null);
        }
    }
}
