/*
 * Looper thread that decodes square thumbnails for picker items and hands each one to the adapter
 * through setThumbnail. Pending requests sit in pendingPaths and pendingIndexes, guarded by lock.
 * Message 1000 moves them into the paths and indexes queue. Messages 1001 and 1 decode the last
 * queued entry, and each decode reschedules message 1 after 10 ms while entries remain. cancel
 * removes these messages and quits the looper, and onBeforeQuit clears every queue and cancels the
 * activity's preview task.
 */
package com.dorletia.lockscreen;

import android.graphics.Bitmap;
import android.os.Message;

import com.dorletia.util.BitmapUtils;
import com.dorletia.util.LooperThread;

import java.util.ArrayList;
import java.util.Iterator;

class ThumbLoader extends LooperThread {
	final ImagePickerActivity activity;
	ArrayList paths;
	ArrayList indexes;
	ArrayList pendingPaths;
	ArrayList pendingIndexes;
	/**
	 * A one-byte array used only as the monitor that guards the two pending lists.
	 */
	byte lock[];
	/**
	 * This stays zero until onLooperReady reads the dimension, so decodes rely on that running
	 * first.
	 */
	int thumbSize;

	public ThumbLoader(ImagePickerActivity activity) {
		paths = new ArrayList();
		indexes = new ArrayList();
		pendingPaths = new ArrayList();
		pendingIndexes = new ArrayList();
		lock = new byte[1];
		this.activity = activity;
		start();
	}

	// An index already queued is moved to the end so that it is decoded next.
	private void enqueue(String path, int index) {
		boolean isLoaded = false;
		Iterator<Integer> i = indexes.iterator();
		int index_pos = 0;
		while (i.hasNext()) {
			// paths and indexes are always added to and removed from together, so index_pos also
			// locates the matching path.
			if (index == i.next().intValue()) {
				isLoaded = true;
				break;
			}
			index_pos++;
		}

		if (isLoaded) {
			String queuedPath = (String) paths.get(index_pos);
			int queuedIndex = ((Integer) indexes.get(index_pos)).intValue();
			paths.remove(index_pos);
			indexes.remove(index_pos);
			paths.add(queuedPath);
			indexes.add(Integer.valueOf(queuedIndex));
		}
		// The index must be valid in allImages. An item that already has a bitmap is not added,
		// and an already queued one was only moved to the end above.
		if (activity.allImages.get(index).bitmap != null) {
			isLoaded = true;
		}
		if (!isLoaded) {
			paths.add(path);
			indexes.add(Integer.valueOf(index));
		}
	}

	private void drainPending() {
		synchronized (lock) {
			int pending_loading_count = pendingPaths.size();
			for (int i = 0; i < pending_loading_count; i++) {
				enqueue((String) pendingPaths.get(i),
						((Integer) pendingIndexes.get(i)).intValue());
			}

			pendingPaths.clear();
			pendingIndexes.clear();
		}
		if (indexes.size() > 0) {
			getHandler().sendEmptyMessageDelayed(1, 10L);
		}
	}

	private void decodeNext() {
		int count = paths.size();

		if (count == 0) {
			return;
		} else {
			// Decoding takes the end of the queue, so the most recently enqueued or moved index is
			// served first.
			Bitmap bm = BitmapUtils.decodeSampled(
					(String) paths.get(count - 1),
					thumbSize,
					thumbSize);
			Bitmap scaled = null;
			// The sampled bitmap is freed right away. Only the scaled copy is kept. A file that
			// does not decode is skipped.
			if (bm != null) {
				scaled = BitmapUtils.scaleBitmap(bm, thumbSize, thumbSize);
				bm.recycle();
			}
			if (scaled != null) {
				activity.imageAdapter.setThumbnail(scaled,
						((Integer) indexes.get(count - 1)).intValue());
			}
			paths.remove(count - 1);
			indexes.remove(count - 1);
			// Schedules the next decode only while entries remain. When count was 1, the queue is
			// now empty.
			if (count > 1) {
				getHandler().sendEmptyMessageDelayed(1, 10L);
			}
		}
	}

	public void cancel() {
		getHandler().removeMessages(1001);
		getHandler().removeMessages(1000);
		getHandler().removeMessages(1);
		quitLooper();
	}

	@Override
	protected void onMessage(Message msg) {
		super.onMessage(msg);
		if (msg.what == 1000) {
			drainPending();
		} else if (msg.what == 1001) {
			decodeNext();
		} else if (msg.what == 1) {
			decodeNext();
		}
	}

	@Override
	public void onLooperReady() {
		thumbSize = activity.getResources().getDimensionPixelSize(DimenIds.imagepicker_image_size);
	}

	@Override
	protected void onBeforeQuit() {
		super.onBeforeQuit();
		if (activity.previewTask != null) {
			activity.previewTask.cancel(true);
			activity.previewTask = null;
		}
		paths.clear();
		indexes.clear();
		pendingPaths.clear();
		pendingIndexes.clear();
	}
}
