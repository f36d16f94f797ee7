package app.ui;

import android.view.Gravity;
import android.view.View;

import app.common.util.AppUtils;

import com.ellazo.distortionphoto.MainActivity;

public class DrawerToggleListener implements View.OnClickListener {
  public final MainActivity activity;

  @Override
  public void onClick(View v) {
    AppUtils.onViewClick(v);
    // A layout with no start drawer throws instead of silently ignoring the click. The true
    // argument animates the drawer open.
    activity.drawerLayout.openDrawer(Gravity.START, true);
  }

  public DrawerToggleListener(MainActivity activity) {
    this.activity = activity;
  }
}
