/*
 * Process-wide singleton that adds or removes one full-screen system window holding a
 * LockDrawerView. Its static methods do nothing until init or getInstance has created the
 * instance. createView builds the view once, and addView attaches it and registers an
 * OverlayUnlockReceiver. An unlock broadcast makes that receiver detach the window, release the
 * view and unregister itself, so createView must run again before the next addView. The locked
 * flag keeps attach and detach from repeating.
 */
package com.dorletia.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.dorletia.bai.cache.AppFlags;
import com.dorletia.bai.render.LockDrawerView;
import com.dorletia.bai.render.LockViewFactory;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Util;

/**
 * 管理负责锁屏的窗口的创建、移除
 */
public class LockOverlay {

    static final String TAG = LockOverlay.class.getSimpleName();

    private static LockOverlay instance;
    private Context context;

    private WindowManager windowManager;
    private View lockView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * When true, attachToWindow calls onHide after adding the window. When false, buildView calls
     * onShow on a newly created view.
     */
    boolean dismissible;
    
    LockDrawerView view;

    // 记录锁屏是否处于显示状态
    private boolean locked;
    /**
     * This field is non-null exactly while the receiver is registered, so it is registered at most
     * once and unregistered at most once.
     */
    private BroadcastReceiver unlockReceiver;

    private LockOverlay(Context context) {
        this.context = context;
        initParams();
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public synchronized static LockOverlay getInstance(Context context) {
        if (instance == null) {
            instance = new LockOverlay(context);
        }
        return instance;
    }

    public synchronized static void setDismissible(boolean dismissible) {
        if(instance != null){
            instance.dismissible = dismissible;
        }
    }

    public synchronized static void createView(boolean forceLock) {
        if(instance != null){
            instance.buildView(forceLock);
        }
    }
    public synchronized static void removeView() {
        if(instance != null){
            instance.detachFromWindow();
        }
    }
    public synchronized static void addView() {
        if(instance != null){
            instance.attachToWindow();
        }
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        locked = false;
        dismissible = true;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A system window type, so the view is drawn over other apps; adding it requires the
        // overlay permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    private void registerUnlockReceiver() {
        if (unlockReceiver == null) {
            unlockReceiver = new OverlayUnlockReceiver(this);
            IntentFilter filter = new IntentFilter(ActionConfig.unlockAction);
            context.registerReceiver(unlockReceiver, filter);
        }
    }

    final void unregisterUnlockReceiver() {
        if (unlockReceiver != null) {
            context.unregisterReceiver(unlockReceiver);
            unlockReceiver = null;
        }
    }

    /**
     * 添加锁屏窗口
     */
    public synchronized void attachToWindow() {
        try{
            // Skips when no view was built or the window is already added, so repeated calls add
            // it only once.
            if (lockView != null && !locked) {
                if (AppFlags.debug) {
                    Util.logMessage(Log.ASSERT, TAG, "lock", true);
                }
                // Registering first means an unlock broadcast can remove the window as soon as it
                // is shown.
                registerUnlockReceiver();
                windowManager.addView(lockView, layoutParams);
                // This is set only after addView succeeds, so an exception leaves it false and a
                // later call can retry.
                locked = true;
                this.view.startHint();
                if(dismissible) this.view.onHide();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void buildView(boolean forceLock) {
        // Builds only once. After releaseView clears view, the next call builds a fresh one.
        if (view == null) {
            view = LockViewFactory.createLockView(context);
            lockView = view;
            if(!dismissible) this.view.onShow();
        }
    }
    /**
     * 从窗口移除
     */
    public synchronized void detachFromWindow() {
        try{
            if (windowManager != null && locked) {
                if (AppFlags.debug) {
                    Util.logMessage(Log.ASSERT, TAG, "unlock", true);
                }
                windowManager.removeView(lockView);
                locked = false;
                this.view.onShow();
                this.view.stopHint();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Drops both references and lets the view free its data, but does not detach the window, so
     * callers detach first as OverlayUnlockReceiver does.
     */
    public void releaseView() {
        try{
        	if (view != null) {
        		lockView = null;
        		view.releaseData();
        		view = null;
        	}
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
