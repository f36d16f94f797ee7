/*
 * Gives the photo editor dialog typed access to the views of the dialog_photo_editor layout,
 * twenty-three in all under a RelativeLayout root. The inflate overloads create the tree and hand
 * its root to bind. It finds every required id in a fixed order and either returns a holder with
 * all fields set or throws a NullPointerException naming the first one it could not find. Callers
 * then read the public final fields directly, and getRoot returns the root that was bound.
 */
package com.ellazo.distortionphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ellazo.distortionphoto.R;
import com.ellazo.distortionphoto.view.ImageGLSurfaceView;

/**
 * Fields are final and set once in the constructor, so a binding keeps pointing at the same view
 * instances for its lifetime; inflating again needs a new binding.
 */
public final class DialogPhotoEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final View header;

  @NonNull
  public final ImageButton ibCrop;

  @NonNull
  public final ImageButton ibMode;

  @NonNull
  public final ImageButton ibRedo;

  @NonNull
  public final ImageButton ibReset;

  @NonNull
  public final ImageButton ibUndo;

  @NonNull
  public final ImageGLSurfaceView iv;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutSeekBar;

  @NonNull
  public final View loading;

  /**
   * Typed as the Lottie view class, so it can be handed directly to
   * LottieAnimation.showSwipeGesture, which takes that type.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final SeekBar seekLevel;

  @NonNull
  public final SeekBar seekRadius;

  @NonNull
  public final SeekBar seekRestore;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelValue;

  @NonNull
  public final TextView tvRadius;

  @NonNull
  public final TextView tvRadiusValue;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvRestoreValue;

  /**
   * Private and reached only from bind, after every argument has passed its null check, which is
   * what makes the NonNull annotations on the fields hold.
   */
  private DialogPhotoEditorBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout footer,
      @NonNull View header, @NonNull ImageButton ibCrop, @NonNull ImageButton ibMode,
      @NonNull ImageButton ibRedo, @NonNull ImageButton ibReset, @NonNull ImageButton ibUndo,
      @NonNull ImageGLSurfaceView iv, @NonNull FrameLayout layoutAd,
      @NonNull RelativeLayout layoutContent, @NonNull RelativeLayout layoutParent,
      @NonNull LinearLayout layoutSeekBar, @NonNull View loading,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull SeekBar seekLevel,
      @NonNull SeekBar seekRadius, @NonNull SeekBar seekRestore, @NonNull TextView tvLevel,
      @NonNull TextView tvLevelValue, @NonNull TextView tvRadius, @NonNull TextView tvRadiusValue,
      @NonNull TextView tvRestore, @NonNull TextView tvRestoreValue) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.ibCrop = ibCrop;
    this.ibMode = ibMode;
    this.ibRedo = ibRedo;
    this.ibReset = ibReset;
    this.ibUndo = ibUndo;
    this.iv = iv;
    this.layoutAd = layoutAd;
    this.layoutContent = layoutContent;
    this.layoutParent = layoutParent;
    this.layoutSeekBar = layoutSeekBar;
    this.loading = loading;
    this.lottieAnimationView = lottieAnimationView;
    this.seekLevel = seekLevel;
    this.seekRadius = seekRadius;
    this.seekRestore = seekRestore;
    this.tvLevel = tvLevel;
    this.tvLevelValue = tvLevelValue;
    this.tvRadius = tvRadius;
    this.tvRadiusValue = tvRadiusValue;
    this.tvRestore = tvRestore;
    this.tvRestoreValue = tvRestoreValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returned as RelativeLayout, narrower than the View type ViewBinding declares, so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static DialogPhotoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the view stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build fitting layout params; attaching here would make inflate
    // return the parent instead of the layout root, which bind could not use.
    View root = inflater.inflate(R.layout.dialog_photo_editor, parent, false);
    // Requesting attachment without a parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoEditorBinding bind(@NonNull View rootView) {
    // Holds the binding name of the first view that could not be found.
    String missingId;
    // Lookups run in a fixed order, footer first and tvRestoreValue last, and stop at the first
    // miss. If both ib_redo and seek_level were absent, the exception would name ibRedo because it
    // is checked earlier.
    missingId: {
      missingId = "footer";
      LinearLayout footer = rootView.findViewById(R.id.footer);
      if (footer == null) {
        break missingId;
      }

      missingId = "header";
      View header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      missingId = "ibCrop";
      ImageButton ibCrop = rootView.findViewById(R.id.ib_crop);
      if (ibCrop == null) {
        break missingId;
      }

      missingId = "ibMode";
      ImageButton ibMode = rootView.findViewById(R.id.ib_mode);
      if (ibMode == null) {
        break missingId;
      }

      missingId = "ibRedo";
      ImageButton ibRedo = rootView.findViewById(R.id.ib_redo);
      if (ibRedo == null) {
        break missingId;
      }

      missingId = "ibReset";
      ImageButton ibReset = rootView.findViewById(R.id.ib_reset);
      if (ibReset == null) {
        break missingId;
      }

      missingId = "ibUndo";
      ImageButton ibUndo = rootView.findViewById(R.id.ib_undo);
      if (ibUndo == null) {
        break missingId;
      }

      missingId = "iv";
      // If the id exists but holds a view of another type, this assignment throws
      // ClassCastException rather than taking the missing-view path.
      ImageGLSurfaceView iv = rootView.findViewById(R.id.iv);
      if (iv == null) {
        break missingId;
      }

      missingId = "layoutAd";
      FrameLayout layoutAd = rootView.findViewById(R.id.layout_ad);
      if (layoutAd == null) {
        break missingId;
      }

      missingId = "layoutContent";
      RelativeLayout layoutContent = rootView.findViewById(R.id.layout_content);
      if (layoutContent == null) {
        break missingId;
      }

      missingId = "layoutParent";
      RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      missingId = "layoutSeekBar";
      LinearLayout layoutSeekBar = rootView.findViewById(R.id.layout_seek_bar);
      if (layoutSeekBar == null) {
        break missingId;
      }

      missingId = "loading";
      View loading = rootView.findViewById(R.id.loading);
      if (loading == null) {
        break missingId;
      }

      missingId = "lottieAnimationView";
      // findViewById searches the whole subtree under rootView, including rootView itself, so how
      // deeply a view is nested in the layout does not matter.
      LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.lottie_animation_view);
      if (lottieAnimationView == null) {
        break missingId;
      }

      missingId = "seekLevel";
      SeekBar seekLevel = rootView.findViewById(R.id.seek_level);
      if (seekLevel == null) {
        break missingId;
      }

      missingId = "seekRadius";
      SeekBar seekRadius = rootView.findViewById(R.id.seek_radius);
      if (seekRadius == null) {
        break missingId;
      }

      missingId = "seekRestore";
      SeekBar seekRestore = rootView.findViewById(R.id.seek_restore);
      if (seekRestore == null) {
        break missingId;
      }

      missingId = "tvLevel";
      TextView tvLevel = rootView.findViewById(R.id.tv_level);
      if (tvLevel == null) {
        break missingId;
      }

      missingId = "tvLevelValue";
      TextView tvLevelValue = rootView.findViewById(R.id.tv_level_value);
      if (tvLevelValue == null) {
        break missingId;
      }

      missingId = "tvRadius";
      TextView tvRadius = rootView.findViewById(R.id.tv_radius);
      if (tvRadius == null) {
        break missingId;
      }

      missingId = "tvRadiusValue";
      TextView tvRadiusValue = rootView.findViewById(R.id.tv_radius_value);
      if (tvRadiusValue == null) {
        break missingId;
      }

      missingId = "tvRestore";
      TextView tvRestore = rootView.findViewById(R.id.tv_restore);
      if (tvRestore == null) {
        break missingId;
      }

      missingId = "tvRestoreValue";
      TextView tvRestoreValue = rootView.findViewById(R.id.tv_restore_value);
      if (tvRestoreValue == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout passes every id check and
      // then fails here with ClassCastException.
      return new DialogPhotoEditorBinding((RelativeLayout) rootView, footer, header, ibCrop, ibMode,
          ibRedo, ibReset, ibUndo, iv, layoutAd, layoutContent, layoutParent, layoutSeekBar,
          loading, lottieAnimationView, seekLevel, seekRadius, seekRestore, tvLevel, tvLevelValue,
          tvRadius, tvRadiusValue, tvRestore, tvRestoreValue);
    }
    // For example, with ib_crop absent the message ends in ibCrop, the field name rather than the
    // resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
