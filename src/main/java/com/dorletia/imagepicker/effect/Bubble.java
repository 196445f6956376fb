/*
 * A single sprite of the bubble animation. It keeps its position and per-tick speed in pixels,
 * moves and bounces off the side edges of its BubbleEffect's area, and reports whether it still
 * overlaps that area.
 */
package com.dorletia.imagepicker.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

class Bubble {

    final BubbleEffect bubbleEffect;
    Bitmap bitmap;
    int height;
    int speedX;
    int speedY;
    int width;
    int x;
    int y;

    public Bubble(BubbleEffect bubbleEffect, int x, int y, int speedX, int speedY, Bitmap bitmap) {
        this.bubbleEffect = bubbleEffect;
        this.x = x;
        this.y = y;
        this.speedX = speedX;
        this.speedY = speedY;
        this.bitmap = bitmap;
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
    }

    void update() {
        this.x += this.speedX;
        this.y += this.speedY;
        // Only the left and right edges bounce: x is clamped back inside and speedX flips sign,
        // while speedY is never changed.
        if(this.x + this.width > this.bubbleEffect.width) {
            this.x = this.bubbleEffect.width - this.width;
            this.speedX = -this.speedX;
        } else if(this.x < 0) {
            this.x = 0;
            this.speedX = -this.speedX;
        }

    }

    void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(this.bitmap, this.x, this.y, paint);
    }

    boolean isVisible() {
        // Rect.intersect needs a strict overlap, so a bubble whose bottom sits exactly at y 0
        // counts as not visible. intersect also changes bounds, which is why bounds is built fresh
        // on each call.
        Rect bounds = new Rect(0, 0, this.bubbleEffect.width, this.bubbleEffect.height);
        Rect area = new Rect(this.x, this.y, this.x + this.width, this.y + this.height);
        return bounds.intersect(area);
    }
}
