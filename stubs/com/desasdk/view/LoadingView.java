/* Stand-in for the maker's newer shared library (com.desasdk, not served): a spinner. */
package com.desasdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ellazo.distortionphoto.R;

public class LoadingView extends ImageView {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_spinner));
    }

    public void stop() {
        clearAnimation();
    }
}
