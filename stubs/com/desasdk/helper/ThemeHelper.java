/* Stand-in for the maker's newer shared library (com.desasdk, not served): the older library's theme styling. */
package com.desasdk.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import b.d.b.b_2;

import com.desasdk.view.LoadingView;

public class ThemeHelper {

    public static void setBackground(Activity activity, View view) {
        b_2.a((Context) activity, view);
    }

    public static void setLoadingView(Activity activity, LoadingView view) {
        b_2.b(activity, view);
    }

    public static void setTextViewBlack(Activity activity, TextView view) {
        b_2.a(activity, view);
    }

    public static void setSeekBar(Activity activity, SeekBar seekBar) {
        b_2.a(activity, seekBar);
    }

    public static void setImageButton(Activity activity, ImageButton button) {
        b_2.a(activity, button);
    }
}
