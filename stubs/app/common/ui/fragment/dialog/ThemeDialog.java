/* Stand-in for the maker's shared library (app.common, not served): the photo picker, over the device's picture folders. */
package app.common.ui.fragment.dialog;

import android.os.Environment;

import app.base.view.dialog.PhotoListDialog;

import java.io.File;

public class ThemeDialog extends PhotoListDialog {
    private final Callback callback;

    /** Hands over the photo that was chosen. */
    public interface Callback {
        void onPhotoSelected(String path);
    }

    public ThemeDialog(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected File[] folders() {
        return new File[] {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)};
    }

    @Override
    protected void onPhotoChosen(File photo) {
        callback.onPhotoSelected(photo.getPath());
    }
}
