/*
 * Stand-in for the maker's shared library (app.common, not served): preferences, storage, photo
 * decoding, permissions and messages. com.desasdk names some of the same calls.
 */
package app.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.listener.OnCompleteListener;
import app.common.callback.PermissionCallback;

import java.io.File;
import java.io.IOException;

public class AppUtils {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putIntPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /** The stored theme: 0 until one is stored. */
    public static int getAppTheme(Context context) {
        return prefs(context).getInt("appTheme", 0);
    }

    /** The light theme (appTheme 1); appTheme 2 is dark. */
    public static boolean isLightTheme(Context context) {
        return getAppTheme(context) == 1;
    }

    /** Full screen (the "fullScreen" preference). */
    public static boolean isFullScreen(Context context) {
        return getBooleanPref(context, "fullScreen", false);
    }

    /** Confirm exit (the "confirmExit" preference, on until turned off). */
    public static boolean isConfirmExit(Context context) {
        return getBooleanPref(context, "confirmExit", true);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The folder photos are saved in (the "savedLocation" preference). */
    public static String getSaveDirectory(Context context) {
        return prefs(context).getString("savedLocation", null);
    }

    /** fileName in path, or, when that is taken, the first free "name(n).ext" from n + 1. */
    public static File getUniqueFile(String path, String fileName, int n) {
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        File file = new File(path, fileName);
        while (file.exists()) {
            file = new File(path, base + "(" + ++n + ")" + ext);
        }
        return file;
    }

    public static int getScreenSize(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** The photo turned as its EXIF data says, at most maxSize pixels a side; null if it can't be read. */
    public static Bitmap decodeBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            matrix.postRotate(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void showMessage(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showLoadError(Activity activity) {
        showMessage(activity, "This photo can't be opened.");
    }

    /** A short fade that shows the view was tapped. */
    public static void onViewClick(View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.4f);
        animation.setDuration(100);
        view.startAnimation(animation);
    }

    /** True when no dialog with that tag is shown and a fragment can be added now. */
    public static boolean canShowDialog(FragmentManager fragmentManager, String tag) {
        return fragmentManager.findFragmentByTag(tag) == null && !fragmentManager.isStateSaved();
    }

    /**
     * Asks for the permissions that are not granted yet, then runs listener once all are. When
     * they are refused and explain is set, says why they are needed.
     */
    public static void showDialog(Activity activity, FragmentManager fragmentManager, boolean explain, String[] permissions, OnCompleteListener listener) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                PermissionFragment fragment = new PermissionFragment();
                fragment.permissions = permissions;
                fragment.explain = explain;
                fragment.listener = listener;
                fragmentManager.beginTransaction().add(fragment, PermissionFragment.class.getName()).commitNowAllowingStateLoss();
                return;
            }
        }
        listener.onComplete();
    }

    public static void showDialog(Activity activity, FragmentManager fragmentManager, boolean explain, String[] permissions, PermissionCallback callback) {
        showDialog(activity, fragmentManager, explain, permissions, (OnCompleteListener) callback::onPermissionsGranted);
    }

    /** Holds one permission request and removes itself on the answer. */
    public static class PermissionFragment extends Fragment {
        String[] permissions;
        boolean explain;
        OnCompleteListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (results.length == 0) {
                return;
            }
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    if (explain) {
                        showMessage(requireActivity(), "Storage permission is needed to open and save photos.");
                    }
                    return;
                }
            }
            listener.onComplete();
        }
    }
}
