/*
 * Starts MainActivity once under Robolectric with native graphics and the GL shadow, and pumps the
 * renderer for one frame. It then draws the whole window into target/launch.png and prints one
 * line per visible view that has an id under layoutParent. describe walks the view tree depth
 * first, so the printed order follows the layout's child order.
 */
package com.ellazo.distortionphoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

/** Not a test (surefire ignores the name): started by `mvn -q test-compile exec:exec` to run the app once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpuShadowGLSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void launch() throws Exception {
        // setup() takes the activity through creation to resume and makes it visible;
        // Bitmap.createBitmap below throws unless the decor view has a non-zero width and height.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        GpuShadowGLSurfaceView gpu = Shadow.extract(a.imageView);
        // The first pump also creates the surface and reports its size to the renderer before
        // drawing.
        gpu.pump();
        View decor = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The path is relative to the working directory, so FileOutputStream fails if there is no
        // target folder there.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder screen = new StringBuilder();
        describe(a.findViewById(R.id.layoutParent), screen);
        System.out.println("Main screen of " + a.getString(R.string.app_name) + " (screenshot: target/launch.png):\n" + screen);
    }

    /** One line a visible view: its id, and its text where it has one, and whether it is enabled. */
    private static void describe(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree, because the recursion
        // below is never reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id prints no line of its own, but its children are still visited.
        if (view.getId() != View.NO_ID) {
            out.append("  ").append(view.getResources().getResourceEntryName(view.getId()))
                    .append(" (").append(view.getClass().getSimpleName()).append(")");
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append("\"");
            }
            // An enabled view adds nothing here, and a disabled one gets " disabled" before the
            // newline.
            out.append(view.isEnabled() ? "" : " disabled").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
