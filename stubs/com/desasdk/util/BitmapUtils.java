/* Stand-in for the maker's newer shared library (com.desasdk, not served). */
package com.desasdk.util;

import android.graphics.Bitmap;

import app.common.util.AppUtils;

public class BitmapUtils {

    public static Bitmap createBitmapRightOrientation(String path, int maxSize) {
        return AppUtils.decodeBitmap(path, maxSize);
    }
}
