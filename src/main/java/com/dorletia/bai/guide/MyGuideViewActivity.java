/*
 * Shows a one-time, swipeable introduction and then opens a settings or theme screen chosen from
 * the app's manifest meta-data. onCreate picks targetActivity and then either builds the pager
 * through initViews and starts the lock service, or jumps straight to the target. The pager
 * adapter, the page listener, and the OK and preview listeners all read or call back into this
 * activity's package-private fields and methods. Clicking OK, or making a short tap inside the
 * preview's click rectangle, ends the guide through launchTargetAndFinish. A receiver for the
 * guide-changed action is registered while the activity is resumed and unregistered on stop.
 */
package com.dorletia.bai.guide;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorletia.lockscreen.NewLockService;
import com.dorletia.lockscreen.NewMActivity;
import com.dorletia.lockscreen.ThemePreferences;
import com.dorletia.bai.activity.ActivitySetting_new2;
import com.dorletia.bai.activity.ActivitySetting_new_baibian;
import com.dorletia.bai.activity.ActivitySetting_new_chumo;
import com.dorletia.bai.activity.ThemeActivity;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.guide.view.RectClickLayout;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Config;
import com.dorletia.util.MenuActionConfig;
import com.dorletia.util.Util;
import com.dorletia.lockscreen.R;

import java.util.ArrayList;

public class MyGuideViewActivity extends Activity {

	private ViewPager guidePager;

	private ViewGroup guideLayout;

	/**
	 * Screen opened when the guide ends or is skipped. It is set in onCreate from the lockname
	 * meta-data.
	 */
	Class targetActivity;
	RectClickLayout previewLayout;
	/**
	 * Pointer position saved on ACTION_DOWN in handleTouch and compared with the ACTION_UP
	 * position.
	 */
	int downX;
	int downY;
	/**
	 * One dot per page, in the same order as pages. GuidePageChangeListener updates them.
	 */
	ImageView[] indicators;

	BroadcastReceiver receiver;
	/**
	 * Starts at 1 for the first page and is incremented when the middle page is added.
	 */
	static int pageCount = 1;

	private ImageView indicator;
	private ViewGroup indicatorContainer;

	/**
	 * Pre-inflated page views in a raw list. GuidePagerAdapter casts the entries to View.
	 */
	ArrayList pages;
	GridView favoriteGrid;

