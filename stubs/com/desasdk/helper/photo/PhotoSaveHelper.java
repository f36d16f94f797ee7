/* Stand-in for the maker's newer shared library (com.desasdk, not served): writes photos to the save folder. */
package com.desasdk.helper.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import app.common.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoSaveHelper {

    /** The stored save location, or the app's folder in Pictures. */
    public static File getSaveFolder(Context context) {
        String stored = AppUtils.getSaveDirectory(context);
        return stored != null ? new File(stored)
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtils.getAppName(context));
    }

    /** Writes bitmap as a PNG named fileName; its path, or null when it could not be written. */
    public static String savePhoto(Context context, String fileName, Bitmap bitmap) {
        File folder = getSaveFolder(context);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getPath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
