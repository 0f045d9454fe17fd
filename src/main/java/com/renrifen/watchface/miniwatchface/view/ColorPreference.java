/*
 * Shows the colour names in a list dialog and maps the tapped position to the int at the same
 * index of the values array. That int is persisted only when the change listener accepts it, and
 * notifyChanged then redraws the row. getSummary searches the values array for the stored int to
 * find its name.
 */
package com.renrifen.watchface.miniwatchface.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.util.AttributeSet;

import com.npi.miniwatchface.R;

/**
 * Offers a fixed few colours and stores the chosen one as an int; its change listener gets an
 * Integer. The summary names the stored colour.
 */
public class ColorPreference extends Preference implements DialogInterface.OnClickListener {
    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext()).setTitle(getTitle()).setItems(R.array.color_names, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The names and values arrays must have the same length and order, since the tapped name's
        // index picks its value.
        int color = getContext().getResources().getIntArray(R.array.color_values)[which];
        if (callChangeListener(color)) {
            persistInt(color);
            notifyChanged();
        }
    }

    @Override
    public CharSequence getSummary() {
        int[] values = getContext().getResources().getIntArray(R.array.color_values);
        // With nothing stored, 0 is searched for.
        int color = getPersistedInt(0);
        for (int i = 0; i < values.length; i++) {
            if (values[i] == color) {
                return getContext().getResources().getStringArray(R.array.color_names)[i];
            }
        }
        // When no listed value matches, the summary set on the preference is shown instead.
        return super.getSummary();
    }
}
