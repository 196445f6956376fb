/*
 * Bubble animation drawn over a wrapped effect. start loads seven bubble bitmaps, creates the
 * first bubble and schedules BubbleUpdateRunnable, which moves, culls and spawns bubbles in the
 * shared bubbles list. draw paints that list in insertion order, and stop or release cancel the
 * scheduler and clear the bitmaps.
 */
package com.dorletia.imagepicker.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;

import com.dorletia.lockscreen.DrawableIds;
import com.dorletia.util.Config;
import com.dorletia.util.Scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

/**
 * 气泡特效
 */
public class BubbleEffect extends BaseEffect {

     ArrayList bubbleBitmaps;
     LinkedList bubbles;
     long lastUpdateTime;
     long lastSpawnTime;
     float density;
     Scheduler scheduler;
     int height;
     Random random;
     int width;

    public BubbleEffect(Effect effect, int width, int height) {
        super(effect);
        random = new Random();
        this.width = width;
        this.height = height;
        this.bubbleBitmaps = new ArrayList();
        this.scheduler = new Scheduler();
        this.bubbles = new LinkedList();
        this.density = Config.context.getResources().getDisplayMetrics().density;
    }

    public int dpToPx(float dp) {
        // Rounds half up: with density 1.5, 1 dp gives 1.5 + 0.5 = 2 px and 2 dp gives 3 px.
        return (int) (dp * this.density + 0.5F);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Iterator iterator = this.bubbles.iterator();

        while (iterator.hasNext()) {
            Bubble bubble = (Bubble) iterator.next();
            bubble.draw(canvas, this.paint);
        }

    }

    @Override
    public void release() {
        this.bubbleBitmaps.clear();
        this.bubbles.clear();
        this.scheduler.cancel();
        super.release();
    }

    public void start() {
        for(int i = 0; i < 7; ++i) {
            // Assumes the seven bubble drawables have consecutive resource ids starting at
            // bubble1.
            Bitmap bitmap = ((BitmapDrawable) Config.context.getResources().getDrawable(DrawableIds.bubble1 + i)).getBitmap();
            this.bubbleBitmaps.add(bitmap);
        }
        Bubble bubble = this.createBubble();
        this.bubbles.add(bubble);
        this.lastSpawnTime = SystemClock.elapsedRealtime();
        this.scheduler.schedule(1L, 1L, new BubbleUpdateRunnable(this));
        this.lastUpdateTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        this.bubbleBitmaps.clear();
        this.scheduler.cancel();
    }

    Bubble createBubble() {
        int third = this.width / 3;
        // Java's remainder keeps the sign of nextInt, so the offset lies in (-third, third) and x
        // falls in (0, 2*third); width 300 gives x from 1 to 199. Width must be at least 3, since
        // third is a divisor.
        int x = third + this.random.nextInt() % third;
        // bubbleBitmaps must be non-empty, because its size is a divisor, so this works only after
        // start has loaded it and before stop clears it.
        Bitmap bitmap = (Bitmap) this.bubbleBitmaps.get(Math.abs(this.random.nextInt() % this.bubbleBitmaps.size()));
        // Spawns just above the top edge so the bubble slides down into view.
        int y = -bitmap.getHeight();
        int rand;
        int speedX;
        int speedY;
        rand = this.random.nextInt();
        speedX = rand % 2 == 0 ? this.dpToPx(1.0F) : -this.dpToPx(1.0F);
        // Vertical speed is 1 or 2 dp per tick, and horizontal speed is 1 dp to the left or right.
        speedY = this.dpToPx(Math.abs(this.random.nextInt() % 2) + 1);
        return new Bubble(this, x, y, speedX, speedY, bitmap);
    }

}
