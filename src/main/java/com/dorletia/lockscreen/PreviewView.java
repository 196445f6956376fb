package com.dorletia.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * One page of the preview pager. It draws the decoded bitmap of its position, already rotated by
 * loadPreview, scaled to fit; the current page falls back to the async preview bitmap, and any
 * other page to the loading image.
 */
class PreviewView extends View {
	final ImagePickerActivity activity;
	int position;
	Bitmap[] bitmaps;

	PreviewView(ImagePickerActivity activity, Context context, int position, Bitmap[] bitmaps) {
		super(context);
		this.activity = activity;
		this.position = position;
		this.bitmaps = bitmaps;
	}

	/**
	 * Decodes the page again with the item's new rotation and redraws it.
	 */
	void refresh() {
		activity.loadPreview(position);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = bitmaps[position];
		// previewBitmap stands in only for the page on screen, so neighbouring pages never show
		// another page's picture.
		if (null == bitmap && position == activity.currentPosition) {
			bitmap = activity.previewBitmap;
		}
		if (null == bitmap) {
			bitmap = activity.loadingBitmap;
			// The loading image is drawn at its own size and centred, not scaled.
			canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f,
					activity.paint);
			return;
		}
		// This fits the bitmap inside the view and keeps its aspect, e.g. a 2000x1000 bitmap in a
		// 1000x1000 view gets scale 0.5 and is drawn at 1000x500.
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		float w = bitmap.getWidth() * scale / 2;
		float h = bitmap.getHeight() * scale / 2;
		canvas.drawBitmap(bitmap, null, new RectF(getWidth() / 2f - w, getHeight() / 2f - h, getWidth() / 2f + w,
				getHeight() / 2f + h), activity.paint);
	}
}
