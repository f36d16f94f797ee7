/*
 * Replaces GLSurfaceView under Robolectric so that renderer callbacks run synchronously whenever a
 * test calls pump(), not on a GL thread. The setters only record the renderer and render mode.
 * requestRender and queueEvent only set a flag or enqueue a runnable. pump later creates the
 * surface once, reports any size change, drains the event queue and draws at most one frame. The
 * dirty flag and the render mode together decide whether that frame is drawn; requestRender, a
 * resize and each drained event all set the flag.
 */
package com.ellazo.distortionphoto;

import android.opengl.GLSurfaceView;
import java.util.ArrayDeque;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-only stand-in for the GPU: no GLThread, no EGL. Events and renderer callbacks run on the
 * thread that calls {@link #pump()} (the test's main thread).
 */
@Implements(GLSurfaceView.class)
public class GpuShadowGLSurfaceView extends ShadowSurfaceView {
    @RealObject private GLSurfaceView realView;
    private GLSurfaceView.Renderer renderer;
    /**
     * queueEvent and pump both lock this deque, so other threads may enqueue while the test thread
     * drains it.
     */
    private final ArrayDeque<Runnable> events = new ArrayDeque<>();
    private boolean created;
    /**
     * Starts true, so the first pump draws even in RENDERMODE_WHEN_DIRTY when nothing has
     * requested a render.
     */
    private boolean dirty = true;
    /**
     * -1 never equals a real view size, so the first pump always calls onSurfaceChanged, even for
     * a 0x0 view.
     */
    private int width = -1, height = -1;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

    /**
     * No EGL context or GL thread exists here, so the version call, onPause and onResume have
     * nothing to act on.
     */
    @Implementation protected void setEGLContextClientVersion(int version) {}
    @Implementation protected void setRenderer(GLSurfaceView.Renderer r) { renderer = r; }
    @Implementation protected void setRenderMode(int mode) { renderMode = mode; }
    @Implementation protected int getRenderMode() { return renderMode; }
    @Implementation protected void requestRender() { dirty = true; }
    @Implementation protected void queueEvent(Runnable r) { synchronized (events) { events.add(r); } }
    @Implementation protected void onPause() {}
    @Implementation protected void onResume() {}

    /** Runs queued events, creates/resizes the "surface" once, then draws one frame if dirty. Returns frames drawn. */
    public int pump() {
        // Until setRenderer is called, pump does nothing and queued events stay queued for a later
        // pump.
        if (renderer == null) return 0;
        if (!created) {
            created = true;
            renderer.onSurfaceCreated(null, null);
        }
        if (realView.getWidth() != width || realView.getHeight() != height) {
            width = realView.getWidth();
            height = realView.getHeight();
            renderer.onSurfaceChanged(null, width, height);
            dirty = true;
        }
        while (true) {
            Runnable r;
            // Only the poll is locked and each runnable runs unlocked; events it queues are
            // drained in this same loop.
            synchronized (events) { r = events.poll(); }
            if (r == null) break;
            r.run();
            dirty = true;
        }
        // Example: in RENDERMODE_WHEN_DIRTY, a pump with no event, resize or requestRender returns
        // 0, while in continuous mode every pump draws one frame.
        if (dirty || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
            dirty = false;
            renderer.onDrawFrame(null);
            return 1;
        }
        return 0;
    }
}
