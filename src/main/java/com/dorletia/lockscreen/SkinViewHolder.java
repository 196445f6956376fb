/*
 * Holds the three child views of one skin row, kept as the row's tag for reuse.
 */
package com.dorletia.lockscreen;

import android.widget.ImageView;
import android.widget.TextView;

public class SkinViewHolder {
    public ImageView flagView;
    public TextView label;
    public ImageView thumbnail;

}
