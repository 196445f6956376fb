/*
 * Contract for a drawable layer that paints onto a canvas and frees its resources.
 */
package com.dorletia.imagepicker.effect;

import android.graphics.Canvas;

public interface Effect {
 
    void draw(Canvas canvas);

    void release();

}
