/* Stand-in for the maker's shared library (app.common, not served): the drawer menu's rows. */
package app.common.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.common.model.MenuItem;

import com.desasdk.helper.ThemeHelper;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<MenuItem> items;

    public MenuAdapter(Activity activity, ArrayList<MenuItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** A header row is its bold title; a row has its icon, title and, for a switch, its state. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem item = items.get(position);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(24, 24, 24, 24);
        if (item.icon != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(item.icon);
            ThemeHelper.setImageView(activity, icon);
            row.addView(icon, new LinearLayout.LayoutParams(64, 64));
        }
        TextView title = new TextView(activity);
        title.setText(item.title);
        title.setPadding(24, 0, 24, 0);
        ThemeHelper.setTextViewBlack(activity, title);
        if (item.isHeader) {
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (item.isSwitch) {
            Switch state = new Switch(activity);
            state.setChecked(item.checked);
            state.setClickable(false);
            state.setFocusable(false);
            row.addView(state);
        }
        return row;
    }
}
