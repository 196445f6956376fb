/*
 * Builds a lock screen from an inflated layout with a panel the user drags downward to unlock,
 * plus a light icon whose long press leads to LightActivity. Touches on the panel reach
 * handleTouch through LightTouchListener: a down records the start, each move shifts the panel
 * with the finger, and the up either calls startLockService and sendIntent(null) or snaps the
 * panel back with a bounce. Touches elsewhere land in onTouchEvent. startHint starts a repeating
 * indicator animation and registers the clock and date receivers, and stopHint cancels and
 * unregisters them.
 */
package com.dorletia.bai.render;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dorletia.lockscreen.DimenIds;
import com.dorletia.lockscreen.DrawableIds;
import com.dorletia.lockscreen.LayoutIds;
import com.dorletia.lockscreen.ViewIds;
import com.dorletia.bai.skin.SkinInfo;
import com.dorletia.bai.view.ZClockView;
import com.dorletia.bai.view.ZDateView;
import com.dorletia.bai.view.ZIndicationView;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Config;
import com.dorletia.util.animation.EasingType;
import com.dorletia.util.animation.EasingInterpolator;

public class LightUnlockView extends LockView {
	private static String TAG = LightUnlockView.class.getSimpleName();

	/**
	 * Minimum downward travel of the finger, in pixels, between down and up for an unlock; read
	 * from a dimension resource in the constructor.
	 */
	int unlockDistance;

	View lockView;
	View indicationView;
	View touchView;

	Animation slideAnimation;
	/**
	 * Set on the first move past unlockDistance so the vibration there fires once per drag;
	 * cleared on each down.
	 */
	boolean thresholdCrossed;

	/**
	 * downY and moveY are in the panel's own coordinates, which shift as the panel moves; downRawY
	 * is in screen coordinates, so the unlock test is not thrown off by the panel moving under the
	 * finger.
	 */
	int downY;
	int downRawY;
	int moveY;
	/**
	 * Panel top at the start of the drag, used to put it back when the drag does not unlock.
	 */
	int originTop;

	ImageView touchViewLight;

	public LightUnlockView(Context context, SkinInfo skinInfo) {
		super(context, skinInfo);
		setFocusable(true);

		lockView = View.inflate(context, LayoutIds.unlock_type_1_light, null);

		addView(lockView);

		indicationView = lockView.findViewById(ViewIds.zIndicationView1);

		((ZIndicationView) indicationView).addIndicator(context, DrawableIds.indication_dwon_1);
		// The light icon reacts only to long presses, handled by LightLongClickListener.
		touchViewLight=(ImageView) lockView.findViewById(ViewIds.touchView_light);
		touchViewLight.setLongClickable(true);
		touchViewLight.setOnLongClickListener(new LightLongClickListener(this));
		unlockDistance = context.getResources().getDimensionPixelSize(DimenIds.unlock_type1_unlock_distance);

		touchView = lockView.findViewById(ViewIds.touchView);
		// The listener consumes every panel event, so this view's onTouchEvent sees only touches
		// outside the panel.
		touchView.setOnTouchListener(new LightTouchListener(this));

		startAnimation();
	}

	@Override
	protected void drawRenderer(Canvas canvas) {
		super.drawRenderer(canvas);
	}

	private void cancelAnimation() {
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
	 * Animates the view from fromY pixels off its laid-out position (positive is lower) back to it
	 * with bounce easing; only the drawing moves, not the layout.
	 */
	public static void bounceIn(View view, float fromY, long duration) {
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromY, 0);
		translateAnimation.setDuration(duration);
		translateAnimation.setInterpolator(new EasingInterpolator(
				EasingType.EOutBounce));
		view.startAnimation(translateAnimation);
	}

	/**
	 * Shifts the view vertically by offset pixels by laying it out again directly, keeping its
	 * size.
	 */
	void offsetView(View view, int offset) {
		view.layout(view.getLeft(), view.getTop() + offset, view.getRight(), view.getBottom() + offset);
	}

