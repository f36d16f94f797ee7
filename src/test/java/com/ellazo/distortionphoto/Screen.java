package com.ellazo.distortionphoto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListView;

import app.common.ui.fragment.dialog.ThemeDialog;

import com.ellazo.distortionphoto.view.ImageGLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/** Drives the main screen as a user does; the GPU's part is played by GpuShadowGLSurfaceView. */
class Screen {
    final MainActivity activity;
    final ImageGLSurfaceView view;
    final GpuShadowGLSurfaceView gpu;

    Screen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = activity.imageView;
        gpu = Shadow.extract(view);
    }

    /** Another screen's image view. */
    Screen(ImageGLSurfaceView view) {
        activity = null;
        this.view = view;
        gpu = Shadow.extract(view);
    }

    /** Runs the UI and GL queues until done holds, giving background threads the time they need. */
    void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            gpu.pump();
            SystemClock.sleep(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            gpu.pump();
        }
    }

    /** A photo in the device's picture folder, each pixel coloured by its place. */
    static File photo(String name, int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | (i % width * 255 / width) << 16 | (i / width * 255 / height) << 8;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The change button, then the photo chosen in the picker. */
    void choose(File photo) {
        activity.changeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ThemeDialog picker = (ThemeDialog) activity.getSupportFragmentManager().findFragmentByTag("ThemeDialog");
        Dialog dialog = picker.getDialog();
        ListView list = (ListView) content(dialog);
        int position = picker.photos.indexOf(photo);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The view a dialog was given as its content. */
    static View content(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The actions of the latest action sheet (its content holds the title, then the actions). */
    static GridLayout latestSheet() {
        return (GridLayout) ((ViewGroup) content(ShadowDialog.getLatestDialog())).getChildAt(1);
    }

    /** Opens a photo and waits until the deform filter is on it. */
    void open(File photo) {
        activity.deformFilter = null;
        choose(photo);
        waitFor(() -> activity.deformFilter != null);
        settle();
    }

    Bitmap image() {
        return view.getImageHandler().getResultBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    /** One stroke across the middle of the image, from left to right. */
    void stroke() {
        int w = view.getWidth(), h = view.getHeight();
        touch(MotionEvent.ACTION_DOWN, w * 0.4f, h / 2f);
        touch(MotionEvent.ACTION_MOVE, w * 0.5f, h / 2f);
        touch(MotionEvent.ACTION_MOVE, w * 0.6f, h / 2f);
        touch(MotionEvent.ACTION_UP, w * 0.6f, h / 2f);
    }

    /** A touch in the middle of the image that does not move. */
    void tap() {
        touch(MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        settle();
    }

    /** The summed difference of two images' colour channels; 0 when they are alike. */
    static long distance(Bitmap a, Bitmap b) {
        long sum = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                for (int shift = 0; shift < 24; shift += 8) {
                    sum += Math.abs((p >> shift & 0xFF) - (q >> shift & 0xFF));
                }
            }
        }
        return sum;
    }
}
