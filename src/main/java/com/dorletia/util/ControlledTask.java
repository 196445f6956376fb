/*
 * Runs a given Runnable, or the overridable doWork() when none is given, once on its own thread. A
 * one-permit semaphore lets pause() wait for that run to end: start() takes the permit before
 * starting the thread, and run() returns it.
 */
package com.dorletia.util;

import java.util.concurrent.Semaphore;

public class ControlledTask implements Runnable {
	Runnable task;
	Semaphore lock;
	Thread thread;
	boolean running;
	boolean paused;
	
	protected void doWork()
	{
		
	}

	public ControlledTask() {
		init(null);
	}

	public ControlledTask(Runnable target) {

		init(target);
	}

	private void init(Runnable target) {
		task = target;
		thread = new Thread(this);
		lock = new Semaphore(1);
		running = false;
		paused = false;
	}

	public void start() {
		try{
			running = true;
			lock.acquire();
			thread.start();
		}catch(Exception e)
		{}
	}

	/**
	 * Blocks until run() has finished, because start() holds the permit until then; it does not
	 * interrupt the work.
	 */
	public void pause() {
		try {
			paused = true;
			lock.acquire();
			running = false;
			lock.release();
		} catch (Exception e) {

		}
	}

	public boolean isPaused() {
		return paused;
	}

	@Override
	public void run() {
		try {
			if(task != null){
				task.run();
			}
			else
			{
				doWork();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Given back even when the task throws, so pause() never blocks forever.
			running = false;
			lock.release();
		}
	}

}
