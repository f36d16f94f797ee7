/*
 * Stand-in for the maker's newer shared library (com.desasdk, not served): asks for the name of the
 * file to save, in the photo save folder. There is no paid tier, so only onSaveFile is ever called.
 */
package com.desasdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.helper.photo.PhotoSaveHelper;

import java.io.File;

public class DialogConfirmSaveFile extends DialogFragment {
    private final String extension;
    private final OnConfirmSaveFileListener listener;

    public DialogConfirmSaveFile(String extension, OnConfirmSaveFileListener listener) {
        this.extension = extension;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText name = new EditText(requireActivity());
        name.setText(String.valueOf(System.currentTimeMillis()));
        final AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle("File name")
                .setView(name)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = name.getText().toString().trim();
            if (text.isEmpty()) {
                name.setError("Enter a file name");
                return;
            }
            dismiss();
            listener.onSaveFile(new File(PhotoSaveHelper.getSaveFolder(requireActivity()), text + "." + extension));
        }));
        return dialog;
    }
}
