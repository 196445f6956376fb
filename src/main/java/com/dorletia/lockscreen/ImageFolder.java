/*
 * One scanned folder, with its name, image count, every image path and a decoded cover. release
 * recycles the cover and empties the path list, and a second call does nothing more.
 */
package com.dorletia.lockscreen;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ImageFolder {

    Bitmap coverBitmap;
    String coverPath;
    String folderName;
    int imageCount;
    ArrayList imagePaths;
    final ImagePickerActivity activity;

    public ImageFolder(ImagePickerActivity activity) {
        this.activity = activity;
        this.imagePaths = new ArrayList();
    }
    void release() {
        if(this.coverBitmap != null) {
            this.coverBitmap.recycle();
            this.coverBitmap = null;
        }

        this.imagePaths.clear();
    }

}
