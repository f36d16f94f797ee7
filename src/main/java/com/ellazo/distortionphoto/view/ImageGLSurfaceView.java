/*
 * Displays one bitmap, run through a native filter handler, in an OpenGL ES 2.0 surface that draws
 * only when asked. The UI thread records the image size and queues handler work with queueEvent,
 * so those calls run in order on the GL thread. Each frame may run the filters, then uploads the
 * handler's result bitmap as a texture and draws it as a quad filling the viewport from
 * getRenderViewport.
 */
package com.ellazo.distortionphoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;

import com.ellazo.distortionphoto.util.TextureRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.wysaid.nativePort.CGEImageHandler;

/**
 * Shows a bitmap fitted into the view and drawn through a CGEImageHandler. Filter work is queued
 * to the GL thread; the handler exists from the moment the GL surface is created.
 */
public class ImageGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /**
     * Posted to the UI thread each time the GL surface is created, after the handler and the draw
     * program exist.
     */
    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    /**
     * Receives the handler's result on the GL thread, not the UI thread.
     */
    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    /**
     * Maps the quad corner p to texture coordinate t with y flipped, so bitmap row 0 shows at the
     * top: p (-1, 1) gives t (0, 0) and p (1, -1) gives t (1, 1).
     */
    private static final String VERTEX = "attribute vec2 p; varying vec2 t; void main() {"
            + " gl_Position = vec4(p, 0.0, 1.0); t = vec2(p.x + 1.0, 1.0 - p.y) / 2.0; }";
    private static final String FRAGMENT = "precision mediump float; varying vec2 t;"
            + " uniform sampler2D s; void main() { gl_FragColor = texture2D(s, t); }";

    private CGEImageHandler imageHandler;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private int imageWidth;
    private int imageHeight;
    /**
     * Set by lazyFlush and cleared by the next frame, so several lazyFlush calls landing before
     * one frame cost a single processFilters.
     */
    private boolean processPending;
    private int program;
    private int texture;
    /**
     * Four corners of two floats each, 32 bytes, in triangle-strip order so the two triangles
     * cover the whole viewport.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(new float[] {-1, -1, 1, -1, -1, 1, 1, 1});

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only after requestRender, which is why setImageBitmap, lazyFlush and
        // flush each ask for one.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    public void setImageBitmap(final Bitmap bitmap) {
        // The size is kept on the UI thread so getRenderViewport can fit the image without asking
        // the GL thread.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                imageHandler.initWithBitmap(bitmap);
            }
        });
        requestRender();
    }

    /** Runs the task on the GL thread; with process, the filters are applied at the next frame. */
    public void lazyFlush(final boolean process, final Runnable task) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                task.run();
                // OR keeps a true from an earlier call before the same frame, so a later call with
                // process false cannot cancel it.
                processPending |= process;
            }
        });
        requestRender();
    }

    /** Runs the task on the GL thread; with process, the filters are applied right after it. */
    public void flush(final boolean process, final Runnable task) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                task.run();
                if (process) {
                    imageHandler.processFilters();
                }
            }
        });
        requestRender();
    }

    /** Hands the filtered image to the callback, on the GL thread. */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                callback.get(imageHandler.getResultBitmap());
            }
        });
    }

    /** The image's place in the view: fitted whole and centred. */
    public TextureRenderer.Viewport getRenderViewport() {
        int w = getWidth(), h = getHeight();
        // With no image or a view not yet laid out, the whole view is returned and the divisions
        // below are skipped.
        if (imageWidth == 0 || imageHeight == 0 || w == 0 || h == 0) {
            return new TextureRenderer.Viewport(0, 0, w, h);
        }
        // The smaller ratio fits both ways: a 200×100 image in a 1000×800 view gives scale min(5,
        // 8) = 5, a 1000×500 fit and the viewport (0, 150, 1000, 500).
        float scale = Math.min(w / (float) imageWidth, h / (float) imageHeight);
        int fitW = Math.round(imageWidth * scale), fitH = Math.round(imageHeight * scale);
        return new TextureRenderer.Viewport((w - fitW) / 2, (h - fitH) / 2, fitW, fitH);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        imageHandler = new CGEImageHandler();
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        texture = textures[0];
        // A callback set after this point is not told about this surface.
        final OnSurfaceCreatedCallback callback = surfaceCreatedCallback;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.surfaceCreated();
                }
            });
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport is rebuilt from the view size on every frame, so a redraw is all a size
        // change needs.
        requestRender();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (processPending) {
            processPending = false;
            imageHandler.processFilters();
        }
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Bitmap bitmap = imageHandler.getResultBitmap();
        // While the handler has no result, the frame stays cleared to transparent.
        if (bitmap == null) {
            return;
        }
        TextureRenderer.Viewport viewport = getRenderViewport();
        // GL counts y from the bottom, so the top-based viewport is flipped: in the example above,
        // 800 - 150 - 500 = 150.
        GLES20.glViewport(viewport.x, getHeight() - viewport.y - viewport.height, viewport.width, viewport.height);
        GLES20.glUseProgram(program);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // The default minifying filter needs mipmaps, which are never built; without LINEAR the
        // texture is incomplete and samples as black.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        int position = GLES20.glGetAttribLocation(program, "p");
        GLES20.glEnableVertexAttribArray(position);
        // put left the buffer's position at 8, so it is rewound to 0 before GL reads the corners.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad.position(0));
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
