package com.ellazo.distortionphoto;

import android.util.Log;

/**
 * Queued when a stroke that deformed ends, so the finished stroke is recorded as one undo step.
 */
public class MainActivity$DeformTouchListener$PushStepTask implements Runnable {
    public final MainActivity$DeformTouchListener listener;

    public MainActivity$DeformTouchListener$PushStepTask(MainActivity$DeformTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.mainActivity.imageView != null) {
            listener.mainActivity.deformFilter.pushDeformStep();
            Log.i("libCGE_java", "Init undo status...");
        }
    }
}
