/*
 * Builds the About screen: inflates fragment_about, looks up three image views, a welcome text and
 * a download button, and gives each image and the button its own click listener, built with this
 * fragment. It also keeps the host activity's default shared preferences in a field. The welcome
 * text gets no listener here.
 */
package com.renrifen.watchface.miniwatchface;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.npi.miniwatchface.R;

public class AboutFragment extends Fragment {

    private ImageView googlePlus;
    private ImageView twitter;
    private ImageView gmail;

    private TextView welcome;

    private Button download;

    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the inflated view gets no layout params from the container at this
        // point. The fragment framework attaches it to the container after this method returns.
        View view = inflater.inflate(R.layout.fragment_about, null);

        googlePlus = (ImageView) view.findViewById(R.id.google_plus);
        twitter = (ImageView) view.findViewById(R.id.twitter);
        gmail = (ImageView) view.findViewById(R.id.gmail);
        welcome = (TextView) view.findViewById(R.id.welcome);
        download = (Button) view.findViewById(R.id.download);

        // getActivity() is non-null while onCreateView runs, so the preference lookup has a
        // context here.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        googlePlus.setOnClickListener(new GooglePlusClickListener(this));

        twitter.setOnClickListener(new TwitterClickListener(this));

        gmail.setOnClickListener(new GmailClickListener(this));

        download.setOnClickListener(new DownloadClickListener(this));

        return view;
    }

}
