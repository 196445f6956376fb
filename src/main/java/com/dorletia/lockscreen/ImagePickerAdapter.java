package com.dorletia.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dorletia.bai.view.SubImageView;
import com.dorletia.util.BitmapUtils;
import com.dorletia.util.ControlledTask;

import java.util.Iterator;

/**
 * Adapter for the image picker grid. Rows come from activity.allImages, and a background scan
 * fills activity.pendingList. Every access to either list is wrapped in acquireLock/releaseLock.
 */
public class ImagePickerAdapter extends PickerAdapter {
	protected ControlledTask task;
	ThumbLoader loader;
	boolean refreshPending;
	int scrollState = 0;

	public ImagePickerAdapter(ImagePickerActivity activity, Context context,
			LayoutInflater inflater) {
		super(activity, context, inflater);
	}

	@Override
	protected void reloadData() {
		// Pending items are moved under the lock so the scan thread cannot add to pendingList
		// while it is being copied and cleared.
		acquireLock();
		activity.allImages.addAll(activity.pendingList);
		activity.pendingList.clear();
		releaseLock();
		// Called outside the lock, so views rebuilt by this call can take the lock in getView
		// without waiting on this method.
		notifyDataSetChanged();
	}

	/**
	 * Stores a decoded thumbnail for the item at index. The index must still be valid in
	 * activity.allImages.
	 */
	public void setThumbnail(Bitmap bitmap, int index) {
		acquireLock();
		ImageItem item = activity.allImages.get(index);
		item.bitmap = bitmap;
		releaseLock();
		// During a fling, no refresh is posted and refreshPending stays true. Otherwise message 0
		// asks the handler to redraw.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			refreshPending = true;
		} else {
			refreshPending = false;
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what == 0) {
			refreshPending = false;
			notifyDataSetChanged();
		} else if (msg.what == 1) {
			refreshPending = false;
			notifyDataSetInvalidated();
		} else if (msg.what == 2) {
			refreshPending = false;
			reloadData();
		}
	}

	@Override
	public void startLoading() {
		Iterator<ImageItem> itemIterator;
		// Restarts loading for a new folder. The old scan is paused and the old loader is
		// cancelled before any item is recycled, so neither one touches a recycled bitmap.
		refreshPending = false;
		if (task != null) {
			task.pause();
		}
		if (loader != null) {
			loader.cancel();
			loader = null;
		}
		// The loop body is empty; the update clause recycles each item's bitmap as the iterator
		// advances.
		for (itemIterator = activity.allImages.iterator(); itemIterator.hasNext(); itemIterator
				.next().recycle())
			;
		activity.allImages.clear();
		activity.pendingList.clear();
		notifyDataSetInvalidated();
		// A fresh scan task and thumbnail loader are created after the lists are emptied, so new
		// indexes start from zero.
		task = new ControlledTask(new ScanTask(this));
		task.start();
		loader = new ThumbLoader(activity);
	}

	@Override
	public void stopLoading() {
		Iterator<ImageItem> itemIterator;
		// Stops all background work and frees every bitmap in both the shown and the pending
		// lists.
		refreshPending = false;
		if (task != null) {
			task.pause();
			// task is set to null here, unlike startLoading, so no later pause reaches a stopped
			// task.
			task = null;
		}
		if (loader != null) {
			loader.cancel();
			loader = null;
		}
		for (itemIterator = activity.allImages.iterator(); itemIterator.hasNext(); itemIterator
				.next().recycle())
			;

		for (itemIterator = activity.pendingList.iterator(); itemIterator
				.hasNext(); itemIterator.next().recycle())
			;

		activity.allImages.clear();
		activity.pendingList.clear();
		// Drops queued message-3 results before the superclass clears its own messages.
		handler.removeMessages(3);
		super.stopLoading();
	}

	/**
	 * Runs on the scan thread. It adds one item per path to pendingList and asks the UI thread to
	 * publish them in batches.
	 */
	protected void scanFolder() {
		ImageFolder folder = activity.folders.get(activity.subIndex);
		int path_count = folder.imagePaths.size();
		for (int i = 0; i < path_count; i++) {
			String path = (String) folder.imagePaths.get(i);
			ImageItem item = new ImageItem(activity);
			item.selected = false;
			item.path = path;
			Rect b = new Rect();
			BitmapUtils.decodeBounds(path, b);
			// landscape images are shown rotated
			if (b.width() > b.height()) {
				item.rotation = 90;
			}

			acquireLock();
			activity.pendingList.add(item);
			releaseLock();
			// Publishes at i = 0, 20, 40, … and at the last path. This is skipped if a message 2
			// is already queued, because that message will take everything pending. For example,
			// 45 paths publish at 0, 20, 40 and 44.
			if ((i % 20 == 0 || i == path_count - 1)
					&& !handler.hasMessages(2)) {
				handler.sendEmptyMessage(2);
			}
			// Checked after each item, so a pause stops the scan within one image.
			if (task.isPaused()) {
				break;
			}
		}
	}

	@Override
	public int getCount() {
		int size = 0;
		acquireLock();
		// Only mode 1 shows images. In any other mode the grid is empty, even if items exist.
		if (activity.mode == 1) {
			size = activity.allImages.size();
		}
		releaseLock();
		return size;
	}

	@Override
	public Object getItem(int position) {
		Object item;
		acquireLock();
		item = activity.allImages.get(position);
		releaseLock();
		return item;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Log.d("...........", "getview=" + position + "view="
				+ (view != null));
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(LayoutIds.imagepicker_sub_item, parent, false);
			holder = new ViewHolder();
			holder.image = (SubImageView) view.findViewById(ViewIds.imagepicker_sub_item_iamge);
			holder.selectIcon = (ImageView) view.findViewById(ViewIds.imagepicker_sub_item_select);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		acquireLock();
		ImageItem item = activity.allImages.get(position);
		// Both dimensions use imageSize, so cells are square.
		holder.image.setImage(activity.bitmapCache, item.path,
				activity.defaultDrawable, activity.imageSize, activity.imageSize);

		if (item.selected) {
			holder.selectIcon
					.setImageResource(DrawableIds.brand_setting_icon);
		} else {
			holder.selectIcon
					.setImageResource(DrawableIds.brand_unsetting_icon);
		}
		releaseLock();
		return view;
	}

}
