/* Stand-in for the maker's newer shared library (com.desasdk, not served): theme styling. */
package com.desasdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.util.AppUtils;

import com.desasdk.controller.AppController;
import com.desasdk.view.LoadingView;

public class ThemeHelper {
    private static final int LIGHT_BACKGROUND = Color.WHITE;
    private static final int DARK_BACKGROUND = 0xFF212121;
    private static final int LIGHT_TEXT = 0xFF212121;
    private static final int LINE = 0xFFBDBDBD;

    /** A screen's or panel's background. */
    public static void setBackground(Context context, View view) {
        view.setBackgroundColor(AppUtils.isLightTheme(context) ? LIGHT_BACKGROUND : DARK_BACKGROUND);
    }

    /** A separator line. */
    public static void setLine(Context context, View view) {
        view.setBackgroundColor(AppUtils.isLightTheme(context) ? LINE : Color.GRAY);
    }

    /** The header: its background and every icon and text in it. */
    public static void setHeader(Activity activity, View header) {
        header.setBackgroundColor(AppUtils.isLightTheme(activity) ? LIGHT_BACKGROUND : AppController.getAppMainColor(activity));
        if (header instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) header;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ImageView) {
                    setImageView(activity, (ImageView) child);
                } else if (child instanceof TextView) {
                    setTextViewBlack(activity, (TextView) child);
                }
            }
        }
    }

    /** An icon in the main colour (white on dark). */
    public static void setImageView(Activity activity, ImageView view) {
        view.setColorFilter(AppUtils.isLightTheme(activity) ? AppController.getAppMainColor(activity) : Color.WHITE);
    }

    /** A highlighted icon, always in the main colour. */
    public static void setImageViewMainColor(Activity activity, ImageView view) {
        view.setColorFilter(AppController.getAppMainColor(activity));
    }

    public static void setLoadingView(Activity activity, LoadingView view) {
        setImageViewMainColor(activity, view);
    }

    /** A text in the theme's text colour. */
    public static void setTextViewBlack(Activity activity, TextView view) {
        view.setTextColor(AppUtils.isLightTheme(activity) ? LIGHT_TEXT : Color.WHITE);
    }

    /** A highlighted text, always in the main colour. */
    public static void setTextViewMainColor(Activity activity, TextView view) {
        view.setTextColor(AppController.getAppMainColor(activity));
    }

    public static void setSeekBar(Activity activity, SeekBar seekBar) {
        ColorStateList color = ColorStateList.valueOf(AppController.getAppMainColor(activity));
        seekBar.setProgressTintList(color);
        seekBar.setThumbTintList(color);
    }

    /** A button icon: main colour when enabled, grey when not. */
    public static void setImageButton(Activity activity, ImageButton button) {
        int enabled = AppUtils.isLightTheme(activity) ? AppController.getAppMainColor(activity) : Color.WHITE;
        button.setImageTintList(new ColorStateList(new int[][] {{-android.R.attr.state_enabled}, {}}, new int[] {Color.GRAY, enabled}));
    }
}
