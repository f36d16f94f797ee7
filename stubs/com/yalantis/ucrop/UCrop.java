/*
 * Stand-in for uCrop (not served here): start() opens UCropActivity, a plain crop screen that
 * writes the photo, capped to the max result size, to the destination and returns it.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_MAX_WIDTH = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_HEIGHT = "com.yalantis.ucrop.MaxSizeY";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.setData(source);
        intent.putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Unlike uCrop, which applies the given options to its crop screen, this stub ignores them,
     * and the Options setters below are empty.
     */
    public UCrop withOptions(Options options) {
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(EXTRA_MAX_WIDTH, width);
        intent.putExtra(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        public void setToolbarWidgetColor(int color) {
        }

        public void setActiveControlsWidgetColor(int color) {
        }
    }
}
