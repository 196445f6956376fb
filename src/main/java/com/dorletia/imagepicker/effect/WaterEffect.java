/*
 * Ripple effect over a skin image. A worker thread running WaterRunnable keeps rendering the water
 * simulation from pixels into waterBuffer and copies the result into renderBuffer under pixelLock,
 * which draw also takes to blit it. pauseLock, held by the thread that built the effect, blocks
 * the worker while paused, and resume releases it briefly. While running, a scheduler runs
 * RefreshRunnable to request redraws. refresh loads the next skin image into pixels, and touch
 * adds a ripple.
 */
package com.dorletia.imagepicker.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import com.dorletia.bai.skin.SkinManager;
import com.dorletia.bai.skin.SliderSkin;
import com.dorletia.util.BitmapUtils;
import com.dorletia.util.Config;
import com.dorletia.util.ControlledTask;
import com.dorletia.util.Scheduler;
import com.utils.water.Water;

import java.util.concurrent.locks.ReentrantLock;

public class WaterEffect extends BaseEffect {

    Bitmap frame;
    SliderSkin source;
    int height;
    Scheduler scheduler;
    ControlledTask updateThread;
    ReentrantLock pauseLock;
    ReentrantLock pixelLock;
    volatile boolean paused;
    int[] renderBuffer;
    int[] pixels;
    int[] waterBuffer;
    float density;
    int width;
    int frameIndex;
    Water water;

    public WaterEffect(Effect wrapped, int width, int height, SliderSkin source) {
        super(wrapped);
        this.pauseLock = new ReentrantLock();
        this.pixelLock = new ReentrantLock();
        this.width = width;
        this.height = height;
        this.source = source;
        this.scheduler = new Scheduler();
        // The effect starts paused with pauseLock held by this thread. The worker blocks on
        // pauseLock until resume releases it.
        this.paused = true;
        this.pauseLock.lock();
        this.frameIndex = (int)(SystemClock.elapsedRealtime() % 100L);
        // All three buffers hold one int color per pixel of the effect area, row by row.
        this.pixels = new int[width * height];
        this.waterBuffer = new int[width * height];
        this.renderBuffer = new int[width * height];

        this.water = new Water(20, 150);
        this.water.create(width, height);
        this.density = Config.context.getResources().getDisplayMetrics().density;
        this.updateThread = new ControlledTask(new WaterRunnable(this));
        // Started last, because the worker reads water and the buffers as soon as it runs.
        this.updateThread.start();
    }

    private void updateFrame() {
        if(this.frame != null) {
            this.frame.recycle();
        }

        this.frame = this.nextFrame();
        // A picture that fails to load keeps the last one in pixels.
        if(this.frame == null) {
            return;
        }
        this.pixelLock.lock();
        // Stride is the frame width, so a frame cropped to the effect size fills pixels row by
        // row.
        this.frame.getPixels(this.pixels, 0, this.frame.getWidth(), 0, 0, this.frame.getWidth(), this.frame.getHeight());
        this.pixelLock.unlock();
    }

    private Bitmap nextFrame() {
        // Wraps the cursor into range: frameIndex 57 with 4 skin images loads image 1 and leaves
        // 2. A skin with no images throws ArithmeticException here.
        frameIndex %= source.getImageCount();
        Bitmap bitmap = SkinManager.getInstance(Config.context).loadBitmap(this.source, this.source.getImage(frameIndex), false);
        Bitmap cropped;
        // If cropping fails, the uncropped bitmap is used rather than nothing.
        if(bitmap != null && (cropped = BitmapUtils.cropToSize(bitmap, this.width, this.height)) != null) {
            bitmap.recycle();
        } else {
            cropped = bitmap;
        }

        ++this.frameIndex;
        return cropped;
    }

    public void touch(int x, int y) {
        this.water.addHeightBlob(x, y, this.density);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.pixelLock.lock();
        // hasAlpha false makes the canvas ignore the alpha byte of each color.
        canvas.drawBitmap(this.renderBuffer, 0, this.width, 0, 0, this.width, this.height, false, this.paint);
        this.pixelLock.unlock();
    }


    @Override
    public void release() {
        if(!this.released) {
            this.stop();
            if(this.frame != null) {
                this.frame.recycle();
            }

            if(this.scheduler != null) {
                this.scheduler.cancel();
            }

            this.pixels = null;
            this.waterBuffer = null;
            this.water.release();
            super.release();
        }
    }

    public void refresh() {
        this.updateFrame();
    }

    public void resume() {
        if(this.paused) {
            this.paused = false;
            // resume and stop must run on the thread that holds pauseLock, because ReentrantLock
            // throws IllegalMonitorStateException on unlock from any other thread. The short sleep
            // gives the blocked worker a window to take and drop the lock before it is held again,
            // so a later pause blocks the worker again.
            this.pauseLock.unlock();

            try {
                Thread.sleep(1L);
            } catch (Exception e) {
            }

            this.pauseLock.lock();
        }

        if(!this.scheduler.isRunning()) {
            this.scheduler.schedule(1L, 50L, new RefreshRunnable(this));
        }

    }

    /**
     * Releases pauseLock so that a waiting worker can reach its loop check and exit after the
     * pause.
     */
    public void stop() {
        this.scheduler.cancel();
        this.paused = false;
        this.pauseLock.unlock();

        try {
            Thread.sleep(1L);
        } catch (Exception e) {
        }

        this.updateThread.pause();
    }

    public void pause() {
        if(!this.paused) {
            this.paused = true;
            this.scheduler.cancel();
        }
    }

}
