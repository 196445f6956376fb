/*
 * Filename filter for the folder scan: accepts names ending in .jpg, .jpeg or .png,
 * case-sensitively, so photo.JPG is rejected.
 */
package com.dorletia.lockscreen;

import java.io.File;
import java.io.FilenameFilter;

class ImageFileFilter implements FilenameFilter {

    final FolderAdapter adapter;

    ImageFileFilter(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

}
