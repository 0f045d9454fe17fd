/*
 * Builds the selection list for SelectWidgetActivity off the main thread and installs it on the
 * main thread. System options come first, filtered by the activity's preferenceKey, followed by
 * enabled stored watch apps sorted by label, with icons read from IconStore.
 */
package com.renrifen.watchface.miniwatchface;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.activeandroid.query.Select;
import com.renrifen.watchface.miniwatchface.model.WearApplication;

import java.util.ArrayList;
import java.util.List;

class LoadItemsTask extends AsyncTask<Void, Void, List> {
    final SelectWidgetActivity activity;

    LoadItemsTask(SelectWidgetActivity activity) {
        this.activity = activity;
    }

    protected List loadItems(Void... params) {
        List items = new ArrayList();

        // "interactive_options" offers only the first three system options; the others skip "None"
        for(int i = 0; i < activity.systemOptions.length; i++) {
            // With 9 options, interactive_options gets indexes 0, 1 and 2; any other key gets 1 to
            // 8.
            if(activity.preferenceKey.equals("interactive_options") && i > 2) {
                continue;
            }
            if(!activity.preferenceKey.equals("interactive_options") && i == 0) {
                continue;
            }
            WidgetListItem item = new WidgetListItem(activity);
            item.label = activity.systemOptions[i].label;
            item.isSystem = true;
            item.systemOption = activity.systemOptions[i];
            item.icon = BitmapFactory.decodeResource(activity.getResources(),
                    activity.systemOptions[i].iconRes);
            items.add(item);
        }

        List<WearApplication> apps = new Select()
                .from(WearApplication.class)
                .orderBy("label")
                .execute();

        if(apps.size() == 0) {
            // An empty table sends a request to the watch, but this pass still lists only the
            // system options and nothing here loads again.
            activity.wearClient.sendMessage("/GET_APP_LIST", new byte[0], null);
        }

        IconStore iconStore = new IconStore(activity);
        for(WearApplication app: apps) {
            // Disabled apps and one fixed package name are left out.
            if(app.enabled == 0 || app.packageName.equals("com.npi.wearminilauncher")) {
                continue;
            }
            WidgetListItem item = new WidgetListItem(activity);
            item.label = app.label;
            // Icons are read by record id, the same id DataLayerListenerService stores them under.
            item.icon = iconStore.loadIcon(app.recordId, false);
            item.appRecord = app;
            items.add(item);
        }

        return items;
    }

    /**
     * Reached through onPostExecute on the main thread; the list is swapped before
     * notifyDataSetChanged so the adapter redraws from the new items.
     */
    protected void showItems(List items) {
        activity.items = items;
        activity.adapter.notifyDataSetChanged();
        activity.loadingDialog.dismiss();
    }

    @Override
    protected List doInBackground(Void... params) {
        return loadItems(params);
    }

    @Override
    protected void onPostExecute(List items) {
        showItems(items);
    }
}
