package com.dorletia.util.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The curves as the unlock views use them, through EasingInterpolator.
 */
public class EasingTest {

	@Test
	public void everyCurveRunsFromItsStartToItsEndWithoutJumps() {
		for (EasingType type : EasingType.values()) {
			EasingInterpolator curve = new EasingInterpolator(type);
			// Every curve starts at 0.
			assertEquals(type.name(), 0f, curve.getInterpolation(0f), 1e-6f);
			// The endless hint restarts each cycle, so its curve swings out and comes back to 0.
			float end = type == EasingType.EBackOutBounce ? 0f : 1f;
			assertEquals(type.name(), end, curve.getInterpolation(1f), 1e-6f);
			float last = 0f;
			// Steps of 0.001; a change of 0.02 or more in one step counts as a jump, that is, a
			// slope above 20.
			for (int i = 1; i <= 1000; i++) {
				float v = curve.getInterpolation(i / 1000f);
				assertTrue(type + " jumps at " + i / 1000f, Math.abs(v - last) < 0.02f);
				last = v;
			}
		}
	}

	@Test
	public void bounceFallsBackInShrinkingBouncesAndTheHintSwingsBackTheSameWay() {
		EasingInterpolator bounce = new EasingInterpolator(EasingType.EOutBounce);
		// It reaches 1 at 1/2.75, 2/2.75 and 2.5/2.75, and dips to 0.75, 0.9375 and 0.984375
		// between, never beyond 1.
		float[] tops = {1 / 2.75f, 2 / 2.75f, 2.5f / 2.75f};
		for (float t : tops) {
			assertEquals(1f, bounce.getInterpolation(t), 1e-4f);
		}
		assertEquals(0.75f, bounce.getInterpolation(1.5f / 2.75f), 1e-4f);
		assertEquals(0.9375f, bounce.getInterpolation(2.25f / 2.75f), 1e-4f);
		assertEquals(0.984375f, bounce.getInterpolation(2.625f / 2.75f), 1e-4f);
		for (int i = 0; i <= 1000; i++) {
			assertTrue(bounce.getInterpolation(i / 1000f) <= 1f + 1e-4f);
		}

		// The hint runs the bounce out over the first half, then mirrors it back down.
		EasingInterpolator hint = new EasingInterpolator(EasingType.EBackOutBounce);
		// The hint reaches its top exactly at half time.
		assertEquals(1f, hint.getInterpolation(0.5f), 1e-6f);
		for (int i = 0; i < 500; i++) {
			float t = i / 1000f;
			// The first half is the bounce at double speed.
			assertEquals(bounce.getInterpolation(2 * t), hint.getInterpolation(t), 1e-5f);
			// The second half mirrors the first: h(t + 0.5) = 1 - h(t), so it comes back to 0 at t
			// = 1.
			assertEquals(1f, hint.getInterpolation(t) + hint.getInterpolation(t + 0.5f), 1e-5f);
		}
	}
}
