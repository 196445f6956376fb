/*
 * Periodic task from WaterEffect.resume that requests a redraw of the latest rendered water
 * buffer.
 */
package com.dorletia.imagepicker.effect;

class RefreshRunnable implements Runnable {

    final WaterEffect effect;

    RefreshRunnable(WaterEffect effect) {
        this.effect = effect;
    }

    @Override
    public void run() {
        this.effect.notifyChanged();
    }

}
