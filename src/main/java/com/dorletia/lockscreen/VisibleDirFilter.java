/*
 * Accepts non-hidden directories and is used for the storage-root fallback in getStorageVolumes.
 */
package com.dorletia.lockscreen;

import java.io.File;
import java.io.FileFilter;

class VisibleDirFilter implements FileFilter {

    final FolderAdapter adapter;

    VisibleDirFilter(FolderAdapter adapter) {
        this.adapter  = adapter;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() && !file.isHidden();
    }

}
