/* Stand-in for the maker's shared library (app.base, not served): shows one saved photo and its path. */
package app.base.view.dialog;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.io.File;

public class SavedFileDialog extends DialogFragment {
    public final File file;

    public SavedFileDialog(File file) {
        this.file = file;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        LinearLayout content = new LinearLayout(requireActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView path = new TextView(requireActivity());
        path.setText(file.getPath());
        ImageView image = new ImageView(requireActivity());
        image.setAdjustViewBounds(true);
        image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        content.addView(path);
        content.addView(image);
        dialog.setContentView(content);
        return dialog;
    }
}