	void handleTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			thresholdCrossed = false;
			downY = (int) event.getY();
			downRawY = (int) event.getRawY();
			moveY = downY;
			// getTop is relative to the panel's parent, the same frame that placeView uses later.
			originTop = touchView.getTop();
			vibrate();
		} else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
			// Unlocks only on a downward move longer than unlockDistance, as in the swipe-down
			// screen. A cancelled drag only goes back.
			if (MotionEvent.ACTION_UP == action && downRawY - (int) event.getRawY() < -unlockDistance) {
				startLockService();
				sendIntent(null);
			} else {
				// Snaps the panel back to originTop, then animates it from where it was dragged;
				// for example, top 300 and originTop 100 place it at 100 and start the bounce 200
				// px lower, easing up over 500 ms.
				int top = touchView.getTop();
				placeView(touchView, originTop);
				bounceIn(touchView,top - originTop, 500);
			}
		} else if (MotionEvent.ACTION_MOVE == action) {
			// Same downward test as on release, but here it only vibrates; the panel keeps
			// following the finger.
			if (downRawY - (int) event.getRawY() < -unlockDistance && !thresholdCrossed) {
				thresholdCrossed = true;
				vibrate();
			}
			// Because getY is relative to the already moved panel, moveY - downY is the step since
			// the last move: with downY 50, a finger 10 px lower reads 60, the panel shifts 10,
			// and the next event at that spot reads 50 again and shifts 0.
			moveY = (int) event.getY();
			int offsetY = moveY - downY;
			offsetView(touchView, offsetY);
		}
	}

	/**
	 * Places the view with its top at the given y, keeping its height and horizontal bounds.
	 */
	void placeView(View view, int top) {
		int height = view.getBottom() - view.getTop();
		view.layout(view.getLeft(), top, view.getRight(), top + height);
	}

	@Override
	public void releaseData() {
		Log.d("iphone", "ReleaseData");
		// With no context the method returns before super.releaseData, so the superclass release
		// is skipped too.
		if (context == null) {
			return;
		}
		cancelAnimation();
		super.releaseData();
	}

	@Override
	public void startHint() {
		super.startHint();
		// The null check keeps a second startHint from restarting the animation; stopHint clears
		// the field so the next startHint builds a fresh one.
		if (slideAnimation == null) {
			// Moves the indicator down by one of its own heights, with a 2000 ms start offset and
			// 1200 ms per run.
			slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
			slideAnimation.setDuration(1200);
			slideAnimation.setRepeatMode(Animation.RESTART);
			slideAnimation.setStartOffset(2000);
			slideAnimation.setRepeatCount(16777215);
			slideAnimation.setInterpolator(new EasingInterpolator(EasingType.EBackOutBounce));
			indicationView.startAnimation(slideAnimation);
		}
		((ZClockView) touchView.findViewById(ViewIds.zClockView1)).registerTimeReceiver();
		((ZDateView) touchView.findViewById(ViewIds.zDateView1)).registerDateReceiver();
	}

	@Override
	public void stopHint() {
		super.stopHint();
		if (slideAnimation != null) {
			slideAnimation.cancel();
			slideAnimation = null;
		}
		((ZClockView) touchView.findViewById(ViewIds.zClockView1)).unregisterTimeReceiver();
		((ZDateView) touchView.findViewById(ViewIds.zDateView1)).unregisterDateReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Debug-only shortcut: volume up calls startAnimation when customBgEnabled is false; other
		// keys only reach the superclass.
		if (Config.debug) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				if (!customBgEnabled) {
					if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
						startAnimation();
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The inflated layout fills this view's whole bounds.
		int width = r - l;
		int height = b - t;
		if (lockView != null) {
			lockView.layout(0, 0, width, height);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child is measured with this view's own specs before super.onMeasure sets this
		// view's size.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// A down outside the panel calls startAnimation and sends the backgroundNoToastAction
		// broadcast; returning true keeps the rest of the gesture coming here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startAnimation();
			context.sendBroadcast(new Intent(ActionConfig.backgroundNoToastAction));
		}
		return true;
	}
}
