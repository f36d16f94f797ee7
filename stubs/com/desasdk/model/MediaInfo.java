/* Stand-in for the maker's newer shared library (com.desasdk, not served): a media file. */
package com.desasdk.model;

import java.io.File;

public class MediaInfo {
    private final File file;

    public MediaInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
