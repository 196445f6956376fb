package com.dorletia.imagepicker.effect;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BubbleEffectTest {

	@Test
	public void everyNewBubbleMovesOneOrTwoDpPerStep() {
		BubbleEffect effect = new BubbleEffect(null, 480, 800);
		effect.start();
		try {
			// The speeds come from random signed ints, so many bubbles meet every remainder.
			for (int i = 0; i < 100; i++) {
				int speed = effect.createBubble().speedY;
				// Speeds are in pixels, so they are compared with dpToPx of 1 and 2, not with 1
				// and 2.
				assertTrue("speed " + speed, speed == effect.dpToPx(1) || speed == effect.dpToPx(2));
			}
		} finally {
			effect.release();
		}
	}
}
