package com.dorletia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

	@Test
	public void rotateScaleAndCropEachGiveANewBitmapOfTheWantedSize() {
		// 40x20, left half red, right half blue.
		Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(src);
		canvas.drawColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		canvas.drawRect(20, 0, 40, 20, blue);

		// A quarter turn clockwise brings the left half to the top.
		Bitmap turned = BitmapUtils.rotate(src, 90, true);
		assertNotSame(src, turned);
		// 40x20 turned a quarter becomes 20x40.
		assertEquals(20, turned.getWidth());
		assertEquals(40, turned.getHeight());
		// The red half now fills y 0..19, and the blue half y 20..39.
		assertEquals(Color.RED, turned.getPixel(10, 5));
		assertEquals(Color.BLUE, turned.getPixel(10, 35));

		// Stretched without keeping the aspect ratio: the red half covers x 0..14 of 30.
		Bitmap stretched = BitmapUtils.scaleTo(src, 30, 70, true);
		assertNotSame(src, stretched);
		assertEquals(30, stretched.getWidth());
		assertEquals(70, stretched.getHeight());
		assertEquals(Color.RED, stretched.getPixel(3, 35));
		assertEquals(Color.BLUE, stretched.getPixel(27, 35));

		// Scaled by 33/20 to cover 25x33, then the centre kept: the border of the halves stays in
		// the middle.
		Bitmap cropped = BitmapUtils.cropToSize(src, 25, 33);
		assertNotSame(src, cropped);
		assertEquals(25, cropped.getWidth());
		assertEquals(33, cropped.getHeight());
		// Scaled to 66x33, the halves meet at x 33; the kept window is x 20.5..45.5, so the border
		// falls at 12.5 in the crop.
		assertEquals(Color.RED, cropped.getPixel(3, 16));
		assertEquals(Color.BLUE, cropped.getPixel(21, 16));

		// Even an immutable source at its own size gives a copy, since the callers recycle the
		// source.
		Bitmap still = src.copy(Bitmap.Config.ARGB_8888, false);
		assertNotSame(still, BitmapUtils.cropToSize(still, 40, 20, true));
		assertNotSame(still, BitmapUtils.scaleTo(still, 40, 20, false));
	}
}
