/* Stand-in for the maker's newer shared library (com.desasdk, not served). */
package com.desasdk.callback.picker;

import java.io.File;

public interface OnConfirmSaveFileListener {
    void onWhatAnAdAndSaveFile(File file);

    void onRemoveAds();

    void onSaveFile(File file);
}
