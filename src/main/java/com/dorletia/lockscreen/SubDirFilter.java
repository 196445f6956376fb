/*
 * Accepts visible subdirectories, the ones scanDir descends into when a directory holds no images.
 */
package com.dorletia.lockscreen;

import java.io.File;
import java.io.FileFilter;

class SubDirFilter implements FileFilter {

    final FolderAdapter adapter;

    SubDirFilter(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() && !file.isHidden();
    }

}
