/*
 * Pushes radiusSeekBar back to 10 whenever the progress reported to this listener drops below 10;
 * the two tracking callbacks do nothing.
 */
package app.ui;

import android.widget.SeekBar;

import com.ellazo.distortionphoto.MainActivity;

public class ProgressMinListener implements SeekBar.OnSeekBarChangeListener {
  public final MainActivity activity;

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (progress < 10) {
      activity.radiusSeekBar.setProgress(10);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}

  public ProgressMinListener(MainActivity activity) {
    this.activity = activity;
  }
}
