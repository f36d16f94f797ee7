/*
 * Keeps the level seek bar at 2 or more and turns the reported progress into activity.mStrength as
 * a fraction of 100.
 */
package app.ui;

import android.widget.SeekBar;

import com.ellazo.distortionphoto.MainActivity;

public class OpacityListener implements SeekBar.OnSeekBarChangeListener {
  public final MainActivity activity;

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (progress < 2) {
      activity.levelSeekBar.setProgress(2);
    }
    // Progress 50 gives 0.5; progress 1 gives 0.01, which is raised to 0.02.
    activity.mStrength = progress / 100f;
    if (activity.mStrength < 0.02f) {
      activity.mStrength = 0.02f;
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}

  public OpacityListener(MainActivity activity) {
    this.activity = activity;
  }
}
