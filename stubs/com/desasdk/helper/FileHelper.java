/* Stand-in for the maker's newer shared library (com.desasdk, not served). */
package com.desasdk.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class FileHelper {

    /** Asks the media scanner to add the file. */
    public static void scanAddedFile(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
