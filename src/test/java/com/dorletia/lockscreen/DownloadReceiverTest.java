/*
 * Drives the update and background-picture jobs through broadcasts against a local HttpServer
 * whose address is written into the manifest meta-data as update_server. Each test then checks the
 * reply broadcasts, the toasts and the saved files. Every test must call serve first, because
 * serve creates the server, the pictures folder and the meta-data entry. waitFor then runs the
 * main looper until the expected effect shows and DownloadJob is no longer busy. The After hook
 * stops any server that is still open.
 */
package com.dorletia.lockscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.dorletia.bai.activity.ActivitySetting_new2;
import com.dorletia.util.ActionConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.UpdateServer;

/**
 * Sends the update and background requests as the app's screens do and checks what
 * DownloadReceiver's jobs answer, against the stand-in UpdateServer on a free loopback port.
 * The installed versionCode is 1 (manifest).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {
	/**
	 * Holds the served package file and the pictures folder, and JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is null when a test stopped the server itself, so stopServer skips it.
	 */
	HttpServer server;
	File pictures;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void updateNotNewerOrServerDown() throws Exception {
		// The served version 1 equals the installed versionCode, so the check must answer
		// updateNoAction and not updateErrorAction.
		serve(1, new byte[0]);
		send(ActionConfig.updateOnlyAction);
		waitFor(() -> sent(ActionConfig.updateNoAction));
		assertFalse(sent(ActionConfig.updateErrorAction));

		// Nulling the field keeps stopServer from stopping the server a second time. The meta-data
		// still points at the closed port, so the next request fails.
		server.stop(0);
		server = null;
		send(ActionConfig.updateAction);
		waitFor(() -> sent(ActionConfig.updateErrorAction));
	}

	@Test
	public void newerVersionDownloadsThePackage() throws Exception {
		// These are arbitrary bytes, and the test only checks that they arrive unchanged.
		byte[] apk = { 'P', 'K', 3, 4, 0, 9 };
		serve(2, apk);
		send(ActionConfig.updateAction);
		// The success toast marks the end of the download, so the file is read only after it
		// shows.
		waitFor(() -> toasted(R.string.fext_download_toast_download_success));
		assertTrue(toasted(R.string.fext_download_toast_downloading));
		assertFalse(sent(ActionConfig.updateNoAction));
		// The file name comes from the served versionCode, here 2 gives 2.apk under downloadDir.
		File file = new File(new File(Environment.getExternalStorageDirectory(), ActionConfig.downloadDir), "2.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void backgroundSavesNewPicturesThenFindsNone() throws Exception {
		byte[] first = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 };
		byte[] second = { (byte) 0xFF, (byte) 0xD8, 4, 5 };
		// serve is still needed here for the pictures folder and the update_server URL, even
		// though the package is empty.
		serve(1, new byte[0]);
		Files.write(new File(pictures, "a.jpg").toPath(), first);
		Files.write(new File(pictures, "b.jpg").toPath(), second);
		File dir = new File(Environment.getExternalStorageDirectory(), ActionConfig.backgroundDir);

		send(ActionConfig.backgroundAction);
		// One backgroundCompleteAction is sent per saved picture, and the first request saves
		// a.jpg.
		waitFor(() -> completions() == 1);
		assertTrue(toasted(R.string.bg_toast_download_working));
		assertTrue(toasted(R.string.bg_toast_download_success));
		assertArrayEquals(first, Files.readAllBytes(new File(dir, "a.jpg").toPath()));

		// The lock screen's tap: the next picture, no toast.
		int toasts = ShadowToast.shownToastCount();
		// This is the same job as backgroundAction, with only the toasts left out.
		send(ActionConfig.backgroundNoToastAction);
		waitFor(() -> completions() == 2);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertArrayEquals(second, Files.readAllBytes(new File(dir, "b.jpg").toPath()));

		// Both pictures are now saved, so a third request toasts no_bg and sends no further
		// completion.
		send(ActionConfig.backgroundAction);
		waitFor(() -> toasted(R.string.bg_toast_download_no_bg));
		assertEquals(2, completions());
	}

	@Test
	public void backgroundWithoutNetwork() throws Exception {
		serve(1, new byte[0]);
		// A null active network makes the job toast no_network and save nothing.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		send(ActionConfig.backgroundAction);
		waitFor(() -> toasted(R.string.bg_toast_download_no_network));
		assertEquals(0, completions());
	}

	@Test
	public void settingsCheckUpdateRowShowsUpToDate() throws Exception {
		serve(1, new byte[0]);
		// The settings screen is built from an explicit intent and its update row is tapped. With
		// version 1 served, the up-to-date tip is expected.
		ActivitySetting_new2 activity = Robolectric.buildActivity(ActivitySetting_new2.class,
				new Intent(app, ActivitySetting_new2.class)).setup().get();
		activity.findViewById(R.id.update_app).performClick();
		waitFor(() -> toasted(R.string.update_new_tips));
	}

	/** Starts the stand-in with that newest version and package, and points the app at it. */
	void serve(int versionCode, byte[] apk) throws Exception {
		File file = temp.newFile();
		// The package bytes go to a fresh temp file, which the server is given to serve.
		Files.write(file.toPath(), apk);
		pictures = temp.newFolder();
		// The URL below uses the port the server actually bound, read back from getAddress.
		server = UpdateServer.start(0, versionCode, file, pictures);
		// The app reads update_server from its manifest meta-data, so the entry is set on the
		// package manager's mutable copy, and a missing Bundle is created first.
		ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		if (info.metaData == null) {
			info.metaData = new Bundle();
		}
		info.metaData.putString("update_server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	void send(String action) {
		app.sendBroadcast(new Intent(action));
	}

	boolean sent(String action) {
		// Robolectric records every broadcast the app sent during the test, including the job's
		// replies, so this searches the whole history.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This counts matches instead of just finding one, because background tests expect one
	 * completion per saved picture.
	 */
	int completions() {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (ActionConfig.backgroundCompleteAction.equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}

	boolean toasted(int text) {
		return ShadowToast.showedToast(app.getString(text));
	}

	/** Runs the main looper until done holds and no background job is busy; at most 5 s. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			// Requiring the job to be idle as well keeps the next send from arriving while the
			// previous job is still running.
			if (done.getAsBoolean() && !DownloadJob.busy.get()) {
				return;
			}
			// The test fails once 5 s have passed. The sleep gives the job's thread time between
			// looper runs.
			assertTrue("no reply within 5 s", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
