/*
 * Holds one list row's icon and name views so WidgetListAdapter can reuse them.
 */
package com.renrifen.watchface.miniwatchface;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
    public TextView name;
    public ImageView icon;
}
