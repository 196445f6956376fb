/*
 * Shows a container that the user drags up or down; the column first pressed (left, middle or
 * right) picks the target and its banner image. A release after moving at least unlockDistance on
 * screen launches a contacts or messaging activity for the side columns, or sends a null intent
 * for the middle one. A shorter drag or a cancel lays the container back with a bounce. Touches on
 * the background image reach handleSlideTouch through SlideDownTouchListener, which keeps the
 * press position and target in fields across one gesture. A repeating hint slide runs on the
 * container between presses.
 */
package com.dorletia.bai.render;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.dorletia.lockscreen.DimenIds;
import com.dorletia.lockscreen.DrawableIds;
import com.dorletia.lockscreen.LayoutIds;
import com.dorletia.lockscreen.ViewIds;
import com.dorletia.bai.skin.SkinInfo;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Config;
import com.dorletia.util.Util;
import com.dorletia.util.animation.EasingType;
import com.dorletia.util.animation.EasingInterpolator;

import java.util.List;

public class LockDrawerTypeSlideDown extends LockView {
	private static String TAG = LockDrawerTypeSlideDown.class.getSimpleName();

	/**
	 * Hint slide on slideContainer; non-null only between startHint and a stopHint or a press.
	 */
	Animation hintAnimation;

	View rootView;
	View backgroundImage;

	View slideContainer;

	View leftTarget;
	View rightTarget;
	View midTarget;

	/**
	 * Press Y in backgroundImage's own coordinates; each MOVE compares the new local Y with it.
	 */
	int downY;
	int downRawY;
	int currentY;

	/**
	 * Layout top of slideContainer at the press; short or cancelled drags lay it back here.
	 */
	int originTop;
	int selectedTarget; // 1 left third, 2 middle third, 3 right third

	boolean dragging; // whether the container is being dragged

	/**
	 * Minimum vertical drag in screen pixels for a release to act on the selected target.
	 */
	int unlockDistance;

	public LockDrawerTypeSlideDown(Context context, SkinInfo skin) {
		super(context, skin);
		setFocusable(true);

		unlockDistance = context.getResources().getDimensionPixelSize(
				DimenIds.unlock_type_sildedown_unlock_distance);
		rootView = View.inflate(context, LayoutIds.unlock_type_slidedown, null);
		this.addView(rootView);
		slideContainer = rootView.findViewById(ViewIds.slidedown_con);
		backgroundImage = slideContainer
				.findViewById(ViewIds.slidedown_background_image);
		leftTarget = slideContainer.findViewById(ViewIds.slidedown_left);
		rightTarget = slideContainer.findViewById(ViewIds.slidedown_right);
		midTarget = slideContainer.findViewById(ViewIds.slidedown_mid);
		backgroundImage.setOnTouchListener(new SlideDownTouchListener(this));
		startAnimation();
	}

