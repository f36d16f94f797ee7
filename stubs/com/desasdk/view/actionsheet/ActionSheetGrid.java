/* Stand-in for the maker's newer shared library (com.desasdk, not served): app.common's action sheet, in columns, with icons. */
package com.desasdk.view.actionsheet;

import android.app.Activity;
import android.view.View;

import app.common.widget.dialog.ActionSheetDialog;

public class ActionSheetGrid extends ActionSheetDialog {

    public ActionSheetGrid(Activity activity) {
        super(activity);
    }

    public void setColumnCount(int columns) {
        actions.setColumnCount(columns);
    }

    public void addAction(int icon, String text, boolean showIcon, boolean showText, boolean enabled, View.OnClickListener listener) {
        addItem(text, listener, enabled).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
