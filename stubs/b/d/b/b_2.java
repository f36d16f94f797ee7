/*
 * Stand-in for the maker's shared library under its obfuscated name (not served): preferences,
 * theme styling and helpers. The names are the library's; calls that app.common.util.AppUtils
 * holds too are handed on to it.
 */
package b.d.b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.common.callback.PermissionCallback;
import app.common.util.AppUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class b_2 {
    private static final int LIGHT_BACKGROUND = Color.WHITE;
    private static final int DARK_BACKGROUND = 0xFF212121;
    private static final int LIGHT_TEXT = 0xFF212121;
    private static final int LINE = 0xFFBDBDBD;

    /** Confirm exit (the "confirmExit" preference, on until turned off). */
    public static boolean l(Context context) {
        return AppUtils.getBooleanPref(context, "confirmExit", true);
    }

    /** Full screen (the "fullScreen" preference). */
    public static boolean m(Context context) {
        return AppUtils.getBooleanPref(context, "fullScreen", false);
    }

    /** The light theme (appTheme 1); appTheme 2 is dark. */
    public static boolean n(Context context) {
        return f(context) == 1;
    }

    /** The stored theme: 0 until one is stored. */
    public static int f(Context context) {
        return AppUtils.prefs(context).getInt("appTheme", 0);
    }

    /** The save location. */
    public static String g(Context context) {
        return AppUtils.getSaveDirectory(context);
    }

    /** True for null or "". */
    public static boolean e(String text) {
        return text == null || text.isEmpty();
    }

    /** The app's name. */
    public static String e(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The storage root. */
    public static String a() {
        return AppUtils.getStorageRoot();
    }

    /** A colour resource's value. */
    public static int a(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    /** The app's main colour (appColor). */
    public static int b(Context context) {
        return AppUtils.prefs(context).getInt("appColor", 0xFF6B79C7);
    }

    /** Stores an int preference. */
    public static void b(Context context, String key, int value) {
        AppUtils.prefs(context).edit().putInt(key, value).commit();
    }

    /** A full-window dialog that opens and closes with the given animation style. */
    public static Dialog a(Activity activity, int animationStyle) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setWindowAnimations(animationStyle);
        return dialog;
    }

    /** A screen's background. */
    public static void a(Context context, View view) {
        view.setBackgroundColor(n(context) ? LIGHT_BACKGROUND : DARK_BACKGROUND);
    }

    /** A separator line. */
    public static void c(Context context, View view) {
        view.setBackgroundColor(n(context) ? LINE : Color.GRAY);
    }

    /** The header: its background and every icon and text in it. */
    public static void b(Activity activity, View header) {
        header.setBackgroundColor(n(activity) ? LIGHT_BACKGROUND : b(activity));
        if (header instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) header;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ImageView) {
                    a(activity, (ImageView) child);
                } else if (child instanceof TextView) {
                    a(activity, (TextView) child);
                }
            }
        }
    }

    /** The drawer panel. */
    public static void a(Activity activity, View drawer) {
        a((Context) activity, drawer);
    }

    /** An icon in the main colour (white on dark). */
    public static void a(Activity activity, ImageView view) {
        view.setColorFilter(n(activity) ? b(activity) : Color.WHITE);
    }

    /** A highlighted icon, always in the main colour. */
    public static void b(Activity activity, ImageView view) {
        view.setColorFilter(b(activity));
    }

    /** A text in the theme's text colour. */
    public static void a(Activity activity, TextView view) {
        view.setTextColor(n(activity) ? LIGHT_TEXT : Color.WHITE);
    }

    /** A highlighted text, always in the main colour. */
    public static void b(Activity activity, TextView view) {
        view.setTextColor(b(activity));
    }

    public static void a(Activity activity, SeekBar seekBar) {
        ColorStateList color = ColorStateList.valueOf(b(activity));
        seekBar.setProgressTintList(color);
        seekBar.setThumbTintList(color);
    }

    /** A button icon: main colour when enabled, grey when not. */
    public static void a(Activity activity, ImageButton button) {
        int enabled = n(activity) ? b(activity) : Color.WHITE;
        button.setImageTintList(new ColorStateList(new int[][] {{-android.R.attr.state_enabled}, {}}, new int[] {Color.GRAY, enabled}));
    }

    public static void a(Activity activity, ImageView view, int animation) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, animation));
    }

    /** A long toast. */
    public static void b(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static boolean a(FragmentManager fragmentManager, String tag) {
        return AppUtils.canShowDialog(fragmentManager, tag);
    }

    public static void a(Activity activity, FragmentManager fragmentManager, boolean explain, String[] permissions, PermissionCallback callback) {
        AppUtils.showDialog(activity, fragmentManager, explain, permissions, callback::onPermissionsGranted);
    }

    /** Loads a banner. */
    public static void a(Activity activity, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Loads a banner that reports to listener. */
    public static void a(Activity activity, AdView adView, AdListener listener) {
        adView.setAdListener(listener);
        a(activity, adView);
    }
}
