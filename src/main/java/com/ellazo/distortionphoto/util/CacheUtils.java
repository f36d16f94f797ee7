package com.ellazo.distortionphoto.util;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    /**
     * The file in the app's cache that a crop writes its result to.
     */
    public static String getCacheLocationPhotoCrop(Context context) {
        return new File(context.getCacheDir(), "photo_crop.jpg").getPath();
    }
}
