/*
 * Handles a click by passing the activity's permissions to AppUtils.showDialog together with a
 * completion listener. When that listener runs, it shows a ResultDialog unless canShowDialog
 * refuses for its tag, and calls maybeShowAd either way.
 */
package app.ui;

import android.view.View;

import app.base.listener.OnCompleteListener;
import app.base.view.dialog.ResultDialog;
import app.common.util.AppUtils;

import com.ellazo.distortionphoto.MainActivity;

public class ShowDialogClickListener implements View.OnClickListener {
  public final MainActivity activity;

  @Override
  public void onClick(View v) {
    AppUtils.onViewClick(v);
    AppUtils.showDialog(
        activity.activity,
        activity.getSupportFragmentManager(),
        true,
        activity.permissions,
        new OnCompleteListener() {
          @Override
          public void onComplete() {
            // The same simple class name serves as the tag for both the check and show.
            if (AppUtils
                .canShowDialog(activity.getSupportFragmentManager(), ResultDialog.class
                    .getSimpleName())) {
              new ResultDialog().show(activity.getSupportFragmentManager(),
                  ResultDialog.class.getSimpleName());
            }

            MainActivity.maybeShowAd(activity);
          }
        });
  }

  public ShowDialogClickListener(MainActivity activity) {
    this.activity = activity;
  }
}
