package com.dorletia.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Semaphore;

/**
 * Runs a Looper on its own thread. start() returns only after the handler exists, and quitLooper()
 * returns only after the loop has exited.
 */
public class LooperThread extends Thread {

	WeakHandler handler;
	Semaphore startSignal = new Semaphore(0);	
	Semaphore finishedLock = new Semaphore(1);

	protected void onMessage(Message msg) {

	}

	public void onLooperReady() {
	}

	protected void onBeforeQuit() {
	}

	public void quitLooper() {
		try {			
			if (handler != null) {				
				handler.post(new QuitLooperTask(this));
				// Calling this from the looper thread itself would deadlock, because the permit is
				// freed only after the loop returns.
				finishedLock.acquire();
				finishedLock.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onLoopExit() {
	}

	public Handler getHandler() {
		return handler;
	}

	public void run() {
		try {			
			// This permit is held for the whole loop. quitLooper waits on it to learn the loop has
			// ended.
			finishedLock.acquire();
			Looper.prepare();
			handler = new WeakHandler(this);		
			startSignal.release();
			// The signal is used once only; start() holds its own reference to it.
			startSignal = null;
			onLooperReady();
			Looper.loop();
			onLoopExit();					
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Freed even when a message throws out of the loop, so quitLooper does not wait forever.
			finishedLock.release();
		}
	}

	public void start() {
		try {
			Semaphore signal = startSignal;
			super.start();
			signal.acquire();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
