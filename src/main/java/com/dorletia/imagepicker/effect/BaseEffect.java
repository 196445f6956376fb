/*
 * Base of a chain of effects in which each one wraps another. draw paints the wrapped effect
 * first, so a subclass's own output lands on top. setCallback passes the redraw callback down
 * through every wrapped BaseEffect, and release frees the chain once, inner effect first.
 */
package com.dorletia.imagepicker.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

public class BaseEffect implements Effect {

    RedrawCallback callback;
    boolean released;
    Effect wrapped;
    Paint paint;

    protected BaseEffect(Effect wrapped) {
        this.wrapped = wrapped;
        this.paint = new Paint();
    }

    protected void notifyChanged() {
        if(this.callback != null) {
            this.callback.redraw();
        }

    }

    @Override
    public void draw(Canvas canvas) {
        if(this.wrapped != null) {
            this.wrapped.draw(canvas);
        }

    }

    public void setCallback(RedrawCallback redrawCallback) {
        this.callback = redrawCallback;
        // Only BaseEffect links store the callback, so a wrapped Effect of another kind ends the
        // propagation.
        if(this.wrapped != null && this.wrapped instanceof BaseEffect) {
            ((BaseEffect)this.wrapped).setCallback(redrawCallback);
        }
    }

    @Override
    public void release() {
        if(!this.released) {
            this.released = true;
            if(this.wrapped != null) {
                this.wrapped.release();
                this.wrapped = null;
            }
            this.callback = null;
        }
    }

}
