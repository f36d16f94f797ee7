package com.ellazo.distortionphoto;

import app.common.widget.dialog.SaveDialog;

import com.ellazo.distortionphoto.views.ImageGLSurfaceView;

/**
 * Bitmap callback for the save render task; it holds the activity and the dialog shown while
 * saving.
 */
public class MainActivity$SaveCallback implements ImageGLSurfaceView.BitmapCallback {
    public final SaveDialog saveDialog;
    public final MainActivity activity;

    public MainActivity$SaveCallback(MainActivity actv, SaveDialog saveDialog) {
        this.activity = actv;
        this.saveDialog = saveDialog;
    }
}
