/*
 * Lets the user pick images from folders across three screens, tracked by mode: 0 is a folder
 * grid, 1 is the image grid of one folder, and 2 is a swipeable full-screen preview of the chosen
 * images. onCreate inflates all three views once, and setContentView swaps between them. Back
 * steps from the preview to the folder's images, then to the folders, and from the folder grid it
 * cancels and finishes. Selection lives in the selected flag of each item in allImages. The
 * preview copies the selected items into selectedImages and keeps decoded bitmaps only for the
 * current page and its neighbours. confirmSelection puts the chosen paths and rotations into the
 * result intent as two parallel arrays.
 */
package com.dorletia.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletia.util.BitmapUtils;

import java.util.ArrayList;

public class ImagePickerActivity extends Activity {
	static String TAG = ImagePickerActivity.class.getSimpleName();
	GridView mainGrid;
	GridView subGrid;
	ArrayList<ImageFolder> folders;
	FolderAdapter folderAdapter;
	ImagePickerAdapter imageAdapter;
	BitmapCache bitmapCache;
	ViewPager pager;
	ArrayList<ImageItem> selectedImages;
	/**
	 * Current screen: 0 is the folder grid, 1 the folder's image grid, 2 the preview.
	 * dispatchKeyEvent reads it to decide what back does.
	 */
	int mode;
	/**
	 * Index into folders of the folder whose images are shown, kept so that back from the preview
	 * can return to it.
	 */
	int subIndex;

	ArrayList<ImageItem> allImages;
	ArrayList<ImageFolder> pendingFolders;
	ArrayList<ImageItem> pendingList;
	/**
	 * At most one preview task is kept; startPreviewTask cancels the previous one before creating
	 * the next.
	 */
	PreviewTask previewTask;
	Bitmap previewBitmap;
	/**
	 * Index into selectedImages of the page the pager shows; toggleSelection and both rotate
	 * methods act on it.
	 */
	int currentPosition;
	Bitmap defaultBitmap;
	Drawable defaultDrawable;
	View mainView;
	Bitmap loadingBitmap;
	View subView;
	ViewGroup previewView;
	DisplayMetrics metrics;
	/**
	 * One slot per selected image, parallel to selectedImages. loadPreview fills slots on demand,
	 * and an empty slot is null.
	 */
	Bitmap[] previewBitmaps;
	Paint paint;
	int imageSize;

	private void showMainPage() {
		mode = 0;
		setContentView(mainView);
		mainGrid.forceLayout();
		View topView = mainView.findViewById(ViewIds.imagepicker_main_title);
		TextView tv = (TextView) topView.findViewById(ViewIds.title_only_right_title);
		tv.setText(StringResources.imagepicker_main_title);
		TextView rightTextButton = (TextView) topView.findViewById(ViewIds.title_only_right_button);
		rightTextButton.setText(StringResources.imagepicker_main_right);
		rightTextButton.setOnClickListener(new CancelClickListener(this));
		// Thumbnail loading for the folder's images stops while the folder grid is shown.
		imageAdapter.stopLoading();
		imageAdapter.notifyDataSetInvalidated();
	}

