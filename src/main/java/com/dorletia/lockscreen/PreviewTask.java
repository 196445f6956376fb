/*
 * Decodes the picture at one position of the activity's selection to fit the screen, rotating and
 * scaling it, and hands the result to the pager page in onPostExecute. The decode checks for
 * thread interruption between steps and drops its work once interrupted. A finished result is
 * shown only if its position is still the current one.
 */
package com.dorletia.lockscreen;

import android.graphics.Bitmap;

import com.dorletia.util.BitmapUtils;

class PreviewTask extends BackgroundTask {

    final ImagePickerActivity activity;
    int position;

    public PreviewTask(ImagePickerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    private Bitmap decodeBitmap() {
        Bitmap bitmap = null;
        try{
            // Decoding is sampled toward the screen size in RGB_565, two bytes per pixel, to keep
            // the preview small.
            bitmap = BitmapUtils.decodeSampled(activity.selectedImages.get(this.position).path,
                    activity.metrics.widthPixels, activity.metrics.heightPixels, Bitmap.Config.RGB_565 , 1);
            if (!Thread.currentThread().isInterrupted()) {
                // Rotation is truncated only for this test: 0 or 360 skip rotating, while 90
                // rotates.
                if (bitmap != null && (int) activity.selectedImages.get(this.position).rotation % 360 != 0) {
                    Bitmap rotated = BitmapUtils.rotate(bitmap, activity.selectedImages.get(this.position).rotation, false);
                    bitmap.recycle();
                    bitmap = rotated;

                }

                if (!Thread.currentThread().isInterrupted() && bitmap != null) {
                    Bitmap scaled = BitmapUtils.scaleTo(bitmap,
                            activity.metrics.widthPixels, activity.metrics.heightPixels, false);
                    bitmap.recycle();
                    bitmap = scaled;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An interrupted task recycles whatever it built and returns null, which setPreviewBitmap
        // ignores.
        if (Thread.currentThread().isInterrupted()) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        return bitmap;
    }

    protected Bitmap loadBitmap(String ... params) {
        return this.decodeBitmap();
    }

    @Override
    protected Object doInBackground(Object ... params) {
        return this.loadBitmap((String[])params);
    }

    protected void setPreviewBitmap(Bitmap bitmap) {
        // A result for a page the user has since left is not shown. The previous preview is
        // recycled only when a new one replaces it.
        if(bitmap != null && this.position == this.activity.currentPosition) {

            if(this.activity.previewBitmap != null) {
                this.activity.previewBitmap.recycle();
                this.activity.previewBitmap = null;
            }

            this.activity.previewBitmap = bitmap;
            PreviewPagerAdapter pagerAdapter = (PreviewPagerAdapter)this.activity.pager.getAdapter();
            PreviewView page = (PreviewView)pagerAdapter.pages.get(this.activity.currentPosition);
            page.invalidate();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        this.setPreviewBitmap((Bitmap)result);
    }
}
