/*
 * One selection row: either a system option, with isSystem set and systemOption filled, or a
 * stored watch app in appRecord; the adapter shows its label and icon.
 */
package com.renrifen.watchface.miniwatchface;

import android.graphics.Bitmap;

import com.renrifen.watchface.miniwatchface.model.WearApplication;

class WidgetListItem {
    public String label;
    public Bitmap icon;
    public WearApplication appRecord;
    public boolean isSystem;
    public WidgetOption systemOption;
    final SelectWidgetActivity activity;

    WidgetListItem(SelectWidgetActivity activity) {
        this.activity = activity;
    }
}
