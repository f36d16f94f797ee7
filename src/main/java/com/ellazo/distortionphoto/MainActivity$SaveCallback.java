package com.ellazo.distortionphoto;

import app.common.widget.dialog.SaveDialog;

import android.graphics.Bitmap;

import app.ui.SaveBitmapTask;

import com.ellazo.distortionphoto.view.ImageGLSurfaceView;

/**
 * Bitmap callback for the save render task; it holds the activity and the dialog shown while
 * saving.
 */
public class MainActivity$SaveCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final SaveDialog saveDialog;
    public final MainActivity activity;

    public MainActivity$SaveCallback(MainActivity actv, SaveDialog saveDialog) {
        this.activity = actv;
        this.saveDialog = saveDialog;
    }

    @Override
    public void get(Bitmap bitmap) {
        new Thread(new SaveBitmapTask(this, bitmap)).start();
    }
}
