/* Stand-in for the maker's shared library (app.base, not served): a list of photo files, newest first. */
package app.base.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PhotoListDialog extends DialogFragment {
    public final List<File> photos = new ArrayList<>();

    /** The folders whose photos are listed. */
    protected abstract File[] folders();

    protected abstract void onPhotoChosen(File photo);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        photos.clear();
        for (File folder : folders()) {
            collect(folder);
        }
        Collections.sort(photos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File photo : photos) {
            names.add(photo.getName());
        }
        Dialog dialog = new Dialog(requireActivity());
        ListView list = new ListView(requireActivity());
        list.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                onPhotoChosen(photos.get(position));
            }
        });
        if (photos.isEmpty()) {
            TextView empty = new TextView(requireActivity());
            empty.setText("No photos here yet.");
            dialog.setContentView(empty);
        } else {
            dialog.setContentView(list);
        }
        return dialog;
    }

    private void collect(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                photos.add(file);
            }
        }
    }
}