	/**
	 * Decodes the n-th selected image at screen size, turns it by its stored rotation and scales
	 * it to the screen. Each intermediate bitmap is recycled once replaced. If an exception
	 * occurs, bitmap keeps whatever it held before the failing step. A null result leaves the slot
	 * untouched; otherwise the old bitmap in the slot is recycled before being overwritten.
	 */
	final void loadPreview(int n) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapUtils.decodeBitmap(selectedImages.get(n).path, metrics.widthPixels, metrics.heightPixels);
			// The rotation is truncated to int before the remainder, so 0.5 becomes 0 and 720
			// gives 0, and both skip rotating.
			if (null != bitmap && (int) selectedImages.get(n).rotation % 360 != 0) {
				Bitmap b = BitmapUtils.rotateBitmap(bitmap, selectedImages.get(n).rotation);
				bitmap.recycle();
				bitmap = b;
			}
			if (null != bitmap) {
				Bitmap b = BitmapUtils.scaleBitmap(bitmap, metrics.widthPixels, metrics.heightPixels);
				bitmap.recycle();
				bitmap = b;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != bitmap) {
			if (null != previewBitmaps[n]) {
				previewBitmaps[n].recycle();
			}
			previewBitmaps[n] = bitmap;
		}
	}

	/**
	 * Shows the image grid of folder n. With purge false the adapter starts loading thumbnails.
	 * With purge true, used when back leaves the preview, selectedImages and every preview bitmap
	 * are released but the pager stays attached, and the grid is redrawn.
	 */
	final void showSubPage(int n, boolean purge) {
		mode = 1;
		setContentView(subView);
		subIndex = n;
		// The preview button is shown only when some item is selected.
		updateConfirmButton();
		if (!purge) {
			imageAdapter.startLoading();
		} else {
			clearSelection(false);
			imageAdapter.notifyDataSetChanged();
		}

		View topView = subView.findViewById(ViewIds.imagepicker_sub_title);
		TextView tv = (TextView) topView.findViewById(ViewIds.title_left_right_title);
		tv.setText(folders.get(subIndex).folderName);
		TextView rightButton = (TextView) topView.findViewById(ViewIds.title_right_button);
		rightButton.setText(StringResources.imagepicker_sub_right);
		rightButton.setOnClickListener(new SelectAllClickListener(this));
		TextView rightButton2 = (TextView) topView.findViewById(ViewIds.title_right_button_2);
		rightButton2.setText(StringResources.imagepicker_sub_right_two);
		rightButton2.setOnClickListener(new PreviewClickListener(this));
		TextView leftButton = (TextView) topView.findViewById(ViewIds.title_left_button);
		leftButton.setText(StringResources.imagepicker_sub_left);
		leftButton.setOnClickListener(new DoneClickListener(this));
	}

	/**
	 * Flips the selected flag of the image on the current preview page and sets the given
	 * ImageView to the matching checked or unchecked icon. selectedImages holds the same item
	 * objects as allImages, so the grid and confirmSelection see the change.
	 */
	final void toggleSelection(View view) {
		selectedImages.get(currentPosition).selected = !selectedImages.get(currentPosition).selected;
		if (selectedImages.get(currentPosition).selected) {
			((ImageView) view).setImageResource(DrawableIds.brand_setting_icon);
		} else {
			((ImageView) view).setImageResource(DrawableIds.brand_unsetting_icon);
		}
	}

	/**
	 * A centre of -2 keeps only indexes -3..-1, none of which exist, so every preview bitmap is
	 * recycled. The pager is removed only when removePager is true.
	 */
	private void clearSelection(boolean removePager) {
		selectedImages.clear();
		recycleBitmapsExcept(-2);
		if (removePager && null != pager) {
			previewView.removeView(pager);
			pager = null;
		}
	}

	/**
	 * Paths and rotations are parallel arrays with the same index order.
	 */
	final void setResultPaths(boolean cancel, String[] paths, float[] rotations) {
		Intent intent = new Intent();
		// A cancel sets RESULT_CANCELED with an intent that carries no extras.
		if (!cancel) {
			intent.putExtra("path", paths);
			intent.putExtra("rotate", rotations);
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}
	}

	/**
	 * Builds a fresh ViewPager over the images selected in allImages. The bitmap cache is emptied
	 * before the full-size previews are decoded.
	 */
	final void showPreviewPage() {
		mode = 2;
		setContentView(previewView);
		bitmapCache.evictAll();
		imageAdapter.notifyDataSetInvalidated();
		previewView.findViewById(ViewIds.imagepicker_preview_left).setOnClickListener(new RotateLeftClickListener(this));
		previewView.findViewById(ViewIds.imagepicker_preview_right).setOnClickListener(new RotateRightClickListener(this));
		previewView.findViewById(ViewIds.imagepicker_preview_select).setOnClickListener(new ActionClickListener(this));

		// Any previous pager is removed, so only one sits at index 0 of previewView, drawn before
		// the other children.
		if (null != pager) {
			previewView.removeView(pager);
			pager = null;
		}
		pager = new ViewPager(this);
		previewView.addView(pager, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		PreviewPagerAdapter pagerAdapter = new PreviewPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));

		// selectedImages is rebuilt in allImages order, so page i shows the i-th selected image.
		selectedImages.clear();
		ArrayList<ImageItem> items = allImages;
		int count = items.size();
		for (int i = 0; i < count; i++) {
			if (items.get(i).selected) {
				selectedImages.add(items.get(i));
			}
		}

		// The pager adapter gets one null placeholder page per selected image, and previewBitmaps
		// gets a matching empty slot for each.
		int selectedCount = selectedImages.size();
		previewBitmaps = new Bitmap[selectedCount];
		for (int i = 0; i < selectedCount; i++) {
			pagerAdapter.pages.add(null);
		}
		pager.getAdapter().notifyDataSetChanged();

		// Pages 0 and 1 are decoded now. selectedImages.get(0) is read below, so at least one
		// image must be selected; the button that leads here is visible only then (see
		// updateConfirmButton).
		loadNearbyBitmaps(0);
		pager.setCurrentItem(0);
		currentPosition = 0;
		View v = previewView.findViewById(ViewIds.imagepicker_preview_select);
		if (selectedImages.get(0).selected) {
			((ImageView) v).setImageResource(DrawableIds.brand_setting_icon);
		} else {
			((ImageView) v).setImageResource(DrawableIds.brand_unsetting_icon);
		}
		// Starts the background task for page 0, replacing any task still running.
		startPreviewTask(currentPosition);

	}

	/**
	 * Recycles and clears every loaded preview bitmap except those at n-1, n and n+1, so at most
	 * three stay in memory. For n = 4, slots 3, 4 and 5 survive; for n = 0, only slots 0 and 1 can
	 * survive.
	 */
	private void recycleBitmapsExcept(int n) {
		if (null != previewBitmaps) {
			for (int i = 0; i < previewBitmaps.length; i++) {
				if (i != n - 1 && i != n && i != n + 1 && null != previewBitmaps[i]) {
					previewBitmaps[i].recycle();
					previewBitmaps[i] = null;
				}
			}
		}
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the button keeps its space in the title bar when hidden.
	 */
	final void updateConfirmButton() {
		View view = subView.findViewById(ViewIds.imagepicker_sub_title).findViewById(ViewIds.title_right_button_2);
		for (ImageItem item : allImages) {
			if (item.selected) {
				view.setVisibility(View.VISIBLE);
				return;
			}
		}
		view.setVisibility(View.INVISIBLE);
	}

	/**
	 * Decodes the current page and its two neighbours if their slots are empty, staying within
	 * bounds. With 3 images and n = 2, only slots 2 and 1 are checked.
	 */
	private void loadNearbyBitmaps(int n) {
		if (null == previewBitmaps[n]) {
			loadPreview(n);
		}
		if (n > 0 && null == previewBitmaps[n - 1]) {
			loadPreview(n - 1);
		}
		if (n < previewBitmaps.length - 1 && null == previewBitmaps[n + 1]) {
			loadPreview(n + 1);
		}
	}

	// Selects every image; if all were already selected, clears the selection instead.
	final void toggleSelectAll() {
		boolean changed = false;
		for (ImageItem item : allImages) {
			if (!item.selected) {
				item.selected = true;
				changed = true;
			}
		}
		// changed stays false only when every item was already selected. That includes an empty
		// list, where the clearing loop does nothing.
		if (!changed) {
			for (ImageItem item : allImages) {
				item.selected = false;
			}
		}
		updateConfirmButton();
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Cancels the running preview task with interruption allowed, recycles the bitmap held in
	 * previewBitmap and starts a new task for page n.
	 */
	final void startPreviewTask(int n) {
		if (null != previewTask) {
			previewTask.cancel(true);
		}
		if (null != previewBitmap) {
			previewBitmap.recycle();
			previewBitmap = null;
		}
		previewTask = new PreviewTask(this, n);
		previewTask.execute(new String[] { "" });
	}

	/**
	 * Counts the selected items first to size the arrays, then fills them in allImages order, so
	 * index i of paths and rotations describes the same image. With nothing selected, both arrays
	 * are empty and the result is still RESULT_OK.
	 */
	final void confirmSelection() {
		int selected = 0;
		for (ImageItem item : allImages) {
			if (item.selected) {
				++selected;
			}
		}

		String[] paths = new String[selected];
		float[] rotations = new float[selected];

		int outIndex = 0;
		for (ImageItem item : allImages) {
			if (item.selected) {
				paths[outIndex] = item.path;
				rotations[outIndex] = item.rotation;
				++outIndex;
			}
		}
		setResultPaths(false, paths, rotations);
	}

	/**
	 * Adding 270 and taking the int remainder turns left by 90 degrees and keeps the value in
	 * 0..359: 0 becomes 270, and 90 becomes 0. The current page's view is then refreshed.
	 */
	final void rotateLeft() {
		selectedImages.get(currentPosition).rotation = selectedImages.get(currentPosition).rotation + 270.0F;
		selectedImages.get(currentPosition).rotation = (int) selectedImages.get(currentPosition).rotation % 360;
		((PreviewView) ((PreviewPagerAdapter) pager.getAdapter()).pages.get(currentPosition)).refresh();
	}

	/**
	 * Adds 90 and wraps, so 270 becomes 0 and 180 becomes 270.
	 */
	final void rotateRight() {
		selectedImages.get(currentPosition).rotation = selectedImages.get(currentPosition).rotation + 90.0F;

		selectedImages.get(currentPosition).rotation = (int) selectedImages.get(currentPosition).rotation % 360;
		((PreviewView) ((PreviewPagerAdapter) pager.getAdapter()).pages.get(currentPosition)).refresh();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		boolean shouldDispatchDefault = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (mode == 0) {
					setResultPaths(true, null, null);
					finish();
				} else if (mode == 1) {
					showMainPage();
				} else if (mode == 2) {
					// Leaving the preview empties selectedImages and its bitmaps, but the selected
					// flags on the items stay set.
					showSubPage(subIndex, true);
				}
			}
		} else {
			shouldDispatchDefault = super.dispatchKeyEvent(event);
		}

		return shouldDispatchDefault;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageSize = getResources().getDimensionPixelSize(DimenIds.imagepicker_image_size);
		Drawable drawable = getResources().getDrawable(DrawableIds.image_pick_loading);
		loadingBitmap = ((BitmapDrawable) drawable).getBitmap();
		// Screen width and height in pixels are the target size for preview decoding.
		metrics = new DisplayMetrics();
		WindowManager wnmg = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wnmg.getDefaultDisplay().getMetrics(metrics);
		paint = new Paint();
		folders = new ArrayList<ImageFolder>();
		allImages = new ArrayList<ImageItem>();
		pendingFolders = new ArrayList<ImageFolder>();
		pendingList = new ArrayList<ImageItem>();
		selectedImages = new ArrayList<ImageItem>();
		mainView = View.inflate(this, LayoutIds.activity_imagepicker_main, null);
		subView = View.inflate(this, LayoutIds.activity_imagepicker_sub, null);
		previewView = (ViewGroup) View.inflate(this, LayoutIds.activity_imagepicker_preview, null);
		mainGrid = (GridView) mainView.findViewById(ViewIds.imagepicker_grid);
		subGrid = (GridView) subView.findViewById(ViewIds.imagepicker_grid_sub);

		Drawable drawable_default = getResources().getDrawable(DrawableIds.image_default);
		defaultBitmap = ((BitmapDrawable) drawable_default).getBitmap();
		defaultDrawable = getResources().getDrawable(DrawableIds.image_default);
		folderAdapter = new FolderAdapter(this, this, getLayoutInflater());
		imageAdapter = new ImagePickerAdapter(this, this, getLayoutInflater());
		mainGrid.setAdapter(folderAdapter);
		subGrid.setAdapter(imageAdapter);
		// Folder loading starts before the main page is shown.
		folderAdapter.startLoading();
		subGrid.setOnScrollListener(new ScrollListener(this));
		showMainPage();
		mainGrid.setOnItemClickListener(new ItemClickListener(this));
		subGrid.setOnItemClickListener(new ItemToggleListener(this));
		// The cache size is a tenth of the maximum heap in bytes, e.g. 26843545 for a 256 MiB
		// heap.
		bitmapCache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 10));
	}

	@Override
	protected void onStop() {
		super.onStop();
		folderAdapter.destroy();
		imageAdapter.destroy();
		clearSelection(true);

		bitmapCache.evictAll();
		bitmapCache = null;
		System.gc();
		System.gc();

		if (!isFinishing()) {
			setResultPaths(true, null, null);
			finish();
		}

	}

}
