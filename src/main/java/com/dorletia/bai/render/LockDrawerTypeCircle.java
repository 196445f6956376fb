/*
 * Shows a draggable center image; pressing it reveals a circle with four targets. Dropping the
 * image on the left, top or right target launches a camera, contacts or messaging activity, the
 * bottom target sends a null intent, and any other end bounces the image back. Touches on the
 * image reach handleCircleTouch through CircleTouchListener, which keeps the press origin, step
 * movement and selectedTarget in fields across the DOWN, MOVE and UP events of one gesture.
 * Geometry treats each view rectangle as a circle: circlesOverlap, isCircleContained and
 * isOverTarget decide where the image may move and which target it snaps to. A repeating hint
 * slide runs on the image between presses and is dropped on each press.
 */
package com.dorletia.bai.render;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.dorletia.lockscreen.AnimationIds;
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

public class LockDrawerTypeCircle extends LockView {
	private static String TAG = LockDrawerTypeCircle.class.getSimpleName();

	/**
	 * Hint slide on centerImage. It is non-null only between startHint and a stopHint or a press,
	 * and while set it keeps startHint from starting a second one.
	 */
	Animation hintAnimation;
	View rootView;
	View circleContainer;
	View centerImage;
	View leftTarget;
	View rightTarget;
	View topTarget;
	View bottomTarget;

	/**
	 * Press point in centerImage's own coordinates; each MOVE compares the new local point with
	 * it.
	 */
	int downX;
	int downRawX;
	int downY;
	int downRawY;
	int currentX;
	int currentY;
	/**
	 * Layout left and top of centerImage at the press; drops on no target lay it back here.
	 */
	int originLeft;
	int originTop;

	int selectedTarget; // 1 left, 2 top, 3, right,4 bottom

	boolean dragging; // whether middle item is being dragged

	/**
	 * Inset in pixels taken off each side of the container rect before the overlap test in MOVE.
	 */
	int edgeMargin;

	public LockDrawerTypeCircle(Context context, SkinInfo skin) {
		super(context, skin);
		if (Config.debug) {
			Util.logMessage(Log.ASSERT, TAG, "LockDrawerTypeCircle", true);
		}
		setFocusable(true);
		edgeMargin = context.getResources().getDimensionPixelSize(
				DimenIds.unlock_type_circle_magin);
		rootView = View.inflate(context,
				LayoutIds.unlock_type_circle, null);
		this.addView(rootView);
		circleContainer = rootView.findViewById(ViewIds.cir_circle_con);
		// Stays hidden until a press calls showCircle.
		circleContainer.setVisibility(View.INVISIBLE);
		topTarget = circleContainer.findViewById(ViewIds.cir_top);
		leftTarget = circleContainer.findViewById(ViewIds.cir_left);
		rightTarget = circleContainer.findViewById(ViewIds.cir_right);
		bottomTarget = circleContainer.findViewById(ViewIds.cir_bottom);
		
		if (Config.debug) {
			Util.logMessage(Log.ASSERT, TAG, "LockDrawerTypeCircle0", true);
		}
		centerImage = rootView.findViewById(ViewIds.cir_circle_center_con)
				.findViewById(ViewIds.cir_center_image);
		// Only centerImage gets the drag listener; touches that no child consumes reach this
		// view's onTouchEvent instead.
		centerImage.setOnTouchListener(new CircleTouchListener(this));
		startAnimation();
		if (Config.debug) {
			Util.logMessage(Log.ASSERT, TAG, "LockDrawerTypeCircle1", true);
		}
	}

