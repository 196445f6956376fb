/*
 * Caches a folder row's three views so getView skips repeated lookups.
 */
package com.dorletia.lockscreen;

import android.widget.ImageView;
import android.widget.TextView;

public class FolderViewHolder {
    public TextView countView;
    public ImageView coverView;
    public TextView nameView;
}