	/**
	 * Same lookup as the circle drawer's: an explicit intent for the first launcher activity of
	 * packageName, or null when none is found or anything throws.
	 */
	private SlideDownLaunchInfo findLaunchInfo(Context context,
			String packageName) {
		try {
			PackageManager packageManager = context
					.getPackageManager();
			Intent queryIntent = new Intent("android.intent.action.MAIN",
					null);
			queryIntent.addCategory("android.intent.category.LAUNCHER");
			queryIntent.setPackage(packageName);
			List<ResolveInfo> activities = packageManager
					.queryIntentActivities(queryIntent,
							PackageManager.GET_ACTIVITIES);
			if ((activities != null) && (activities.size() > 0)) {
				ResolveInfo resolveInfo = activities.get(0);
				SlideDownLaunchInfo launchInfo = new SlideDownLaunchInfo(
						this);
				Intent launchIntent = new Intent("android.intent.action.MAIN");
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				launchIntent.addCategory("android.intent.category.LAUNCHER");
				if (Config.debug) {
					Util.logMessage(Log.ASSERT, TAG,
							"GetMainActivity=" + packageName + " "
									+ resolveInfo.activityInfo.name, true);
				}
				launchIntent.setComponent(new ComponentName(packageName,
						resolveInfo.activityInfo.name));
				launchInfo.launchIntent = launchIntent;
				return launchInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Vertical-only bounce: starts fromY pixels off the laid-out place and settles at 0 with
	 * EOutBounce easing over millis ms.
	 */
	public static void animateBounce(View v, float fromY, long millis) {
		TranslateAnimation anim1 = new TranslateAnimation(0, 0, fromY, 0);
		anim1.setDuration(millis);
		anim1.setInterpolator(new EasingInterpolator(EasingType.EOutBounce));
		v.startAnimation(anim1);
	}

	private void releaseSlide() {

	}

	@Override
	protected void drawRenderer(Canvas canvas) {
		super.drawRenderer(canvas);
	}

	/**
	 * Offsets the view vertically by dy through layout(), leaving left and right unchanged.
	 */
	void moveView(View view, int dy) {
		view.layout(view.getLeft(), dy + view.getTop(), view.getRight(),
				view.getBottom() + dy);
	}

	/**
	 * Runs one drag gesture. DOWN picks the target from the pressed column, MOVE drags the
	 * container vertically, and UP or CANCEL either acts on the target or bounces the container
	 * back. The target is fixed at the press and does not depend on where the finger is released.
	 */
	void handleSlideTouch(View view, MotionEvent event) {
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			if (hintAnimation != null) {
				hintAnimation.cancel();
				hintAnimation = null;
			}
			vibrate();
			dragging = true;
			selectedTarget = 0;
			downY = (int) event.getY();
			downRawY = (int) event.getRawY();
			// Raw screen coordinates are needed because the column rects come from
			// getLocationOnScreen.
			int downRawX = (int) event.getRawX();
			currentY = downY;
			originTop = slideContainer.getTop();
			int[] pos = new int[2];
			slideContainer.getLocationOnScreen(pos);
			// split the container into three equal columns
			Rect rect1 = new Rect(pos[0], pos[1], pos[0]
					+ (slideContainer.getWidth() / 3),
					pos[1] + slideContainer.getHeight());
			Rect rect2 = new Rect(rect1.left + (slideContainer.getWidth() / 3),
					rect1.top, rect1.right + (slideContainer.getWidth() / 3),
					rect1.bottom);
			Rect rect3 = new Rect(rect2.left + (slideContainer.getWidth() / 3),
					rect2.top, rect2.right + (slideContainer.getWidth() / 3),
					rect2.bottom);
			// Only the first two columns are tested, so any other point picks the right target.
			// This includes x past 3 * (width / 3): a width of 301 gives 100 px columns, so x at
			// offset 300 is target 3.
			if (rect1.contains(downRawX, downRawY)) {
				backgroundImage.setBackgroundResource(DrawableIds.phone_banner);
				selectedTarget = 1;
			} else if (rect2.contains(downRawX, downRawY)) {
				backgroundImage.setBackgroundResource(DrawableIds.unlock_banner);
				selectedTarget = 2;
			} else {
				selectedTarget = 3;
				backgroundImage.setBackgroundResource(DrawableIds.sms_banner);
			}
		} else if (MotionEvent.ACTION_UP == event.getAction()
				|| MotionEvent.ACTION_CANCEL == event.getAction()) {
			if (dragging) {
				// Compares raw screen Y, so the absolute drag length counts in either direction. A
				// cancelled drag goes back as a short one does.
				if (MotionEvent.ACTION_CANCEL == event.getAction()
						|| Math.abs(downRawY - (int) event.getRawY()) < unlockDistance) {
					selectedTarget = 0;
					backgroundImage.setBackgroundResource(DrawableIds.normal_banner);
				}
				dragging = false;
				// DOWN always sets 1, 2 or 3, so 0 here means the check above reset it.
				if (selectedTarget == 0) {
					// Example: released at top 420 with originTop 300, the container is laid out
					// at 300 and bounced from 120 px lower back to 0 over 500 ms.
					int top = slideContainer.getTop();
					placeView(slideContainer, originTop);
					animateBounce(slideContainer, top - originTop, 500);
				} else {
					Intent intent = null;
					// Left column: the contacts launcher activity if found, otherwise the
					// CALL_BUTTON action.
					if (selectedTarget == 1) {
						SlideDownLaunchInfo launchInfo = findLaunchInfo(
								getContext(), "com.android.contacts");
						try {
							if (launchInfo == null) {
								intent = new Intent();
								intent.setAction("android.intent.action.CALL_BUTTON");
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							} else {
								intent = launchInfo.launchIntent;
							}
						} catch (Exception e) {
							e.printStackTrace();
							intent = null;
						}
					} else if (selectedTarget == 3) {
						// Right column: messaging, resolved by MIME type. The middle column
						// matches no branch and leaves intent null.
						intent = new Intent("android.intent.action.MAIN");
						intent.addCategory("android.intent.category.DEFAULT");
						intent.setType("vnd.android-dir/mms-sms");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					}
					// Reached for every target that passed the distance check, the middle one with
					// a null intent.
					startLockService();
					sendIntent(intent);
				}

			}
			
		} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
			if (dragging) {
				// backgroundImage sits inside slideContainer and moves with it, so currentY -
				// downY is the movement since the last step.
				currentY = (int) event.getY();
				moveView(slideContainer, currentY - downY);
			}
		}
	}

	/**
	 * Lays the view out with its top at top, keeping its left, right and height.
	 */
	void placeView(View view, int top) {
		int h = view.getBottom() - view.getTop();
		view.layout(view.getLeft(), top, view.getRight(), top + h);
	}

	/**
	 * Does nothing at all, the superclass release included, when context is null.
	 */
	@Override
	public void releaseData() {
		Log.d("iphone", "ReleaseData");
		if (context != null) {
			releaseSlide();
			super.releaseData();
		}
	}

	/**
	 * While hintAnimation exists, a second call runs only the superclass part. The container
	 * slides down by 20% of its own height in 800 ms after a 2000 ms offset, up to 16777215
	 * repeats.
	 */
	@Override
	public void startHint() {
		super.startHint();
		if(hintAnimation != null){
			return;
		}
		hintAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0.2f);
		hintAnimation.setDuration(800);
		hintAnimation.setRepeatMode(Animation.RESTART);
		hintAnimation.setStartOffset(2000);
		hintAnimation.setRepeatCount(16777215);
		hintAnimation.setInterpolator(new EasingInterpolator(
				EasingType.EBackOutBounce));
		slideContainer.startAnimation(hintAnimation);
	}

	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (Config.debug) {
			Log.d(TAG, "dispatchKeyEvent KeyEvent=" + event);
		}
		// This view's own onKeyDown still runs before the key is consumed.
		super.dispatchKeyEvent(event);
		return true;
	}

	/**
	 * Cancels and forgets the hint so the next startHint can create a new one.
	 */
	@Override
	public void stopHint() {
		super.stopHint();
		if(hintAnimation != null){
			hintAnimation.cancel();
			hintAnimation = null;
		}
	}

	
	/**
	 * Only when Config.debug is set and customBgEnabled is false, volume up reruns startAnimation;
	 * every key then goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Config.debug) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
					|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				if (!customBgEnabled) {
					if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
						startAnimation();
					}

				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Stretches rootView over this view's whole bounds in local coordinates.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int myWidth = r - l;
		int myHeight = b - t;
		if (rootView != null) {
			rootView.layout(0, 0, myWidth, myHeight);
		}
	}

	/**
	 * Measures each child with this view's specs before the default measure sets this view's own
	 * size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	
	/**
	 * Receives the touches that no child took. Unlike in the circle drawer, a press here also
	 * cancels the hint before rerunning startAnimation and broadcasting.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (hintAnimation != null) {
				hintAnimation.cancel();
				hintAnimation = null;
			}
			startAnimation();
			context.sendBroadcast(new Intent(ActionConfig.backgroundNoToastAction));
		}
		return true;
	}

}
