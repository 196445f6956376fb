/*
 * Callback an effect invokes through notifyChanged when its canvas needs repainting.
 */
package com.dorletia.imagepicker.effect;

public interface RedrawCallback {

    void redraw();

}
