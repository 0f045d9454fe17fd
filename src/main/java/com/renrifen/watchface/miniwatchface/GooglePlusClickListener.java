/*
 * Starts a view intent for the Google+ address in the string resources, launched through the about
 * fragment that owns the button.
 */
package com.renrifen.watchface.miniwatchface;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.npi.miniwatchface.R;

/**
 * Opens the Google+ page.
 */
class GooglePlusClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    GooglePlusClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The link is read from resources on each click, so the fragment must still be attached
        // then.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.google_plus_url))));
    }
}