	/**
	 * Queries the MAIN/LAUNCHER activities of packageName and builds an explicit intent for the
	 * first one, flagged NEW_TASK and RESET_TASK_IF_NEEDED. Returns null when the query finds
	 * nothing or anything throws, so callers must fall back to an implicit intent.
	 */
	private CircleLaunchInfo findLaunchInfo(Context context,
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
				CircleLaunchInfo launchInfo = new CircleLaunchInfo(this);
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
	 * Starts offset by (fromX, fromY) and animates to zero, so a view already laid out at its
	 * final place appears to bounce back from where it was dropped.
	 */
	public static void animateBounce(View v, float fromY, float fromX,
			long millis) {
		// This method takes fromY before fromX, while TranslateAnimation takes the X deltas first.
		TranslateAnimation anim1 = new TranslateAnimation(fromX, 0, fromY, 0);
		// TranslateAnimation(float fromXDelta, float toXDelta, float
		// fromYDelta, float toYDelta)

		anim1.setDuration(millis);
		anim1.setInterpolator(new EasingInterpolator(EasingType.EOutBounce));
		v.startAnimation(anim1);
	}

	// each rect is treated as a circle whose radius is half its shorter side
	public static boolean circlesOverlap(int left1, int top1, int right1, int bottom1,
			int left2, int top2, int right2, int bottom2) {
		int r1 = 0;
		// Equal sides take the else branch, which gives the same half width.
		if (right1 - left1 > bottom1 - top1)
			r1 = (bottom1 - top1) / 2;
		else
			r1 = (right1 - left1) / 2;
		int r2 = 0;
		if (right2 - left2 > bottom2 - top2)
			r2 = (bottom2 - top2) / 2;
		else
			r2 = (right2 - left2) / 2;

		int x1 = left1 + (right1 - left1) / 2;
		int y1 = top1 + (bottom1 - top1) / 2;
		int x2 = left2 + (right2 - left2) / 2;
		int y2 = top2 + (bottom2 - top2) / 2;
		// The center distance is truncated to int before comparing. Example: (0,0,100,60) gives r1
		// 30 at (50,30) and (80,0,140,60) gives r2 30 at (110,30); the distance 60 <= 60, so they
		// count as overlapping.
		return (int) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)) <= r1
				+ r2;
	}

	public static boolean rectsCirclesOverlap(Rect r1, Rect r2) {
		return circlesOverlap(r1.left, r1.top, r1.right, r1.bottom, r2.left,
				r2.top, r2.right, r2.bottom);
	}

	/**
	 * Builds each circle from the rect's width alone, centered at left+radius and top+radius, so
	 * it matches the rect only when the rect is square. Returns true when either circle lies
	 * strictly inside the other, whichever is larger. Example: (40,40,60,60) and (0,0,100,100)
	 * have radii 10 and 50 and share the center (50,50); distance 0 < 40, so true.
	 */
	public static boolean isCircleContained(Rect r1, Rect r2) {
		int radius1 = (r1.right - r1.left) / 2;
		int radius2 = (r2.right - r2.left) / 2;
		int centerX1 = r1.left + radius1;
		int centerY1 = r1.top + radius1;
		int centerX2 = r2.left + radius2;
		int centerY2 = r2.top + radius2;
		return (int) Math.sqrt((centerX2 - centerX1) * (centerX2 - centerX1)
				+ (centerY2 - centerY1) * (centerY2 - centerY1)) < Math
				.abs(radius1 - radius2);
	}

	private void releaseCircle() {

	}

	@Override
	protected void drawRenderer(Canvas canvas) {
		super.drawRenderer(canvas);
	}

	/**
	 * Offsets the view by dx and dy through layout(), so a later layout pass of its parent can put
	 * it back. Note that dy comes first.
	 */
	void moveView(View view, int dy, int dx) {
		view.layout(dx + view.getLeft(), dy + view.getTop(),
				dx + view.getRight(), dy + view.getBottom());
	}

	/**
	 * Runs one drag gesture on centerImage. DOWN highlights the image, dims the root, shows the
	 * circle and records the origin. MOVE moves the image while it stays inside the container
	 * circle and picks the target it touches. UP or CANCEL either launches the selected target or
	 * lays the image back with a bounce. getAction() is compared whole, so a second finger's
	 * pointer events match no branch.
	 */
	void handleCircleTouch(View view, MotionEvent event) {
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			centerImage.setBackgroundResource(DrawableIds.circle_select);
			if (hintAnimation != null) {
				hintAnimation.cancel();
				hintAnimation = null;
			}
			// Translucent black dim for the drag; every way the drag ends sets it back to
			// transparent.
			rootView.setBackgroundColor(0x64000000);
			vibrate();
			dragging = true;
			// Reset so that a gesture touching no target ends in the bounce-back branch.
			selectedTarget = 0;
			showCircle();
			downY = (int) event.getY();
			downRawY = (int) event.getRawY();
			currentY = downY;
			originTop = centerImage.getTop();
			downX = (int) event.getX();
			downRawX = (int) event.getRawX();
			currentX = downX;
			originLeft = centerImage.getLeft();
		} else if (MotionEvent.ACTION_UP == event.getAction()
				|| MotionEvent.ACTION_CANCEL == event.getAction()) {
			// dragging is already false if MOVE ended the drag by leaving the inner circle, so
			// that later UP does nothing.
			if (dragging) {
				rootView.setBackgroundColor(Color.TRANSPARENT);
				dragging = false;
				// A cancelled drag bounces back like a drop on no target.
				if (selectedTarget == 0 || MotionEvent.ACTION_CANCEL == event.getAction()) {
					centerImage.setBackgroundColor(Color.TRANSPARENT);
					hideCircle();
					// Read the drop position before placeView moves the view back. Example:
					// dropped at top 380 with originTop 300, the view is laid out at 300 and
					// animated from 80 px lower back to 0 over 500 ms.
					int top = centerImage.getTop();
					int left = centerImage.getLeft();
					placeView(centerImage, originTop, originLeft);
					animateBounce(centerImage, top - originTop, left
							- originLeft, 500);
				} else {
					Intent intent = null;
					// Left target: the camera package's own launcher activity if found, otherwise
					// the generic still-image camera action.
					if (selectedTarget == 1) {
						CircleLaunchInfo launchInfo = findLaunchInfo(
								getContext(), "com.android.camera");
						try {
							if (launchInfo == null) {
								intent = new Intent(
										"android.media.action.STILL_IMAGE_CAMERA");
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							} else {
								intent = launchInfo.launchIntent;
							}
						} catch (Exception e) {
							e.printStackTrace();
							intent = null;
						}
					} else if (selectedTarget == 2) {
						// Top target: the contacts package's launcher activity if found, otherwise
						// the CALL_BUTTON action.
						CircleLaunchInfo launchInfo = findLaunchInfo(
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
						// Right target: messaging, resolved by the MIME type
						// vnd.android-dir/mms-sms. Target 4 matches no branch, so intent stays
						// null.
						intent = new Intent("android.intent.action.MAIN");
						intent.addCategory("android.intent.category.DEFAULT");
						intent.setType("vnd.android-dir/mms-sms");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					}
					// Reached for every selected target, the bottom one with a null intent.
					startLockService();
					sendIntent(intent);
				}

			}
			
		} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
			if (dragging) {
				// getX and getY are relative to centerImage, which moveView shifts on each step.
				// So currentX - downX is the movement since the last step, not since the press.
				currentY = (int) event.getY();
				currentX = (int) event.getX();
				Rect circleRect = new Rect();
				Rect rect = new Rect();
				// Proposed position: the image's current screen rect shifted by this step, kept at
				// the image's size.
				centerImage.getGlobalVisibleRect(circleRect);
				int width = centerImage.getWidth();
				int height = centerImage.getHeight();
				circleRect.left += currentX - downX;
				circleRect.right = circleRect.left + width;
				circleRect.top += currentY - downY;
				circleRect.bottom = circleRect.top + height;
				circleContainer.getGlobalVisibleRect(rect);
				// The image moves only if its circle would stay strictly inside the container's
				// circle; otherwise this step is ignored and the image stays put.
				if (isCircleContained(circleRect, rect)) {
					rect.left += edgeMargin;
					rect.right -= edgeMargin;
					rect.top += edgeMargin;
					rect.bottom -= edgeMargin;
					moveView(centerImage, currentY - downY, currentX - downX);
					// Kept so that only a change onto a new target vibrates; moving off a target
					// onto none does not.
					int oldTarget = selectedTarget;
					if (rectsCirclesOverlap(circleRect, rect)) {
						// Checked in the order left, top, right, bottom. The first hit wins and
						// isOverTarget snaps the image onto it, so the later checks are skipped.
						if (isOverTarget(leftTarget)) {
							selectedTarget = 1;
						} else if (isOverTarget(topTarget)) {
							selectedTarget = 2;
						} else if (isOverTarget(rightTarget)) {
							selectedTarget = 3;
						} else if (isOverTarget(bottomTarget)) {
							selectedTarget = 4;
						} else {
							selectedTarget = 0;
						}
						if (oldTarget != selectedTarget && selectedTarget != 0) {
							vibrate();
						}
					} else {
						// The image no longer overlaps the inset container circle: end the drag
						// now and bounce back, as a drop on no target does.
						dragging = false;
						rootView.setBackgroundColor(Color.TRANSPARENT);
						centerImage.setBackgroundColor(Color.TRANSPARENT);
						hideCircle();
						int top = centerImage.getTop();
						int left = centerImage.getLeft();
						placeView(centerImage, originTop, originLeft);
						animateBounce(centerImage, top - originTop, left
								- originLeft, 500);
					}
				}
			}
		}
	}

	/**
	 * Tests in screen coordinates whether centerImage's circle overlaps targetView's circle, and
	 * on a hit moves the image so both centers match. Example: a target at (100,200) sized 80x80
	 * has center (140,240), and an image at (120,210) sized 60x60 has center (150,240); moveView
	 * gets dy 0 and dx -10.
	 */
	boolean isOverTarget(View targetView) {
		boolean overTarget = false;
		int[] targetPos = new int[2];
		int[] pos = new int[2];
		targetView.getLocationOnScreen(targetPos);
		centerImage.getLocationOnScreen(pos);
		boolean touching = circlesOverlap(targetPos[0], targetPos[1],
				targetPos[0] + targetView.getWidth(), targetPos[1]
						+ targetView.getHeight(), pos[0], pos[1],
				pos[0] + centerImage.getWidth(), pos[1]
						+ centerImage.getHeight());
		if (touching) {
			overTarget = true;
			// snap the center image onto the target's center
			moveView(centerImage, targetPos[1] + targetView.getHeight() / 2
					- (pos[1] + centerImage.getHeight() / 2), targetPos[0]
					+ targetView.getWidth() / 2
					- (pos[0] + centerImage.getWidth() / 2));
		}
		return overTarget;
	}

	/**
	 * Lays the view out with its top-left at (left, top), keeping its current width and height.
	 * Note that top comes before left.
	 */
	void placeView(View view, int top, int left) {
		int h = view.getBottom() - view.getTop();
		view.layout(left, top, left + view.getRight() - view.getLeft(), top + h);
	}

	 
	/**
	 * Does nothing at all, the superclass release included, when context is null.
	 */
	@Override
	public void releaseData() {
		Log.d("iphone", "ReleaseData");
		if (context != null) {
			releaseCircle();
			super.releaseData();
		}
	}

	/**
	 * While hintAnimation exists, a second call runs only the superclass part. The image slides
	 * down by its own height in 1200 ms after a 2000 ms offset and restarts from its place each
	 * cycle, up to 16777215 repeats, with EBackOutBounce easing.
	 */
	@Override
	public void startHint() {
		super.startHint();
		if(hintAnimation != null){
			return;
		}
		hintAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		hintAnimation.setDuration(1200);
		hintAnimation.setRepeatMode(Animation.RESTART);
		hintAnimation.setStartOffset(2000);
		hintAnimation.setRepeatCount(16777215);
		hintAnimation.setInterpolator(new EasingInterpolator(
				EasingType.EBackOutBounce));
		centerImage.startAnimation(hintAnimation);
	}

	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (Config.debug) {
			Log.d(TAG, "dispatchKeyEvent KeyEvent=" + event);
		}
		// This view's own onKeyDown still runs; every key event is then consumed, so none reach
		// the default handling.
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
	 * Made visible before the scale-in starts so the animation can be seen.
	 */
	void showCircle() {
		circleContainer.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(getContext(), AnimationIds.unlock_type_circle_circle_scale_show);
		circleContainer.startAnimation(anim);
	}

	/**
	 * The container stays visible during the scale-out, and CircleAnimationListener hides it when
	 * the animation ends. The listener is attached right after starting, before any frame runs the
	 * animation.
	 */
	void hideCircle() {
		Animation anim = AnimationUtils.loadAnimation(getContext(), AnimationIds.unlock_type_circle_circle_scale_hide);
		circleContainer.startAnimation(anim);
		anim.setAnimationListener(new CircleAnimationListener(this));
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
	 * Stretches rootView over this view's whole bounds in local coordinates; its own layout then
	 * places the circle and targets.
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
	 * Receives the touches that no child took. A press here reruns startAnimation and broadcasts
	 * ActionConfig.backgroundNoToastAction; returning true keeps the rest of the gesture coming
	 * here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startAnimation();
			context.sendBroadcast(new Intent(ActionConfig.backgroundNoToastAction));
		}
		return true;
	}

}
