/*
 * Feeds SelectWidgetActivity's items to its ListView, reading the activity's current list on every
 * call so that a swapped list shows after notifyDataSetChanged.
 */
package com.renrifen.watchface.miniwatchface;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.npi.miniwatchface.R;

class WidgetListAdapter extends BaseAdapter {
    final SelectWidgetActivity activity;

    WidgetListAdapter(SelectWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not follow an item across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        // New rows are inflated once and tagged with their AppViewHolder; recycled rows reuse the
        // tagged views instead of looking them up again.
        if(convertView == null) {
            holder = new AppViewHolder();
            convertView = View.inflate(activity, R.layout.app_item, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.appIcon);
            holder.name = (TextView)convertView.findViewById(R.id.appName);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder)convertView.getTag();
        }

        // Every row is cast to WidgetListItem; a null icon clears the image, so a recycled row
        // keeps no old icon.
        holder.icon.setImageBitmap(((WidgetListItem)activity.items.get(position)).icon);
        holder.name.setText(((WidgetListItem)activity.items.get(position)).label);

        return convertView;
    }
}
