/*
 * Writes a bitmap to the save directory as a JPEG on the calling thread, then reports the outcome
 * on the UI thread. The folder is created first. The file name comes from the current time, and
 * AppUtils.getUniqueFile is used when that name is already taken. On success the file is sent to
 * the media scanner, a SavedFileDialog is shown when allowed and maybeShowAd runs; otherwise a
 * storage error message appears. host.saveDialog is dismissed in both cases.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;

import app.base.view.dialog.SavedFileDialog;
import app.common.util.AppUtils;

import com.ellazo.distortionphoto.MainActivity;
import com.ellazo.distortionphoto.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapTask implements Runnable {
  public final Bitmap bitmap;
  public final MainActivity.SaveCallback host;

  @Override
  public void run() {
    final Activity activity = host.activity.activity;
    // When the save directory equals the storage root, the relative part is empty; otherwise the
    // root and separator are removed, and the folder is rebuilt under external storage.
    final String savedPath = AppUtils.getSaveDirectory(activity).equals(AppUtils.getStorageRoot()) ? ""
        : AppUtils.getSaveDirectory(activity).replaceAll(AppUtils.getStorageRoot() + File.separator, "");
    File sd = new File(Environment.getExternalStorageDirectory() + File.separator + savedPath);
    // A failed mkdirs leaves success false, so no file is written and the UI path shows the
    // storage error.
    boolean success = sd.exists() || sd.mkdirs();
    String writtenPath = null;
    if (success && bitmap != null) {
      String path = AppUtils.getSaveDirectory(activity);
      String timeStamp = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis()).toString();
      String fileName = timeStamp + ".jpg";
      File file = new File(path, fileName);
      if (file.exists()) {
        file = AppUtils.getUniqueFile(path, fileName, 0);
      }
      try (FileOutputStream out = new FileOutputStream(file)) {
        // Quality 100 is the highest JPEG setting.
        boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        // writtenPath is set only after the JPEG is written and closed, so a null result means
        // nothing usable was saved.
        if (written) {
          writtenPath = file.getPath();
        }
      } catch (FileNotFoundException e) {
        // Exceptions from opening or writing are printed and not rethrown, so they end in the
        // error message branch.
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    final String result = writtenPath;
    host.activity.activity.runOnUiThread(new Runnable() {
      @Override public void run() {
        host.saveDialog.dismiss();
        if (result != null) {
          File savedFile = new File(result);
          try {
            // The scan broadcast lets the media store index the new file; a failure here is
            // printed and does not stop the dialog.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(savedFile));
            activity.sendBroadcast(intent);
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (AppUtils.canShowDialog(host.activity.getSupportFragmentManager(),
              SavedFileDialog.class.getSimpleName())) {
            new SavedFileDialog(new File(result)).show(host.activity.getSupportFragmentManager(),
                SavedFileDialog.class.getSimpleName());
          }
          MainActivity.maybeShowAd(host.activity);
        } else {
          AppUtils.showMessage(activity, activity.getString(R.string.errorStorage));
        }
      }
    });
  }

  public SaveBitmapTask(MainActivity.SaveCallback host, Bitmap bitmap) {
    this.host = host;
    this.bitmap = bitmap;
  }
}
