/*
 * Exercises the image picker end to end on native graphics. A Before step points external storage
 * at a fresh sdcard folder, registers it as a mounted volume and writes half-coloured pictures,
 * remembering each colour by path. Tests start the picker and wait for its folder scan and
 * thumbnail loads by polling while they idle the main looper. They judge drawn bitmaps by sampling
 * one pixel above and one below the centre, along the expected rotation. The last test carries the
 * choice through the settings screen's result into the saved prefs and a lock view.
 */
package com.dorletia.lockscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletia.bai.activity.ActivitySetting_new2;
import com.dorletia.bai.cache.CustomBackgroundPrefs;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.bai.render.LockViewFactory;
import com.dorletia.bai.view.SubImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * The picker over small pictures written to external storage, then the settings screen that takes
 * its choice and the lock screen that shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerActivityTest {
	/**
	 * Maps the absolute path of each written picture to the colour of its top half, which is the
	 * value shows checks against.
	 */
	final Map<String, Integer> colors = new HashMap<String, Integer>();
	Context app;

	@Before
	public void writePictures() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Robolectric's own external directory is named "external-cache", which the scan skips.
		File root = new File(Environment.getExternalStorageDirectory(), "sdcard");
		// Every later path, including the picker's scan, resolves under this folder.
		ShadowEnvironment.setExternalStorageDirectory(root.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The folder is also registered as a mounted storage volume with the StorageManager
		// shadow.
		shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
				new StorageVolumeBuilder("sd", root, "sd", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).build());
		// Only these three should reach the grid, as the single folder trip with count 3. Two of
		// them are portrait and one is landscape.
		picture(new File(root, "Pictures/trip/tall.png"), 30, 60, Color.RED);
		picture(new File(root, "Pictures/trip/wide.jpg"), 60, 30, Color.GREEN);
		picture(new File(root, "Pictures/trip/small.png"), 20, 30, Color.BLUE);
		// Not folders of the grid: below a folder that has pictures, named *cache*, or .nomedia.
		picture(new File(root, "Pictures/trip/nested/a.png"), 20, 30, Color.BLUE);
		picture(new File(root, "thumbcache/a.png"), 20, 30, Color.BLUE);
		picture(new File(root, "hidden/a.png"), 20, 30, Color.BLUE);
		new File(root, "hidden/.nomedia").createNewFile();
	}

	/** The top half has the colour, the bottom half is black, so a turn shows. */
	void picture(File file, int width, int height, int color) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Black fills the whole bitmap, and the clip limits the colour to rows 0 to height/2 - 1.
		// For example, a 60 px tall picture gets rows 0 to 29.
		bitmap.eraseColor(Color.BLACK);
		Canvas top = new Canvas(bitmap);
		top.clipRect(0, 0, width, height / 2);
		top.drawColor(color);
		FileOutputStream out = new FileOutputStream(file);
		// The format follows the extension, at quality 100. JPEG may shift colours slightly, which
		// near tolerates.
		bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		colors.put(file.getAbsolutePath(), color);
	}

	static void await(String what, BooleanSupplier done) throws Exception {
		// The limit is 20 s. Each round sleeps 10 ms, then idles the main looper so results posted
		// from worker threads get applied.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Whether the drawing shows the picture's coloured top half turned by rotation clockwise. */
	static boolean shows(Bitmap drawn, int color, float rotation) {
		// Samples a quarter of the size out from the centre, in the direction the top half points
		// after a clockwise turn, and also the mirrored point. At 0 degrees x is 0 and y is -h/4,
		// so the pixel above the centre must be coloured and the one below black. At 90 degrees x
		// is w/4 and y truncates to 0, so the right side must be coloured.
		double a = Math.toRadians(rotation);
		int x = (int) (Math.sin(a) * drawn.getWidth() / 4), y = (int) (-Math.cos(a) * drawn.getHeight() / 4);
		int w = drawn.getWidth() / 2, h = drawn.getHeight() / 2;
		return near(drawn.getPixel(w + x, h + y), color) && near(drawn.getPixel(w - x, h - y), Color.BLACK);
	}

	static boolean near(int c, int d) {
		// A summed channel difference under 30 counts as a match, and alpha is ignored.
		return Math.abs(Color.red(c) - Color.red(d)) + Math.abs(Color.green(c) - Color.green(d)) + Math.abs(Color.blue(c) - Color.blue(d)) < 30;
	}

	static Bitmap draw(View view) {
		// Draws the view as it is laid out, so its width and height must be non-zero.
		Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(drawn));
		return drawn;
	}

	static void back(Activity activity) {
		// The back key must be consumed, or the test fails.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	ActivityController<ImagePickerActivity> startPicker(Intent intent) throws Exception {
		// setup runs create through resume, and the scan fills the folder grid afterwards.
		ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
		GridView folders = (GridView) picker.get().findViewById(R.id.imagepicker_grid);
		await("the folder grid", () -> folders.getChildCount() > 0);
		return picker;
	}

	/** Opens the only folder by a click on its cell, and waits for its three image cells. */
	static GridView openFolder(ImagePickerActivity picker) throws Exception {
		return openFolder(picker, 0);
	}

	static GridView openFolder(ImagePickerActivity picker, int position) throws Exception {
		GridView folders = (GridView) picker.findViewById(R.id.imagepicker_grid);
		// performItemClick goes through the grid's item-click listener, as a tap would.
		folders.performItemClick(folders.getChildAt(position), position, position);
		GridView images = (GridView) picker.findViewById(R.id.imagepicker_grid_sub);
		// Three is trip's picture count, so a folder with a different count would time out here.
		await("the image grid", () -> images.getChildCount() == 3);
		return images;
	}

	@Test
	public void foldersShowWithCountAndCoverAndOpenToThumbnails() throws Exception {
		ImagePickerActivity picker = startPicker(new Intent(app, ImagePickerActivity.class)).get();
		GridView folders = (GridView) picker.findViewById(R.id.imagepicker_grid);
		// nested, thumbcache and hidden are all left out, which leaves only trip.
		assertEquals(1, folders.getAdapter().getCount());
		View cell = folders.getChildAt(0);
		assertEquals("trip", ((TextView) cell.findViewById(R.id.imagepicker_main_item_text)).getText().toString());
		assertEquals("3", ((TextView) cell.findViewById(R.id.imagepicker_main_item_count_text)).getText().toString());
		ImageFolder trip = (ImageFolder) folders.getAdapter().getItem(0);
		Bitmap cover = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.imagepicker_main_item_iamge)).getDrawable()).getBitmap();
		assertEquals(picker.imageSize, cover.getWidth());
		// coverPath is one of the three pictures, so its colour is in colors, and a cover is
		// expected unrotated.
		assertTrue(shows(cover, colors.get(trip.coverPath), 0));

		GridView images = openFolder(picker);
		for (int i = 0; i < 3; i++) {
			SubImageView thumb = (SubImageView) images.getChildAt(i).findViewById(R.id.imagepicker_sub_item_iamge);
			int expected = colors.get(((ImageItem) images.getAdapter().getItem(i)).path);
			// Each thumbnail starts as defaultBitmap and is swapped when it is decoded, so an
			// identity check detects the swap.
			await("thumbnail " + i, () -> ((BitmapDrawable) thumb.getDrawable()).getBitmap() != picker.defaultBitmap);
			assertTrue(shows(((BitmapDrawable) thumb.getDrawable()).getBitmap(), expected, 0));
		}
	}

	@Test
	public void thumbnailsLeftMidLoadShowWhenTheGridShowsAgain() throws Exception {
		ImagePickerActivity picker = startPicker(new Intent(app, ImagePickerActivity.class)).get();
		// The thumbnail loads wait until the preview covers the grid, which cancels them.
		List<Runnable> held = new ArrayList<Runnable>();
		// Thumbnail tasks are added to held instead of running, so they are still pending when the
		// preview opens.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		GridView images = openFolder(picker);
		assertFalse(held.isEmpty());
		// Ticking one image makes the preview button work, and opening the preview covers the
		// grid.
		images.performItemClick(images.getChildAt(0), 0, 0);
		assertTrue(picker.findViewById(R.id.title_right_button_2).performClick());
		// Later tasks run normally again. The held ones never run, so the thumbnails after back
		// must come from fresh loads.
		ShadowPausedAsyncTask.overrideExecutor(null);
		back(picker);
		for (int i = 0; i < 3; i++) {
			SubImageView thumb = (SubImageView) images.getChildAt(i).findViewById(R.id.imagepicker_sub_item_iamge);
			await("thumbnail " + i, () -> ((BitmapDrawable) thumb.getDrawable()).getBitmap() != picker.defaultBitmap);
		}
	}

	@Test
	public void picturesThatDoNotDecodeAreSkipped() throws Exception {
		// A folder whose only picture does not decode is listed without a cover, and the scan
		// goes on to the other folder.
		File broken = new File(Environment.getExternalStorageDirectory(), "broken/empty.jpg");
		broken.getParentFile().mkdirs();
		broken.createNewFile();
		ImagePickerActivity picker = startPicker(new Intent(app, ImagePickerActivity.class)).get();
		GridView folders = (GridView) picker.findViewById(R.id.imagepicker_grid);
		// The empty file forms a second folder, broken, next to trip.
		await("both folders", () -> folders.getChildCount() == 2);
		// Grid order is not assumed, so trip's position is found by name.
		int trip = "trip".equals(((ImageFolder) folders.getAdapter().getItem(0)).folderName) ? 0 : 1;
		assertNull(((ImageFolder) folders.getAdapter().getItem(1 - trip)).coverBitmap);

		// The thumbnail thread skips a picture deleted since the scan and decodes the next one.
		openFolder(picker, trip);
		ImageItem first = picker.allImages.get(0);
		// The second picture is removed from disk after the scan has listed it.
		new File(picker.allImages.get(1).path).delete();
		ThumbLoader loader = picker.imageAdapter.loader;
		// Two requests are queued by hand under the loader's lock, with the paths and indexes kept
		// at matching positions.
		synchronized (loader.lock) {
			loader.pendingPaths.add(first.path);
			loader.pendingIndexes.add(0);
			loader.pendingPaths.add(picker.allImages.get(1).path);
			loader.pendingIndexes.add(1);
		}
		// This wakes the loader's thread so it works through the queued pairs.
		loader.getHandler().sendEmptyMessage(1000);
		// Its decodes are 10 ms apart on the test's clock.
		await("the thumbnail after the deleted picture", () -> {
			// idleFor advances the main looper's clock by 10 ms each round, so delayed decodes
			// come due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			return first.bitmap != null;
		});
		// The decoded thumbnail is scaled to imageSize wide.
		assertEquals(picker.imageSize, first.bitmap.getWidth());
	}

	@Test
	public void tickedPicturesPreviewRotateUntickAndReturnOnDone() throws Exception {
		ImagePickerActivity picker = startPicker(new Intent(app, ImagePickerActivity.class)).get();
		GridView images = openFolder(picker);
		TextView preview = (TextView) picker.findViewById(R.id.title_right_button_2);
		// The preview button stays hidden until an image is ticked.
		assertEquals(View.INVISIBLE, preview.getVisibility());
		String[] paths = new String[3];
		for (int i = 0; i < 3; i++) {
			images.performItemClick(images.getChildAt(i), i, i);
			paths[i] = ((ImageItem) images.getAdapter().getItem(i)).path;
		}
		assertEquals(View.VISIBLE, preview.getVisibility());
		assertTrue(preview.performClick());

		// Landscape pictures start turned by 90; right adds 90 and left takes 90 away.
		float[] rotations = { (start(paths[0]) + 90) % 360, (start(paths[1]) + 270) % 360 };
		PreviewPagerAdapter pages = (PreviewPagerAdapter) picker.pager.getAdapter();
		assertEquals(3, pages.getCount());
		// This lets the pager create its pages before the rotate buttons act on the current page.
		shadowOf(Looper.getMainLooper()).idle();
		picker.findViewById(R.id.imagepicker_preview_right).performClick();
		assertTrue(shows(draw((View) pages.pages.get(0)), colors.get(paths[0]), rotations[0]));
		picker.pager.setCurrentItem(1);
		picker.findViewById(R.id.imagepicker_preview_left).performClick();
		assertTrue(shows(draw((View) pages.pages.get(1)), colors.get(paths[1]), rotations[1]));
		picker.pager.setCurrentItem(2);
		// Unticks the third image, so only the first two are returned.
		picker.findViewById(R.id.imagepicker_preview_select).performClick();

		// Back leaves the preview for the image grid without finishing the activity.
		back(picker);
		assertTrue(images.isShown());
		// Finishing returns the ticked paths in tick order in the path extra, with their rotations
		// in the rotate extra.
		assertTrue(picker.findViewById(R.id.title_left_button).performClick());
		assertTrue(picker.isFinishing());
		ShadowActivity result = shadowOf(picker);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		assertArrayEquals(new String[] { paths[0], paths[1] }, result.getResultIntent().getStringArrayExtra("path"));
		assertArrayEquals(rotations, result.getResultIntent().getFloatArrayExtra("rotate"), 0);
	}

	static float start(String path) {
		return path.endsWith("wide.jpg") ? 90 : 0;
	}

	@Test
	public void backOnTheFolderGridCancelAndLeavingEndCanceled() throws Exception {
		ImagePickerActivity picker = startPicker(new Intent(app, ImagePickerActivity.class)).get();
		openFolder(picker);
		// The first back returns from the image grid to the folder grid. The second back finishes
		// with a canceled result.
		back(picker);
		assertTrue(picker.findViewById(R.id.imagepicker_grid).isShown());
		assertFalse(picker.isFinishing());
		back(picker);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

		picker = startPicker(new Intent(app, ImagePickerActivity.class)).get();
		// This button cancels straight from the folder grid.
		assertTrue(picker.findViewById(R.id.title_only_right_button).performClick());
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

		// Leaving the image grid (Home, screen off) stops the scan and the loaders, and cancels.
		ActivityController<ImagePickerActivity> left = startPicker(new Intent(app, ImagePickerActivity.class));
		openFolder(left.get());
		left.pause().stop();
		assertTrue(left.get().isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(left.get()).getResultCode());
	}

	@Test
	public void settingsSaveTheChoiceAndTheLockScreenShowsIt() throws Exception {
		Activity settings = Robolectric.buildActivity(ActivitySetting_new2.class).setup().get();
		// The custom_bg row starts the picker for a result, using request code 3021.
		assertTrue(settings.findViewById(R.id.custom_bg).performClick());
		ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(3021, request.requestCode);

		ImagePickerActivity picker = startPicker(request.intent).get();
		GridView images = openFolder(picker);
		// This taps the button that ticks every image in the open folder, as the three saved
		// entries below confirm.
		assertTrue(picker.findViewById(R.id.title_right_button).performClick());
		assertTrue(picker.findViewById(R.id.title_left_button).performClick());
		// Feeds the picker's result code and intent back to settings as its activity result.
		shadowOf(settings).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		assertTrue(SettingsPrefs.isCustomBgEnabled(app));
		CustomBackgroundPrefs saved = new CustomBackgroundPrefs(app);
		assertEquals(3, saved.getBgCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(((ImageItem) images.getAdapter().getItem(i)).path, saved.getBgUri(i));
			// Each saved rotation is the start rotation, because nothing was turned.
			assertEquals(start(saved.getBgUri(i)), saved.getBgRotation(i), 0);
		}

		View lock = LockViewFactory.createLockView(app);
		// The lock view is laid out at the display size so that draw gets a non-empty bitmap. The
		// slideshow may show any of the three pictures, so any match ends the wait.
		lock.layout(0, 0, app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels);
		await("a slideshow frame from the pictures", () -> {
			Bitmap screen = draw(lock);
			for (int i = 0; i < 3; i++) {
				if (shows(screen, colors.get(saved.getBgUri(i)), saved.getBgRotation(i))) {
					return true;
				}
			}
			return false;
		});
	}
}
