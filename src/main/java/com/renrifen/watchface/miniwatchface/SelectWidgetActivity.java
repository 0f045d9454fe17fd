/*
 * Lets the user pick a value for the preference named by PREFERENCE_KEY, from system options and
 * watch apps, and returns it as the activity result. onCreate shows a loading dialog and starts
 * LoadItemsTask, which fills items and refreshes the adapter. WidgetItemClickListener then either
 * returns the chosen key or, for options that need the companion app when it is missing, opens
 * showDownloadPopup. The package-visible fields are the state shared with those helper classes.
 */
package com.renrifen.watchface.miniwatchface;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.npi.miniwatchface.R;

import java.util.ArrayList;
import java.util.List;

public class SelectWidgetActivity extends TrackedActivity {
    BaseAdapter adapter;
    ListView appListView;
    String preferenceKey;
    /**
     * Replaced as a whole by LoadItemsTask; the adapter reads it on every call, so it must not be
     * null once the adapter is attached.
     */
    List items;
    /**
     * System option keys that need the companion app; WidgetItemClickListener checks against them.
     */
    ArrayList systemKeys;
    AlertDialog loadingDialog;
    WearableClient wearClient;

    /**
     * Index 0, "None", is offered only for interactive_options; LoadItemsTask keeps indexes 0 to 2
     * for that key and 1 to 8 for the others.
     */
    WidgetOption[] systemOptions = new WidgetOption[] {
        new WidgetOption(this, "None", "system.null", R.drawable.ic_close),
        new WidgetOption(this, "Active App List", "system.applist", R.drawable.ic_applist),
        new WidgetOption(this, "Active Quick Settings", "system.quicksettings", R.drawable.ic_quicksettings),
        new WidgetOption(this, "Cell phone WiFi toggle", "system.wifi", R.drawable.ic_wifi),
        new WidgetOption(this, "Find my phone", "system.findmyphone", R.drawable.ic_ring),
        new WidgetOption(this, "Cell phone Hotspot toggle", "system.hotspot", R.drawable.ic_hotspot),
        new WidgetOption(this, "Weather", "system.weather", R.drawable.ic_black_weather_2),
        new WidgetOption(this, "Cell phone battery indicator", "system.battery", R.drawable.ic_battery),
        new WidgetOption(this, "Active Wear Mini Launcher", "system.launcher", R.drawable.ic_launcher)
    };

    final void showDownloadPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.dialog_download, null);
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty background drawable is set because PopupWindow on older platform versions needs
        // a background for outside touches to dismiss it.
        Drawable d = new BitmapDrawable(getResources(), (Bitmap)null);
        popupWindow.setBackgroundDrawable(d);
        View container = popupView.findViewById(R.id.container);
        // Taps on the container and on the close button dismiss the popup; the download button
        // gets its own listener.
        container.setOnClickListener(new ContainerClickListener(this, popupWindow));

        popupView.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this, popupWindow));
        popupView.findViewById(R.id.download).setOnClickListener(new DownloadClickListener(this));
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new WidgetListAdapter(this);
        systemKeys = new ArrayList();
        systemKeys.add("system.launcher");
        systemKeys.add("system.wifi");
        systemKeys.add("system.findmyphone");
        setContentView(R.layout.activity_select_widget);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Interactive Options");

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Without extras preferenceKey stays null and item clicks are ignored; with extras but
            // no key it becomes "left_widget".
            preferenceKey = extras.getString("PREFERENCE_KEY", "left_widget");
        }

        wearClient = new WearableClient(this, new EmptyClientListener(this));
        appListView = (ListView)findViewById(R.id.appListView);
        // Set before setAdapter because ListView asks the adapter for its count, which reads
        // items, as soon as it is attached.
        items = new ArrayList();
        appListView.setAdapter(adapter);
        appListView.setOnItemClickListener(new WidgetItemClickListener(this));
        View loadingView = View.inflate(this, R.layout.loading, null);
        loadingDialog = new AlertDialog.Builder(this, R.style.dialog).create();
        loadingDialog.show();
        // The content is set after show() because AlertDialog installs its own layout when first
        // shown, which would replace an earlier content view.
        loadingDialog.setContentView(loadingView);
        // LoadItemsTask dismisses the dialog once the list is in place.
        new LoadItemsTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        wearClient.disconnect();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
