/*
 * Slideshow drawn over a wrapped effect: each load picks the next picture, from the user's album
 * list or from the skin's images, and draws it at the canvas origin. Loads run one at a time
 * through FrameLoadTask, guarded by the loader field, and the task swaps the result into frame.
 * start and resume trigger a load. frameIndex is the shared cursor that each load advances, and
 * release cancels a pending load and recycles the frame.
 */
package com.dorletia.imagepicker.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import com.dorletia.bai.cache.CustomBackgroundPrefs;
import com.dorletia.bai.skin.SkinManager;
import com.dorletia.bai.skin.SliderSkin;
import com.dorletia.util.BitmapUtils;
import com.dorletia.util.Config;

import java.io.File;

public class SlideshowEffect extends BaseEffect {

    SliderSkin source;
    Bitmap frame;
    FrameLoadTask loader;
    Paint framePaint;
    int height;
    int width;
    boolean cyclic;
    boolean running;
    int frameIndex;
    String albumPath;
    boolean useAlbum;

    public SlideshowEffect(Effect wrapped, int width, int height, SliderSkin source, boolean useAlbum, String albumPath) {
        super(wrapped);
        this.width = width;
        this.height = height;
        this.framePaint = new Paint();
        this.source = source;
        this.useAlbum = useAlbum;
        this.albumPath = albumPath;
        // Seeds the cursor with a value from 0 to 99 so the slideshow does not always open on the
        // same picture.
        this.frameIndex = (int)(SystemClock.elapsedRealtime() % 100L);
    }

    private void startLoading() {
        // While a load is in flight, further calls do nothing until FrameLoadTask clears loader.
        if(this.loader == null) {
            this.loader = new FrameLoadTask(this);
            this.loader.execute(new Integer[]{Integer.valueOf(1)});
        }

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(this.frame != null) {
            canvas.drawBitmap(this.frame, 0.0F, 0.0F, this.framePaint);
        }

    }

    @Override
    public void release() {
        if(!this.released) {
            this.running = false;
            if(this.frame != null) {
                this.frame.recycle();
                this.frame = null;
            }

            if(this.loader != null) {
                this.loader.cancel(true);
                this.loader = null;
            }

            super.release();
        }
    }

    public void start() {
        this.startLoading();
    }

    public void resume() {
        if(!this.running) {
            this.running = true;
            this.startLoading();
        }

    }

    public void pause() {
        // Only clears the flag; a load already started still finishes and swaps its frame in.
        if(this.running) {
            this.running = false;
        }
    }

    protected Bitmap loadFrame() {
        Bitmap bitmap = null;
        Context context = Config.context;
        if(useAlbum) {
            try {
                CustomBackgroundPrefs prefs;
                if(this.albumPath == null) {
                    prefs = new CustomBackgroundPrefs(context);
                } else {
                    prefs = new CustomBackgroundPrefs(context, this.albumPath);
                }

                int count = prefs.getBgCount();
                // An empty album, or one that fails to load, leaves bitmap null and falls through
                // to the skin images.
                if(count <= 0) {
                    bitmap = null;
                } else {
                    // Example: frameIndex 57 with 5 album images shows offset 2 and leaves the
                    // cursor at 3 for the next load.
                    int offset = this.frameIndex % count;
                    frameIndex = offset + 1;

                    String uri = prefs.getBgUri(offset);
                    float rotation = prefs.getBgRotation(offset);

                    bitmap = BitmapUtils.decodeSampled(uri, this.width, this.height);
                    if(bitmap != null) {
                        // Rotation is truncated to whole degrees only for this test: 360 or 720
                        // skip rotating, while 90.5 rotates by 90.5.
                        if((int)rotation % 360 != 0) {
                            Bitmap rotated = BitmapUtils.rotate(bitmap, rotation, true);
                            bitmap.recycle();
                            bitmap = rotated;
                        }

                        // A failed rotation leaves bitmap null, which skips scaling and falls back
                        // to the skin images.
                        if(bitmap != null) {
                            Bitmap scaled = BitmapUtils.scaleTo(bitmap, this.width, this.height, true);
                            bitmap.recycle();
                            bitmap = scaled;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(bitmap != null) {
            return bitmap;
        }

        // 相册没有可用图片时，退回到皮肤自带的图片
        try {
            int extraCount = 0;

            // With extraCount 0, both branches below reduce to frameIndex modulo the skin's image
            // count. A skin without images throws here; the exception is caught and the load
            // returns null.
            int total = this.source.getImageCount() + extraCount;
            int index;
            if(!this.cyclic) {
                index = frameIndex % (total - extraCount);
                frameIndex = index + 1;
            } else {
                index = frameIndex % total;
                frameIndex = index + 1;
            }

            if(index < this.source.getImageCount()) {
                bitmap = SkinManager.getInstance(context).loadBitmap(this.source, this.source.getImage(index), false);
                // A skin image that does not load ends the load with null, so the old frame stays
                // shown.
                if(bitmap == null) {
                    return null;
                }

                // The crop fits the picture to the effect's width and height, and the uncropped
                // bitmap is recycled.
                Bitmap cropped = BitmapUtils.cropToSize(bitmap, this.width, this.height, true);
                bitmap.recycle();
                bitmap = cropped;
            } else {
                bitmap = BitmapUtils.decodeSampled(((File) ((Object[]) null)[index - this.source.getImageCount()]).getAbsolutePath(), this.width, this.height);
                if(bitmap == null) {
                    return null;
                }

                Bitmap cropped = BitmapUtils.cropToSize(bitmap, this.width, this.height, true);
                bitmap.recycle();
                bitmap = cropped;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

}
