/*
 * Draws the lock screen background through one effect and forwards touches and hint start/stop to
 * it. The effect is either a water effect or a slideshow, chosen at construction from the app's
 * "water" meta-data. The effect calls redraw when it needs a frame, which invalidates the view so
 * dispatchDraw paints it under the child views. onHide registers a screen-off and
 * background-complete receiver during construction, and onShow removes it. releaseData tears down
 * the effect and the receiver before dropping the context.
 */
package com.dorletia.bai.render;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.dorletia.lockscreen.NewLockService;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.imagepicker.effect.BubbleEffect;
import com.dorletia.imagepicker.effect.Effect;
import com.dorletia.imagepicker.effect.RedrawCallback;
import com.dorletia.imagepicker.effect.SlideshowEffect;
import com.dorletia.imagepicker.effect.WaterEffect;
import com.dorletia.bai.skin.SkinInfo;
import com.dorletia.bai.skin.SliderSkin;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Config;
import com.dorletia.util.Util;

public class LockView extends LockDrawerView implements RedrawCallback{
	BubbleEffect bubbleRenderer;
	Context context;
	WaterEffect waterRenderer;
	Effect renderer;
	SliderSkin skinInfo;
	SlideshowEffect bitmapRenderer;
	protected Paint paint;
	protected DisplayMetrics metrics;
	protected boolean customBgEnabled;
	boolean firstDraw,clickChangeBg;
	public LockView(Context c,SkinInfo info) {
		super(c);
		context = c;
		skinInfo = (SliderSkin) info;
		paint = new Paint();
		metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		vibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
		// Starts at once and vibrates for 35 ms; the repeat index -1 in vibrate plays the pattern
		// once.
		vibratePattern = new long[]{ 
	            0,35
		};		
		customBgEnabled = SettingsPrefs.isCustomBgEnabled(c);
		firstDraw=true;
		// Read through Config.context rather than the constructor's context.
		clickChangeBg = new SettingsPrefs(Config.context).isClickChangeBg();
		// Registers the screen receiver now; context must already be set above, or onHide does
		// nothing.
		onHide();
		// Meta-data value 1 selects the water effect; any other value, or the default 0, selects
		// the slideshow.
		boolean isWater = Util.getMetaDataInt(c, "water", 0)==1;
		if (isWater) {
			waterRenderer = new WaterEffect(null, metrics.widthPixels,
					metrics.heightPixels, skinInfo);
			waterRenderer.setCallback(this);
			renderer = waterRenderer;
		} else {
			bitmapRenderer = new SlideshowEffect(null, metrics.widthPixels,
					metrics.heightPixels, skinInfo,customBgEnabled,null);
			bitmapRenderer.setCallback(this);
			renderer = bitmapRenderer;
		}				
	}
	
	
	protected void drawRenderer(Canvas canvas){
		if (renderer != null) {
			renderer.draw(canvas);
		}
	}
	
	@Override
	public void releaseData(){
		Log.d("...","ReleaseData");
		if(renderer!=null){
			renderer.release();
		}		
		// onShow needs the context to unregister the receiver, so it must run before context is
		// nulled.
		onShow();
		context = null;
		super.releaseData();
	}
	
	@Override
	public void startHint() {
		super.startHint();
		if (waterRenderer != null) {
			waterRenderer.resume();
		}
		if (bubbleRenderer != null) {
			bubbleRenderer.start();
		}
		if(bitmapRenderer!=null){
			bitmapRenderer.resume();
		}		
	}

	@Override
	public void stopHint() {
		super.stopHint();
		if (waterRenderer != null) {
			waterRenderer.pause();
		}
		if (bubbleRenderer != null) {
			bubbleRenderer.stop();
		}
		if(bitmapRenderer!=null){
			bitmapRenderer.pause();
		}		
	}
	
	protected void startAnimation(){
		// Refreshes the effect on the first call only, unless clickChangeBg is on, in which case
		// every call restarts it.
		if(clickChangeBg||firstDraw){
			firstDraw=false;
			if (waterRenderer != null) {
				waterRenderer.refresh();
			}
			if(bitmapRenderer!=null){
				bitmapRenderer.start();
			}								
		}		
	}
	
	/**
	 * Asks NewLockService, through the application context, to handle the play-unlock action; does
	 * nothing once releaseData has nulled the context.
	 */
	protected void startLockService(){
		if(context!=null){
			Intent service = new Intent(context.getApplicationContext(),NewLockService.class);
			service.setAction(ActionConfig.playUnlockAction);
			context.getApplicationContext().startService(service);		
		}					
	}		

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing the effect before super.dispatchDraw keeps child views on top of the background.
		drawRenderer(canvas);
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawRenderer(canvas);
	}
	
	private final String screenOffAction = "android.intent.action.SCREEN_OFF";
	private BroadcastReceiver screenReceiver;
	
	@Override
	public void onHide(){
		if(screenReceiver==null&&context!=null){
			screenReceiver = new ScreenOffReceiver(this);
			IntentFilter filter = new IntentFilter(screenOffAction);
			filter.addAction(ActionConfig.backgroundCompleteAction);
			context.registerReceiver(screenReceiver,filter);
		}
	}

	@Override
	public void onShow(){
		if(screenReceiver!=null&&context!=null){
			context.unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (waterRenderer != null) {
			waterRenderer.touch((int) event.getX(), (int) event.getY());
		}
		return false;
	}		

	@Override
	public void redraw() {
		invalidate();
	}
	

	
	/**
	 * Wraps the given intent as the "data" extra of an unlockAction broadcast instead of starting
	 * it directly.
	 */
	protected void sendIntent(Intent i){
		if(context!=null){
			Intent intent = new Intent(ActionConfig.unlockAction);
			intent.putExtra("data", i);
			context.sendBroadcast(intent);
		}				
	}	
	
	protected void vibrate(){
		// Exceptions from the vibrator are caught and printed, so they do not propagate to the
		// caller.
		try{
			vibrator.vibrate(vibratePattern, -1);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private Vibrator vibrator;
	private long[] vibratePattern;

}
