/*
 * Turns a tapped row into SelectWidgetActivity's result. It returns PREFERENCE_KEY with a
 * PREFERENCE_VALUE of either the system option key or "app_record#<recordId>", adds a
 * PREFERENCE_EXTRA of package and activity for apps, and finishes the activity.
 */
package com.renrifen.watchface.miniwatchface;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WidgetItemClickListener implements AdapterView.OnItemClickListener {
    final SelectWidgetActivity activity;

    WidgetItemClickListener(SelectWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        WidgetListItem item = (WidgetListItem)activity.items.get(position);
        // With no preference key there is nothing to set, so the tap is ignored.
        if(activity.preferenceKey == null) {
            return;
        }
        // Some system options need the companion app; offer the download when it is missing
        if(item.isSystem &&
                activity.systemKeys.indexOf(item.systemOption.key) != -1 &&
                !LocationUtils.isCompanionInstalled(activity)) {
            activity.showDownloadPopup();
        } else {
            Intent data = new Intent();
            data.putExtra("PREFERENCE_KEY", activity.preferenceKey);
            data.putExtra("PREFERENCE_VALUE",
                    item.isSystem ? item.systemOption.key : "app_record#" + item.appRecord.recordId);
            if(!item.isSystem && item.appRecord != null) {
                data.putExtra("PREFERENCE_EXTRA", item.appRecord.packageName
                        + "/" + (item.appRecord.activityName.replace(item.appRecord.packageName, "")));
            }
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
