package com.renrifen.watchface.miniwatchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps each watch app's icon as a PNG file named after its record id, in the app's files folder,
 * or in its cache folder when cached is true.
 */
class IconStore {

    final Context context;

    IconStore(Context context) {
        this.context = context;
    }

    private File iconFile(Long recordId, boolean cached) {
        return new File(cached ? context.getCacheDir() : context.getFilesDir(), "icon_" + recordId + ".png");
    }

    /**
     * Returns false if the icon could not be written.
     */
    boolean storeIcon(Long recordId, Bitmap icon, boolean cached) {
        try (FileOutputStream out = new FileOutputStream(iconFile(recordId, cached))) {
            return icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null if no icon is stored for the record id.
     */
    Bitmap loadIcon(Long recordId, boolean cached) {
        return BitmapFactory.decodeFile(iconFile(recordId, cached).getPath());
    }
}
