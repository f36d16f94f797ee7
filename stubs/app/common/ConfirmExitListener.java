/* Stand-in for the maker's shared library (app.common, not served): OK on the exit popup. */
package app.common;

import android.app.Activity;
import android.view.View;

public class ConfirmExitListener implements View.OnClickListener {
    private final Activity activity;

    public ConfirmExitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
