package com.ellazo.distortionphoto;

/**
 * One deform step for a move event, run from imageView's queue. x and y are relative to the render
 * viewport, and width and height are its size. Radius is read from radiusSeekBar when the task
 * runs, not when it is queued.
 */
public class MainActivity$DeformTouchListener$DeformTask implements Runnable {
    public final MainActivity$DeformTouchListener listener;
    public final float x;
    public final float y;
    public final float width;
    public final float height;
    public final float lastX;
    public final float lastY;

    public MainActivity$DeformTouchListener$DeformTask(MainActivity$DeformTouchListener listener, float x, float y, float width, float height, float lastX, float lastY) {
        this.listener = listener;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.lastX = lastX;
        this.lastY = lastY;
    }

    @Override
    public void run() {
        // The filter may have been cleared after this task was queued.
        if (listener.mainActivity.deformFilter == null) {
            return;
        }

        switch (listener.mainActivity.mMode) {
            case Restore:
                listener.mainActivity.deformFilter.restoreWithPoint(x, y, width, height, listener.mainActivity.radiusSeekBar.getProgress(), listener.mainActivity.mStrength);
                break;
            case Bloat:
                listener.mainActivity.deformFilter.bloatDeform(x, y, width, height, listener.mainActivity.radiusSeekBar.getProgress(), listener.mainActivity.mStrength);
                break;
            case Wrinkle:
                listener.mainActivity.deformFilter.wrinkleDeform(x, y, width, height, listener.mainActivity.radiusSeekBar.getProgress(), listener.mainActivity.mStrength);
                break;
            case Forward:
                // Only Forward passes the previous point, dragging from (lastX, lastY) to (x, y).
                listener.mainActivity.deformFilter.forwardDeform(lastX, lastY, x, y, width, height, listener.mainActivity.radiusSeekBar.getProgress(), listener.mainActivity.mStrength);
                break;
        }
        // Tells ACTION_UP that this gesture changed the image, so an undo step is pushed.
        listener.hasDeformed = true;
    }
}
