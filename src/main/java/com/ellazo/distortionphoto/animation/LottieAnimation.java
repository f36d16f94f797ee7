/*
 * Shows a one-time right-swipe hint on a caller's Lottie view. The animation is loaded from a raw
 * resource, made visible at normal speed and started, and a self-removing listener hides the view
 * and stops it once playback reaches its end.
 */
package com.ellazo.distortionphoto.animation;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.ellazo.distortionphoto.R;

public class LottieAnimation {

  public static void showSwipeGesture(final LottieAnimationView lottieAnimationView) {
    lottieAnimationView.setAnimation(R.raw.swipe_gesture_right);
    lottieAnimationView.setSpeed(1);
    lottieAnimationView.setVisibility(View.VISIBLE);
    lottieAnimationView.playAnimation();
    // A listener is added on every call and removes itself when the animation ends, so none pile
    // up on the view.
    lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // Only the end event hides the view; a cancel leaves it visible, since onAnimationCancel
        // does nothing.
        lottieAnimationView.setVisibility(View.GONE);
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.removeAnimatorListener(this);
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
  }
}
