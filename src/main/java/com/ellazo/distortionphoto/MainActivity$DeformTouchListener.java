package com.ellazo.distortionphoto;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.ellazo.distortionphoto.util.TextureRenderer;

/**
 * Turns touches on imageView into queued deform steps. It keeps the previous point for Forward
 * mode and pushes an undo step when a deforming stroke ends.
 */
public class MainActivity$DeformTouchListener implements View.OnTouchListener {
    public volatile boolean hasDeformed;
    public float lastX;
    public float lastY;
    public final MainActivity mainActivity;

    public MainActivity$DeformTouchListener(MainActivity actv) {
        this.mainActivity = actv;
        hasDeformed = false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false with no filter lets the event go on to other handlers.
        if (this.mainActivity.deformFilter == null) {
            return false;
        }

        TextureRenderer.Viewport renderViewport = this.mainActivity.imageView.getRenderViewport();

        float viewWidth = renderViewport.width;
        float viewHeight = renderViewport.height;
        float x = event.getX();
        float y = event.getY();
        //change offset
        x -= renderViewport.x;
        y -= renderViewport.y;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // store the initial state so the first deform can be undone
                if (!this.mainActivity.deformFilter.canUndo()) {
                    this.mainActivity.deformFilter.pushDeformStep();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Any stroke resets the restore bar to 0. Its listener is detached first, so
                // setProgress(0) does not queue restoreWithIntensity(0).
                if (this.mainActivity.restoreSeekBar.getProgress() != 0) {
                    this.mainActivity.restoreSeekBar.setOnSeekBarChangeListener(null);
                    this.mainActivity.restoreSeekBar.setProgress(0);
                    this.mainActivity.restoreSeekBar.setOnSeekBarChangeListener(this.mainActivity.seekBarListener);
                }

                this.mainActivity.imageView.lazyFlush(true, new MainActivity$DeformTouchListener$DeformTask(this, x, y, viewWidth, viewHeight, lastX, lastY));
                // Updated only after queueing, so the task keeps the previous point for Forward.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hasDeformed) {
                    this.mainActivity.imageView.queueEvent(new MainActivity$DeformTouchListener$PushStepTask(this));
                }
                break;
        }
        // Consuming the event keeps MOVE and UP events coming for this gesture.
        return true;
    }
}
