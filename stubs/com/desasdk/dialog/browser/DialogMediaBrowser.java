/* Stand-in for the maker's newer shared library (com.desasdk, not served): shows a saved photo, as app.base's SavedFileDialog does. */
package com.desasdk.dialog.browser;

import app.base.view.dialog.SavedFileDialog;

import java.io.File;

public class DialogMediaBrowser extends SavedFileDialog {
    public DialogMediaBrowser(File file) {
        super(file);
    }
}
