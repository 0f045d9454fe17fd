/*
 * Dismisses its popup when clicked; SelectWidgetActivity attaches it to the download popup's
 * container, so tapping that area closes the popup.
 */
package com.renrifen.watchface.miniwatchface;

import android.view.View;
import android.widget.PopupWindow;

class ContainerClickListener implements View.OnClickListener {
    final SelectWidgetActivity activity;
    final PopupWindow window;
    ContainerClickListener(SelectWidgetActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
