/* Stand-in for the maker's shared library (app.common, not served): the parts of a popup that its caller builds. */
package app.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PopupDialog {
    public final Activity activity;
    public Dialog dialog;
    public boolean cancelable = true;
    public String message;
    public View.OnClickListener cancelListener;
    public String cancelText;
    public ImageView spinner;
    public TextView messageView;
    public ProgressBar progressBar;
    public Button closeButton;
    public Button actionButton;
    public Button cancelButton;

    public PopupDialog(Activity activity) {
        this.activity = activity;
    }
}
