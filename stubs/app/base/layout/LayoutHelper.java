/* Stand-in for the maker's shared library (app.base, not served). */
package app.base.layout;

import android.view.View;
import android.view.ViewGroup;

public class LayoutHelper {

    /** Sizes view to the largest rectangle of the content's shape that fits the parent's size. */
    public static void fitView(int parentWidth, int parentHeight, int contentWidth, int contentHeight, View view) {
        float scale = Math.min(parentWidth / (float) contentWidth, parentHeight / (float) contentHeight);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = Math.round(contentWidth * scale);
        params.height = Math.round(contentHeight * scale);
        view.setLayoutParams(params);
    }
}
