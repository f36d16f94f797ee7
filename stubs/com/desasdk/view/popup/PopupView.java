/* Stand-in for the maker's newer shared library (com.desasdk, not served): a popup with a message and two buttons. */
package com.desasdk.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PopupView {
    private final Dialog dialog;
    private final TextView message;
    private final Button cancel;
    private final Button done;

    public PopupView(Activity activity) {
        dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(activity);
        cancel = new Button(activity);
        done = new Button(activity);
        content.addView(message);
        content.addView(cancel);
        content.addView(done);
        dialog.setContentView(content);
        cancel.setOnClickListener(v -> dismiss());
    }

    public void show() {
        dialog.show();
    }

    /** Asks message, with a cancel button that closes the popup and a done button that runs listener. */
    public void setDone(String text, String cancelText, String doneText, View.OnClickListener listener) {
        message.setText(text);
        cancel.setText(cancelText);
        done.setText(doneText);
        done.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
