/*
 * Timer job that finds the service's location id. While service.woeid is null and an address is
 * known, it searches the first comma-separated part of currentAddress and posts an AddressEvent
 * with the chosen id. Once woeid is set, it starts a WoeidLookupTask for that id instead. The
 * search is a blocking network call on the timer thread.
 */
package com.renrifen.watchface.miniwatchface;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.TimerTask;

class LocationLookupTask extends TimerTask {

    final LocationService service;

    LocationLookupTask(LocationService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {

        if(service.woeid == null && !TextUtils.isEmpty(service.currentAddress)) {

            String[] split = service.currentAddress.split(",");
            // An address made only of commas splits to an empty array, so no search runs.
            if(split.length > 0) {

                // For "Springfield,IL,US" this searches "Springfield". An exact match below needs
                // a suggestion description built in the same place,state,country form.
                List list = LocationUtils.searchLocations(split[0]);
                String woeid = null;

                // take the exact address match, else the first suggestion
                for(int i = 0;i<list.size();i++) {
                    LocationSuggestion suggestion = (LocationSuggestion) list.get(i);
                    if(i == 0) {
                        woeid = suggestion.woeid;
                    }

                    if(service.currentAddress.equals(suggestion.description)) {
                        woeid = suggestion.woeid;
                        break;
                    }

                }

                // If there are no suggestions, or the chosen one has no id, nothing is posted and
                // service.woeid stays null.
                if(woeid != null) {
                    EventBus.getDefault().post(new AddressEvent(service.currentAddress, woeid));
                }

            }

        } else if(service.woeid != null) {
            new WoeidLookupTask(service).execute(service.woeid);
        }

    }

}
