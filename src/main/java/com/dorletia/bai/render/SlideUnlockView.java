/*
 * Draws a slide-to-unlock bar along the bottom of the lock screen and unlocks when the thumb is
 * dragged to the right end of its track. onLayout builds the track, thumb and travel rects and
 * renders three drawables into bitmaps; drawRenderer paints those bitmaps unless hidden is set;
 * onTouchEvent moves thumbRect and, at the end, calls startLockService and sendIntent(null). With
 * the hide-lock-bar setting, the bar starts hidden, a touch shows it, and a release that does not
 * unlock schedules HideTimerTask to hide it again after three seconds. startHint and stopHint
 * start and stop the added slider view.
 */
package com.dorletia.bai.render;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dorletia.lockscreen.DimenIds;
import com.dorletia.lockscreen.DrawableIds;
import com.dorletia.lockscreen.InvalidatingView;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.bai.skin.SkinInfo;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Config;
import com.dorletia.util.DelayedAction;

public class SlideUnlockView extends LockView{
	private static String TAG = SlideUnlockView.class.getSimpleName();
	private final int HIDE_DELAY = 20;

	/**
	 * Rendered from drawables in onLayout and recycled in releaseData; drawRenderer draws nothing
	 * until trackBitmap and thumbPressBitmap exist.
	 */
	private Bitmap trackBitmap;
	private Bitmap thumbBitmap;
	private Bitmap thumbPressBitmap;
	private Bitmap cacheBitmap;

	int slideHeight;
	int slideBarWidth;
	int marginLeft;
	int marginTop;
	/**
	 * Horizontal distance from the thumb's center to the finger at press time, so the thumb keeps
	 * the same grip while dragged.
	 */
	int dragOffset;

	/**
	 * Built in onLayout in this view's coordinates; trackRect stays null until the first layout,
	 * which onTouchEvent checks.
	 */
	Rect trackRect;
	Rect thumbRect;
	Rect thumbTravelRect;

	int hideCounter;
	int releaseCounter;
	int screenWidth;
	int screenHeight;
	/**
	 * 是否隐藏
	 */
	boolean hidden;
	boolean pressed;
	/**
	 * 是否已经解锁
	 */
	boolean unlocked;
	/**
	 * From settings: when set, the bar starts hidden and is hidden again three seconds after a
	 * release that does not unlock.
	 */
	boolean hideLockBar;
	/**
	 * From settings: when set, a release that does not unlock calls startAnimation and sends the
	 * backgroundNoToastAction broadcast.
	 */
	boolean changeBgOnTap;

	InvalidatingView sliderView;
	DelayedAction hideTimer;
	
	public SlideUnlockView(Context context, SkinInfo skinInfo) {
		super(context, skinInfo);
		setFocusable(true);

		screenWidth = this.metrics.widthPixels;
		screenHeight = this.metrics.heightPixels;
		hideLockBar = SettingsPrefs.isHideLockBar(context);
		this.hidden = hideLockBar;
		changeBgOnTap = SettingsPrefs.isClickChangeBg(context);

		startAnimation();

		marginLeft = getResources().getDimensionPixelSize(DimenIds.slider_margin_left);
		marginTop = getResources().getDimensionPixelSize(DimenIds.slider_margin_top);
		slideBarWidth = getResources().getDimensionPixelSize(DimenIds.slide_bar_width);
		slideHeight = getResources().getDimensionPixelSize(DimenIds.slide_height);

		paint = new Paint();
		hideCounter = HIDE_DELAY;
		releaseCounter = 0;
		pressed = false;

		sliderView =new InvalidatingView(context);
		addView(sliderView);
	}

	private void startHideTimer() {
		// Only one timer at a time: a call while one is pending does nothing, and cancelHideTimer
		// clears the field so a new one can be made.
		if(hideTimer==null){
			hideTimer = new DelayedAction(context.getApplicationContext());
			// The time passed is absolute, 3000 ms after now, and the task is a HideTimerTask for
			// this view.
			hideTimer.schedule(System.currentTimeMillis() + 3000, TAG+"StartHideTimer", new HideTimerTask(this));
		}
	}

	private void cancelHideTimer() {
		if(hideTimer!=null){
			hideTimer.cancel();
			hideTimer=null;
		}

	}

	@Override
	protected void drawRenderer(Canvas canvas) {
		super.drawRenderer(canvas);
		if (trackBitmap != null && thumbPressBitmap != null) {
			// When hidden, neither track nor thumb is drawn; the pressed thumb bitmap also stays
			// shown once unlocked is set.
			if (!hidden) {
				canvas.drawBitmap(trackBitmap, trackRect.left, trackRect.top, paint);
				if (pressed || unlocked) {
					canvas.drawBitmap(thumbPressBitmap, thumbRect.left, thumbRect.top, paint);
				} else {
					canvas.drawBitmap(thumbBitmap, thumbRect.left, thumbRect.top, paint);
				}
			}
		}
	}

	@Override
	public void releaseData() {
		Log.d("iphone", "ReleaseData");
		if (context == null) {
			return;
		}
		// Cancels any pending hide timer, then recycles each bitmap and clears its field, so
		// drawRenderer skips drawing afterwards.
		cancelHideTimer();
		if (trackBitmap != null) {
			trackBitmap.recycle();
			trackBitmap = null;
		}
		if (cacheBitmap != null) {
			cacheBitmap.recycle();
			cacheBitmap = null;
		}
		if (thumbBitmap != null) {
			thumbBitmap.recycle();
			thumbBitmap = null;
		}
		if (thumbPressBitmap != null) {
			thumbPressBitmap.recycle();
			thumbPressBitmap = null;
		}
		super.releaseData();
	}

