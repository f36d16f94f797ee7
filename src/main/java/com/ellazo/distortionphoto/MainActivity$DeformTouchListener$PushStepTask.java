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
        // The stroke is recorded, so a later tap without movement pushes no step of its own.
        listener.hasDeformed = false;
        if (listener.mainActivity.deformFilter != null) {
            listener.mainActivity.deformFilter.pushDeformStep();
            Log.i("libCGE_java", "Init undo status...");
        }
    }
}
