/* Stand-in for the maker's newer shared library (com.desasdk, not served). */
package com.desasdk.helper;

import android.view.View;

import app.common.util.AppUtils;

public class AnimationHelper {

    public static void setAnimationClick(View view) {
        AppUtils.onViewClick(view);
    }
}
