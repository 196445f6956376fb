/*
 * Decodes and scales one image off the main thread for a SubImageView, then caches and shows it on
 * the main thread. It reads the view's width, height, url and cache directly, so setImage sets
 * these before calling execute.
 */
package com.dorletia.bai.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.dorletia.util.BitmapUtils;

class BitmapLoadTask extends AsyncTask {

	final SubImageView view;
	
	BitmapLoadTask(SubImageView view) {
		this.view=view;
	}
	

	@Override
	protected Bitmap doInBackground(Object[] params) {
		// SubImageView passes a String[], which becomes the varargs array itself, so the cast
		// holds and urls[0] is the url.
		return loadBitmap((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap)result);
	}
	
	protected Bitmap loadBitmap(String... urls) {
		// Decodes at the view's size, scales to the view's width and height, and recycles the
		// intermediate bitmap. Any exception returns null.
		try {
		    Bitmap bitmap= BitmapUtils.decodeBitmap(urls[0], view.width, view.height);

			Bitmap scaled=BitmapUtils.scaleBitmap(bitmap, view.width,view.height);
			bitmap.recycle();
			return scaled;

		}catch(Exception e) {
		}
		return null;
	}
	
	protected void showBitmap(Bitmap bitmap) {
		// Runs on the main thread. A null result leaves the placeholder in place, and the drawable
		// is stored under the view's current url.
		if(bitmap!=null) {
			BitmapDrawable d=new BitmapDrawable(bitmap);
			view.cache.put(view.url, d);
			view.setImageDrawable(d);
		}
	}
}
