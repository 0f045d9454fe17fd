/*
 * Opens the download address held in the app's string resources in whatever app handles a view
 * intent. It can be built from the about fragment or from the widget picker, and each constructor
 * only picks the Context used.
 */
package com.renrifen.watchface.miniwatchface;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.npi.miniwatchface.R;

/**
 * Opens the store page of the launcher companion that LocationUtils.isCompanionInstalled checks.
 */
class DownloadClickListener implements View.OnClickListener {
    final Context context;

    DownloadClickListener(AboutFragment fragment) {
        // The activity is read once here, so the fragment has to be attached when the listener is
        // built.
        this.context = fragment.getActivity();
    }

    DownloadClickListener(SelectWidgetActivity activity) {
        this.context = activity;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.download_url))));
    }
}
