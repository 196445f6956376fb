package com.dorletia.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ControlledTask and LooperThread, as the picker's scans and thumbnail thread use them, when the
 * work they run throws.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerThreadsTest {

	@Test
	public void pauseReturnsAfterATaskThatThrows() throws Exception {
		final ControlledTask task = new ControlledTask(new Runnable() {
			public void run() {
				throw new IllegalStateException("task failed");
			}
		});
		task.start();
		// pause runs on its own thread so a hang fails the test instead of blocking it; as a
		// daemon, a stuck thread does not keep the JVM alive.
		Thread caller = new Thread(task::pause);
		caller.setDaemon(true);
		caller.start();
		caller.join(5000);
		assertFalse("pause still waiting after 5 s", caller.isAlive());
	}

	@Test
	public void theLoopEndedByAMessageThatThrowsFreesWhatQuitLooperWaitsOn() throws Exception {
		LooperThread thread = new LooperThread() {
			@Override
			protected void onMessage(Message msg) {
				throw new IllegalStateException("message failed");
			}
		};
		thread.start();
		// The throwing message ends the loop thread.
		thread.getHandler().sendEmptyMessage(0);
		thread.join(5000);
		assertFalse(thread.isAlive());
		// Robolectric refuses quitLooper's post to the dead looper at once, so the test takes the
		// lock that quitLooper then waits on.
		assertTrue(thread.finishedLock.tryAcquire(5, TimeUnit.SECONDS));
	}
}
