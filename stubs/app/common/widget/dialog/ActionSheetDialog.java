/* Stand-in for the maker's shared library (app.common, not served): a sheet of actions, one button each. */
package app.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheetDialog {
    protected final Activity activity;
    protected final Dialog dialog;
    protected final GridLayout actions;
    private final TextView title;

    public ActionSheetDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(activity);
        title.setVisibility(View.GONE);
        actions = new GridLayout(activity);
        actions.setColumnCount(1);
        content.addView(title);
        content.addView(actions);
        dialog.setContentView(content);
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    /** Adds an action that runs its listener and closes the sheet; a disabled one can't be chosen. */
    public Button addItem(String text, final View.OnClickListener listener, boolean enabled) {
        Button button = new Button(activity);
        button.setText(text);
        button.setEnabled(enabled);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        actions.addView(button);
        return button;
    }

    public void show() {
        dialog.show();
    }
}
