/*
 * Starts a send-to intent for the mail address in the string resources, launched through the about
 * fragment that owns the button.
 */
package com.renrifen.watchface.miniwatchface;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.npi.miniwatchface.R;

/**
 * Opens the mail app, to write a mail.
 */
class GmailClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    GmailClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The send-to action with the resource's address lets a mail app open a new message.
        fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(fragment.getString(R.string.mail_url))));
    }
}
