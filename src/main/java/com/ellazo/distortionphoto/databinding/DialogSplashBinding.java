/*
 * Gives typed access to the five views of the dialog_splash layout: a logo image, a parent layout,
 * a rounded horizontal progress bar from the com.desasdk package and two text views. It follows
 * the same flow as the other bindings. Inflate creates the tree, then bind checks each id and
 * builds the holder, or throws naming the first missing view.
 */
package com.ellazo.distortionphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellazo.distortionphoto.R;
import com.desasdk.view.roundedhorizontalprogress.RoundedHorizontalProgressBar;

public final class DialogSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RoundedHorizontalProgressBar progressBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDescription;

  /**
   * Only bind calls this, with all five views already found.
   */
  private DialogSplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAppLogo,
      @NonNull RelativeLayout layoutParent,
      @NonNull RoundedHorizontalProgressBar progressBar, @NonNull TextView tvAppName,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivAppLogo = ivAppLogo;
    this.layoutParent = layoutParent;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind requires; the
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashBinding bind(@NonNull View rootView) {
    // Holds the binding name of the first view that could not be found.
    String missingId;
    // Order matters only for the error: ids are checked from the logo first to the description
    // last, and the first absent one is reported.
    missingId: {
      missingId = "ivAppLogo";
      ImageView ivAppLogo = rootView.findViewById(R.id.iv_app_logo);
      if (ivAppLogo == null) {
        break missingId;
      }

      missingId = "layoutParent";
      RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      missingId = "progressBar";
      // If progress_bar resolves to a view that is not a RoundedHorizontalProgressBar, this
      // assignment throws ClassCastException instead of reaching the missing-id path.
      RoundedHorizontalProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      missingId = "tvAppName";
      TextView tvAppName = rootView.findViewById(R.id.tv_app_name);
      if (tvAppName == null) {
        break missingId;
      }

      missingId = "tvDescription";
      TextView tvDescription = rootView.findViewById(R.id.tv_description);
      if (tvDescription == null) {
        break missingId;
      }

      return new DialogSplashBinding((RelativeLayout) rootView, ivAppLogo, layoutParent,
          progressBar, tvAppName, tvDescription);
    }
    // For example, a layout lacking tv_app_name produces a message ending in tvAppName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
