/* Stand-in for the maker's shared library (app.common, not served): a "saving" progress dialog. */
package app.common.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public class SaveDialog {
    private final Activity activity;
    public boolean cancelable = true;
    private ProgressDialog dialog;

    public SaveDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Saving…");
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
