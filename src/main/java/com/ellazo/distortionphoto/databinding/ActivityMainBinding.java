/*
 * Binds the views of the activity_main layout to typed final fields so callers reach them without
 * their own lookups. Instances come only from bind, which both inflate overloads feed: inflate
 * builds the view tree and optionally attaches it. Then bind looks up each required id under the
 * root and either builds the holder or throws, naming the first absent view. The root must be a
 * RelativeLayout, because bind casts it.
 */
package com.ellazo.distortionphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellazo.distortionphoto.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final View viewMatch;

  /**
   * Private, so the only way in is through bind, which passes every view already checked non-null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull View header,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2, @NonNull LinearLayout layout3,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutParent, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull View viewMatch) {
    this.rootView = rootView;
    this.header = header;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layoutAd = layoutAd;
    this.layoutParent = layoutParent;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.viewMatch = viewMatch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_width and layout_height attributes get no matching
    // layout params, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the parent, when given, only supplies fitting layout
    // params. Attaching is done by hand below because inflating with attachment would return the
    // parent instead of the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Passing attachToParent true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the binding name of the first view that could not be found.
    String missingId;
    // Each step stores the name before its lookup, so a break leaves the name of the view that
    // failed. The block only ends normally by returning, so the throw below runs only after a
    // break.
    missingId: {
      missingId = "header";
      View header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      missingId = "iv1";
      ImageView iv1 = rootView.findViewById(R.id.iv_1);
      if (iv1 == null) {
        break missingId;
      }

      missingId = "iv2";
      ImageView iv2 = rootView.findViewById(R.id.iv_2);
      if (iv2 == null) {
        break missingId;
      }

      missingId = "iv3";
      ImageView iv3 = rootView.findViewById(R.id.iv_3);
      if (iv3 == null) {
        break missingId;
      }

      missingId = "layout1";
      LinearLayout layout1 = rootView.findViewById(R.id.layout_1);
      if (layout1 == null) {
        break missingId;
      }

      missingId = "layout2";
      LinearLayout layout2 = rootView.findViewById(R.id.layout_2);
      if (layout2 == null) {
        break missingId;
      }

      missingId = "layout3";
      LinearLayout layout3 = rootView.findViewById(R.id.layout_3);
      if (layout3 == null) {
        break missingId;
      }

      missingId = "layoutAd";
      FrameLayout layoutAd = rootView.findViewById(R.id.layout_ad);
      if (layoutAd == null) {
        break missingId;
      }

      missingId = "layoutParent";
      RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      missingId = "tv1";
      TextView tv1 = rootView.findViewById(R.id.tv_1);
      if (tv1 == null) {
        break missingId;
      }

      missingId = "tv2";
      TextView tv2 = rootView.findViewById(R.id.tv_2);
      if (tv2 == null) {
        break missingId;
      }

      missingId = "tv3";
      TextView tv3 = rootView.findViewById(R.id.tv_3);
      if (tv3 == null) {
        break missingId;
      }

      missingId = "viewMatch";
      View viewMatch = rootView.findViewById(R.id.view_match);
      if (viewMatch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout,
      // even when every id was found.
      return new ActivityMainBinding((RelativeLayout) rootView, header, iv1, iv2, iv3, layout1,
          layout2, layout3, layoutAd, layoutParent, tv1, tv2, tv3, viewMatch);
    }
    // For example, with iv_1 and iv_2 present but iv_3 absent, the message ends in iv3, the field
    // name rather than the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
