/*
 * Dismisses its popup when clicked; SelectWidgetActivity attaches it to the download popup's close
 * button.
 */
package com.renrifen.watchface.miniwatchface;

import android.view.View;
import android.widget.PopupWindow;

class CloseClickListener implements View.OnClickListener {
    final SelectWidgetActivity activity;
    final PopupWindow window;
    CloseClickListener(SelectWidgetActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