	/**
	 * Builds two or three pages: item01 always, item02 only when the middle_guide meta-data lookup
	 * gives 1, and item03 with its favorite container hidden. It then inflates the pager layout,
	 * adds one dot per page, and attaches the adapter and listener. It calls setContentView, so it
	 * must run after requestWindowFeature.
	 */
	private void initViews() {

		LayoutInflater inflater = getLayoutInflater();
		pages = new ArrayList();
		View page;

		page = inflater.inflate(R.layout.item01, null);
		pages.add(page);

		if (Util.getMetaDataInt(Config.context, "middle_guide", 1) == 1) {
			page = inflater.inflate(R.layout.item02, null);
			pages.add(page);
			pageCount++;
		}

		page = inflater.inflate(R.layout.item03, null);
		page.findViewById(R.id.guide_item3_favorite_container).setVisibility(
				View.GONE);
		pages.add(page);
		page.findViewById(R.id.guide_favorite_ok).setOnClickListener(
				new OkClickListener(this));
		View v = page.findViewById(R.id.guide_item3_preview);
		previewLayout = (RectClickLayout) v;
		v.setOnTouchListener(new PreviewTouchListener(this));
		favoriteGrid = (GridView) page.findViewById(R.id.guide_favorite_grid);

		// Sized after all pages are added, so it holds two or three dots.
		indicators = new ImageView[pages.size()];
		// 加载引导界面
		guideLayout = (ViewGroup) inflater.inflate(R.layout.guide, null);
		indicatorContainer =
				(ViewGroup) guideLayout.findViewById(R.id.viewGroup);
		guidePager = (ViewPager) guideLayout.findViewById(R.id.guidePages);
		int groupSize = getResources().getDimensionPixelSize(
				R.dimen.guide_group_size);
		// 加载引导界面上的小圆点标识
		for (int i = 0; i < pages.size(); i++) {
			indicator = new ImageView(this);
			indicator.setLayoutParams(new ViewGroup.LayoutParams(groupSize, groupSize));
			indicator.setPadding(groupSize, 0, groupSize, 0);
			indicators[i] = indicator;
			// Page 0 is shown first, so its dot starts focused. The page listener handles every
			// later change.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}
			indicatorContainer.addView(indicators[i]);
		}

		setContentView(guideLayout);

		// The adapter and listener are attached only after pages and indicators exist, since both
		// read them.
		guidePager.setAdapter(new GuidePagerAdapter(this));
		guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));

	}

	/**
	 * The null check keeps a second onResume from registering a second receiver.
	 */
	private void registerGuideChangedReceiver() {

		if (receiver == null) {
			receiver = new GuideChangedReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(MenuActionConfig.guideChangedAction);
			registerReceiver(receiver, intentFilter);
		}

	}

	/**
	 * Clearing the field makes repeated onStop calls harmless and lets the next onResume register
	 * a fresh receiver.
	 */
	private void unregisterGuideChangedReceiver() {

		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemePreferences tp = new ThemePreferences(getApplicationContext());
		// On first run, seeds the theme store from the default_lock meta-data lookup.
		if (!tp.isInitialized()) {
			tp.saveInitialTheme(Util.getMetaDataInt(Config.context,
					"default_lock", 2));
		}
		SettingsPrefs sp = new SettingsPrefs(getApplicationContext());
		// Cleared once the guide is shown, so later launches go straight to the target.
		boolean openGuide = sp.isShowGuide();

		String lockName = null;
		// Reads the lockname string from the manifest meta-data. Any failure, including a missing
		// meta-data bundle, is logged and leaves lockName null.
		try {
			ApplicationInfo ai;Bundle metaData;

			ai = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			metaData = ai.metaData;
			lockName = metaData.getString("lockname");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Maps lockName, ignoring case, to the target screen. A null name falls back to
		// ActivitySetting_new2, and xingzuo also turns the guide off.
		if (lockName == null)
			targetActivity = ActivitySetting_new2.class;
		else if (lockName.equalsIgnoreCase("xiahua"))
			targetActivity = ActivitySetting_new_chumo.class;
		else if (lockName.equalsIgnoreCase("chumoxingganmeinv"))
			targetActivity = ActivitySetting_new_chumo.class;
		else if (lockName.equalsIgnoreCase("xingzuo")) {
			targetActivity = NewMActivity.class;
			openGuide = false;
		} else if (lockName.equalsIgnoreCase("diy"))
			targetActivity = ThemeActivity.class;
		else if (lockName.equalsIgnoreCase("tuiyitui"))
			targetActivity = ThemeActivity.class;
		else if (lockName.equalsIgnoreCase("baibianmeinv"))
			targetActivity = ActivitySetting_new_baibian.class;
		else if (lockName.equalsIgnoreCase("momokan"))
			targetActivity = ActivitySetting_new2.class;
		// Guide path: mark the guide as shown, drop the title bar before initViews sets the
		// content, build the pages, and start NewLockService with the start-and-lock action.
		if (openGuide) {
			sp.setShowGuide(false);
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			initViews();
			Intent service = new Intent(this, NewLockService.class);
			service.setAction(ActionConfig.startServiceAndLockAction);
			startService(service);
		} else {
			// No guide: open the target right away and finish, so this activity is not left on the
			// back stack.
			startActivity(new Intent(this, targetActivity));
			this.finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		registerGuideChangedReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterGuideChangedReceiver();
		System.gc();
		System.gc();
	}

	/**
	 * Exit shared by the OK button and a preview tap. It starts the target, detaches the pager
	 * from the linearLayout01 container, and then finishes.
	 */
	final void launchTargetAndFinish() {
		startActivity(new Intent(this, targetActivity));
		ViewGroup layout = (ViewGroup) findViewById(R.id.linearLayout01);
		layout.removeView(guidePager);
		System.gc();
		System.gc();
		System.gc();
		finish();
	}

	/**
	 * Treats the preview as a button. A touch counts as a tap only when both the down and up
	 * points fall inside previewLayout's click rectangle and the pointer moved less than
	 * guide_touch_dis pixels on each axis. For example, with guide_touch_dis at 20, down at
	 * (100,100) and up at (110,95) moves 10 and 5, so the target opens. Up at (130,100) moves 30
	 * on x and is ignored. Move events are ignored.
	 */
	void handleTouch(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			Rect clickRect = previewLayout.getClickRect();

			// A drag that starts or ends outside the rectangle never counts as a tap.
			if (!(clickRect.contains(downX, downY) && clickRect.contains(x, y))) {
				return;
			}

			int size = getResources().getDimensionPixelSize(
					R.dimen.guide_touch_dis);

			if (Math.abs(downX - x) < size && Math.abs(downY - y) < size) {
				launchTargetAndFinish();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed, so the guide can be left only through OK or the preview.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			return true;
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
