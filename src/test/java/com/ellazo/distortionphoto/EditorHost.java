package com.ellazo.distortionphoto;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.model.MediaInfo;
import com.ellazo.distortionphoto.dialog.DialogPhotoEditor;

import java.io.File;

/** The README's example caller of the editor dialog. */
public class EditorHost extends FragmentActivity {
    DialogPhotoEditor editor;

    void edit(File photo, OnAnyScreenActionListener listener) {
        editor = new DialogPhotoEditor(new MediaInfo(photo), listener);
        editor.show(getSupportFragmentManager(), "editor");
    }

    /** The crop screen answers the activity: its result goes on to the dialog. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        editor.onActivityResult(requestCode, resultCode, data);
    }
}
