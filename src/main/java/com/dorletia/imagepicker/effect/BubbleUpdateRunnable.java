/*
 * Tick body scheduled by BubbleEffect.start. Once at least 40 ms have passed since the last
 * update, it moves every bubble, drops the oldest one after it has left the area, and spawns a new
 * bubble when more than 2 s have passed since the last spawn. Ticks in between only request a
 * redraw.
 */
package com.dorletia.imagepicker.effect;

import android.os.SystemClock;

import java.util.Iterator;

class BubbleUpdateRunnable implements Runnable {

    final BubbleEffect effect;

    BubbleUpdateRunnable(BubbleEffect effect) {
        this.effect = effect;
    }

    @Override
    public void run() {
        long now = SystemClock.elapsedRealtime();
        if (now - this.effect.lastUpdateTime >= 40L) {
            this.effect.lastUpdateTime = now;
            Iterator iterator = this.effect.bubbles.iterator();

            while(iterator.hasNext()) {
                Bubble bubble = (Bubble)iterator.next();
                bubble.update();
            }

            // Only the head is tested, because bubbles are appended in spawn order, and at most
            // one is removed per update.
            if(this.effect.bubbles.size() > 0 && !((Bubble)this.effect.bubbles.get(0)).isVisible()) {
                this.effect.bubbles.remove(0);
            }

            if(now - this.effect.lastSpawnTime > 2000L) {
                this.effect.lastSpawnTime = now;
                Bubble bubble = this.effect.createBubble();
                this.effect.bubbles.add(bubble);
            }

        } else {
            this.effect.notifyChanged();
        }
    }

}