	@Override
	public void startHint() {
		super.startHint();
		if(sliderView!=null){
			sliderView.start();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// This view's own onKeyDown still runs before the key is consumed.
		super.dispatchKeyEvent(event);
        return true;
	}

	@Override
	public void stopHint() {
		super.stopHint();
		if(sliderView!=null){
			sliderView.stop();
		}
	}

	/**
	 * Returns the thumb to the left start with its width kept; top and bottom stay as they are.
	 */
	void resetThumb() {
		thumbRect.left = marginLeft;
		thumbRect.right = marginLeft + slideBarWidth;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Debug-only shortcut: volume up calls startAnimation when customBgEnabled is false; other
		// keys only reach the superclass.
		if (Config.debug && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
			if (!customBgEnabled) {
				if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
					startAnimation();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		View child = null;

		// The slider view spans the full width at the top, with its measured height.
		if(sliderView!=null){
			child = sliderView;
			int childHeight = child.getMeasuredHeight();
			child.layout( 0, 0, width, childHeight);
		}

		Drawable trackDrawable = getResources().getDrawable(DrawableIds.slide_bg);
		Drawable thumbDrawable = getResources().getDrawable(DrawableIds.slide_normal);
		Drawable thumbPressDrawable = getResources().getDrawable(DrawableIds.slide_press);

		// For example, with width 480, height 800, slideHeight 100, marginLeft 20, marginTop 10
		// and slideBarWidth 120, the track is (0,700,480,800), the thumb (20,710,140,790) and the
		// travel (20,710,460,790), so the thumb's right edge runs from 140 to 460.
		trackRect = new Rect(0, height - slideHeight, width, height);
		thumbRect = new Rect(marginLeft, trackRect.top + marginTop, marginLeft + slideBarWidth, height - marginTop);
		thumbTravelRect = new Rect(marginLeft, trackRect.top + marginTop, width - marginLeft, height - marginTop);

		// Bounds start at 0,0 because each drawable is painted into its own bitmap, which
		// drawRenderer then draws at the rect's left and top.
		trackDrawable.setBounds(0, 0, trackRect.width(), trackRect.height());
		thumbDrawable.setBounds(0, 0, thumbRect.width(), thumbRect.height());
		thumbPressDrawable.setBounds(0, 0, thumbRect.width(), thumbRect.height());

		trackBitmap = Bitmap.createBitmap(trackRect.width(), trackRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(trackBitmap);
		trackDrawable.draw(canvas);

		thumbBitmap = Bitmap.createBitmap(thumbRect.width(), thumbRect.height(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(thumbBitmap);
		thumbDrawable.draw(canvas);

		thumbPressBitmap = Bitmap.createBitmap(thumbRect.width(), thumbRect.height(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(thumbPressBitmap);
		thumbPressDrawable.draw(canvas);

		// Because the rects are rebuilt, each layout also puts the thumb back at the start and
		// clears the press.
		hideCounter = HIDE_DELAY;
		releaseCounter = 0;
		pressed = false;

		screenWidth = width;
		screenHeight = height;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass is called once here, before any early return, so it sees each event once.
		super.onTouchEvent(event);

		try {
			if (context == null) {
				return true;
			}
			// Before the first layout there is no track, so the event is refused.
			if (trackRect == null) {
				return false;
			}


			int action = event.getAction();
			if (action == MotionEvent.ACTION_MOVE) {
				if (pressed) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					// Dragging off the track drops the press and snaps the thumb back to the
					// start.
					if (!trackRect.contains(x, y)) {
						pressed = false;
						resetThumb();
					} else {
						// Keeps the finger dragOffset right of the center: with the thumb at
						// 20..120 (center 70) and a press at 80, dragOffset is 10; a move to 130
						// gives 130 - 70 - 10 = 50, so the thumb goes to 70..170, center 120,
						// still 10 left of the finger.
						int offset = x - thumbRect.centerX() - dragOffset;
						thumbRect.left += offset;
						thumbRect.right += offset;
						// At the left stop, dragOffset is taken again from the finger, so moving
						// right moves the thumb at once rather than after the finger returns to
						// the old grip point.
						if (thumbRect.left < marginLeft) {
							thumbRect.left = marginLeft;
							thumbRect.right = marginLeft + slideBarWidth;
							dragOffset = x - thumbRect.centerX();
						}
						// Overshoot is pulled back so the right edge lands exactly on
						// thumbTravelRect.right, which the equality test below needs; with the
						// right edge at 450, a step of 30 to 480 past 460 is shifted back by 20.
						if (thumbRect.right > thumbTravelRect.right) {
							int delta = thumbRect.right - thumbTravelRect.right;
							thumbRect.left -= delta;
							thumbRect.right -= delta;
						}
						// thumb reached the end of the track: unlock
						if (thumbRect.right == thumbTravelRect.right) {
							pressed = false;
							unlocked = true;
							postInvalidate();
							startLockService();
							sendIntent(null);
						}
					}
				}
			} else if (action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				// Only a down on the thumb starts a drag, but any down shows the bar and cancels a
				// pending hide.
				if (thumbRect.contains(x, y)) {
					pressed = true;
					dragOffset = x - thumbRect.centerX();
				}
				cancelHideTimer();
				hidden = false;
			}
			else if (action == MotionEvent.ACTION_UP)
			{
				pressed = false;
				if (!unlocked) {
					resetThumb();
					if (hideLockBar) {
						startHideTimer();
					}
					if (changeBgOnTap) {
						startAnimation();
						context.sendBroadcast(new Intent(ActionConfig.backgroundNoToastAction));
					}
				}
			}
			// Once unlocked, later events no longer redraw; the unlock branch has already posted
			// one.
			if (!unlocked) {
				postInvalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

}
