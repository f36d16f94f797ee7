/* Stand-in for the maker's shared library (app.common, not served): "don't show this again" on the exit popup. */
package app.common;

import android.app.Activity;
import android.view.View;

public class CancelListener implements View.OnClickListener {
    private final Activity activity;

    public CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getSharedPreferences(activity.getPackageName(), Activity.MODE_PRIVATE).edit().putBoolean("confirmExit", false).commit();
        activity.finish();
    }
}
