/*
 * Body of WaterEffect's worker thread, which loops until its ControlledTask is paused.
 */
package com.dorletia.imagepicker.effect;

/**
 * Worker loop. While paused it waits on pauseLock, then renders and publishes a frame under
 * pixelLock.
 */
class WaterRunnable implements Runnable {

    final WaterEffect effect;

    WaterRunnable(WaterEffect effect) {
        this.effect = effect;
    }

    @Override
    public void run() {
        while(!this.effect.updateThread.isPaused()) {
            try {
                if(this.effect.paused) {
                    // Locking and unlocking at once just waits until the owner of pauseLock lets
                    // go. paused is volatile, so a change made on the owner's thread is seen here.
                    this.effect.pauseLock.lock();
                    this.effect.pauseLock.unlock();
                }

                this.effect.water.render(this.effect.pixels, this.effect.waterBuffer);
                this.effect.pixelLock.lock();
                // Copying under pixelLock keeps draw from blitting a half-written buffer.
                System.arraycopy(this.effect.waterBuffer, 0, this.effect.renderBuffer, 0, this.effect.renderBuffer.length);
                this.effect.pixelLock.unlock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
