/*
 * Loads the slideshow's next frame through SlideshowEffect.loadFrame in doInBackground and hands
 * it back in onPostExecute. There it replaces and recycles the current frame and requests a
 * redraw.
 */
package com.dorletia.imagepicker.effect;

import android.graphics.Bitmap;

import com.dorletia.lockscreen.BackgroundTask;

class FrameLoadTask extends BackgroundTask {

    final SlideshowEffect effect;

    FrameLoadTask(SlideshowEffect effect) {
        this.effect = effect;
    }

    protected Bitmap loadFrameInBackground(Integer ... params) {
        Bitmap bitmap = null;

        try {
            bitmap = this.effect.loadFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected Object doInBackground(Object ... params) {
        return this.loadFrameInBackground((Integer[])params);
    }

    protected void onFrameLoaded(Bitmap bitmap) {
        // Clearing loader first lets startLoading create a new task even when this load failed. A
        // null bitmap keeps the old frame on screen.
        this.effect.loader = null;
        if(bitmap != null) {
            if(this.effect.frame != null) {
                this.effect.frame.recycle();
            }

            this.effect.frame = bitmap;
            this.effect.notifyChanged();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onFrameLoaded((Bitmap)result);
    }

}
