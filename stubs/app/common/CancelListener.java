/* Stand-in for the maker's shared library (app.common, not served): "don't show this again" on the exit popup. */
package app.common;

import android.app.Activity;
import android.view.View;

import app.common.util.AppUtils;

public class CancelListener implements View.OnClickListener {
    private final Activity activity;

    public CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.putBooleanPref(activity, "confirmExit", false);
        activity.finish();
    }
}
