package com.dorletia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Decodes picture files at a reduced size and resizes bitmaps. Every transform returns a new
 * bitmap, since the callers recycle the source; the boolean arguments are the filter flag.
 */
public class BitmapUtils {

	/**
	 * Uses full-colour ARGB_8888 and no lower bound on the sample size.
	 */
	public static Bitmap decodeSampled(String path, int width, int height) {
		return decodeSampled(path, width, height, Bitmap.Config.ARGB_8888, 1);
	}

	/**
	 * Doubles the sample size from minSample while the decoded picture would still be at least
	 * width x height. Returns null if the file cannot be decoded.
	 */
	public static Bitmap decodeSampled(String path, int width, int height, Bitmap.Config config, int minSample) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This first pass reads only the bounds: it fills outWidth and outHeight and allocates no
		// pixels.
		BitmapFactory.decodeFile(path, opts);
		int sample = minSample;
		// The result never drops below the requested size. For a 4000x3000 file asked as 1000x700,
		// the sample goes 1, 2, 4 and stops, since 4000/8 = 500 < 1000; that decodes to 1000x750.
		// An unreadable file leaves the sample at minSample.
		while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height)
			sample *= 2;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		opts.inPreferredConfig = config;
		return BitmapFactory.decodeFile(path, opts);
	}

	public static Bitmap decodeBitmap(String path, int width, int height) {
		return decodeSampled(path, width, height);
	}

	/**
	 * Sets out to the picture's size without decoding it; an unreadable file gives -1 x -1.
	 */
	public static void decodeBounds(String path, Rect out) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		out.set(0, 0, opts.outWidth, opts.outHeight);
	}

	/**
	 * createBitmap hands back the source itself for a rotation of 0; callers skip whole turns.
	 */
	public static Bitmap rotate(Bitmap src, float degrees, boolean filter) {
		Matrix m = new Matrix();
		m.setRotate(degrees);
		// For 90 or 270 degrees the result has its width and height swapped.
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, filter);
	}

	public static Bitmap rotateBitmap(Bitmap src, float degrees) {
		return rotate(src, degrees, true);
	}

	/**
	 * Stretches the bitmap to exactly width x height.
	 */
	public static Bitmap scaleTo(Bitmap src, int width, int height, boolean filter) {
		Matrix m = new Matrix();
		// Each axis scales on its own: 200x100 to 400x400 scales x by 2 and y by 4.
		m.setScale(width / (float) src.getWidth(), height / (float) src.getHeight());
		return draw(src, m, width, height, filter);
	}

	public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
		return scaleTo(src, width, height, true);
	}

	/**
	 * Scales the bitmap, keeping its shape, until it covers width x height, then keeps the centre
	 * of exactly that size.
	 */
	public static Bitmap cropToSize(Bitmap src, int width, int height, boolean filter) {
		// The larger ratio makes both sides cover the target. For 200x100 into 100x100 this gives
		// scale 1 and a shift of -50, cutting 50 px off each side.
		float scale = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate((width - src.getWidth() * scale) / 2, (height - src.getHeight() * scale) / 2);
		return draw(src, m, width, height, filter);
	}

	public static Bitmap cropToSize(Bitmap src, int width, int height) {
		return cropToSize(src, width, height, true);
	}

	public static Bitmap centerCrop(Bitmap src, int width, int height) {
		return cropToSize(src, width, height, true);
	}

	private static Bitmap draw(Bitmap src, Matrix m, int width, int height, boolean filter) {
		Bitmap out = Bitmap.createBitmap(width, height, src.getConfig());
		// Without the filter flag, scaled pixels are picked without smoothing.
		new Canvas(out).drawBitmap(src, m, new Paint(filter ? Paint.FILTER_BITMAP_FLAG : 0));
		return out;
	}
}
