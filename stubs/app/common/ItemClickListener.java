/*
 * Stand-in for the maker's shared library (app.common, not served): what the drawer menu's rows do,
 * found by their titles.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import app.common.adapter.MenuAdapter;
import app.common.callback.ItemCallback;
import app.common.callback.SelectCallback;
import app.common.model.MenuItem;
import app.common.util.AppUtils;
import app.common.widget.dialog.ActionSheetDialog;

import com.desasdk.controller.AppController;
import com.desasdk.helper.ThemeHelper;
import com.ellazo.distortionphoto.R;

import java.util.ArrayList;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    private static final String[] COLOR_NAMES = {"Default", "Blue", "Red", "Green", "Orange", "Purple"};
    private static final int[] COLORS = {0, 0xFF1976D2, 0xFFD32F2F, 0xFF388E3C, 0xFFF57C00, 0xFF7B1FA2};

    private final ItemCallback itemCallback;
    private final ArrayList<MenuItem> items;
    private final MenuAdapter adapter;
    private final Activity activity;
    private final View header;
    private final View drawer;

    public ItemClickListener(ItemCallback itemCallback, ArrayList<MenuItem> items, MenuAdapter adapter, Activity activity, View header, View drawer, SelectCallback selectCallback, String developerPage) {
        this.itemCallback = itemCallback;
        this.items = items;
        this.adapter = adapter;
        this.activity = activity;
        this.header = header;
        this.drawer = drawer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuItem item = items.get(position);
        String title = item.title;
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        if (item.isHeader) {
            return;
        } else if (title.equals(activity.getString(R.string.selectTheme))) {
            ActionSheetDialog sheet = new ActionSheetDialog(activity);
            sheet.setTitle(title);
            sheet.addItem("Light", v -> storeInt("appTheme", 1), !AppUtils.isLightTheme(activity));
            sheet.addItem("Dark", v -> storeInt("appTheme", 2), AppUtils.isLightTheme(activity));
            sheet.show();
        } else if (title.equals(activity.getString(R.string.selectColor))) {
            ActionSheetDialog sheet = new ActionSheetDialog(activity);
            sheet.setTitle(title);
            for (int i = 0; i < COLORS.length; i++) {
                int color = i == 0 ? AppUtils.prefs(activity).getInt("appDefaultColor", Color.BLACK) : COLORS[i];
                sheet.addItem(COLOR_NAMES[i], v -> storeInt("appColor", color), color != AppController.getAppMainColor(activity));
            }
            sheet.show();
        } else if (title.equals(activity.getString(R.string.fullScreen))) {
            item.checked = !AppUtils.isFullScreen(activity);
            AppUtils.putBooleanPref(activity, "fullScreen", item.checked);
            if (item.checked) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            adapter.notifyDataSetChanged();
        } else if (title.equals(activity.getString(R.string.confirmExit))) {
            item.checked = !AppUtils.isConfirmExit(activity);
            AppUtils.putBooleanPref(activity, "confirmExit", item.checked);
            adapter.notifyDataSetChanged();
        } else if (title.equals(activity.getString(R.string.rateApp))) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(store)));
        } else if (title.equals(activity.getString(R.string.shareApp))) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, AppUtils.getAppName(activity) + " " + store);
            activity.startActivity(Intent.createChooser(share, title));
        } else if (title.equals(activity.getString(R.string.moreApps))) {
            String page = "https://play.google.com/store/search?q=" + Uri.encode(AppUtils.getAppName(activity));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        } else if (title.equals(activity.getString(R.string.contactUs))) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, AppUtils.getAppName(activity)));
        }
    }

    /** Stores a theme or colour choice and restyles the header, the drawer and, through the callback, the screen. */
    private void storeInt(String key, int value) {
        AppUtils.putIntPref(activity, key, value);
        ThemeHelper.setHeader(activity, header);
        ThemeHelper.setBackground(activity, drawer);
        adapter.notifyDataSetChanged();
        itemCallback.onThemeChanged();
    }
}
