/* Stand-in for the maker's shared library (app.common, not served): closes a popup. */
package app.common.widget.dialog;

import android.view.View;

public class CloseListener implements View.OnClickListener {
    private final PopupDialog popupDialog;

    public CloseListener(PopupDialog popupDialog) {
        this.popupDialog = popupDialog;
    }

    @Override
    public void onClick(View v) {
        popupDialog.dialog.dismiss();
    }
}
