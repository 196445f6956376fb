package com.dorletia.lockscreen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dorletia.util.ActionConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One update or background request, run off the main thread. It asks the update server named by
 * the "update_server" meta-data: GET version answers the newest versionCode, GET package its
 * package, GET backgrounds the picture names one a line, GET backgrounds/<name> one picture.
 */
class DownloadJob implements Runnable {
	/** Set while a background download runs, so a second request only gets the busy toast. */
	static final AtomicBoolean busy = new AtomicBoolean();
	final Handler handler = new Handler(Looper.getMainLooper());
	final Context context;
	final String action;
	/** The lock screen's tap asks for a background without toasts. */
	final boolean toast;

	DownloadJob(Context context, String action) {
		this.context = context;
		this.action = action;
		// Every action except the no-toast background one shows toasts, and that includes both
		// update actions.
		toast = !ActionConfig.backgroundNoToastAction.equals(action);
	}

	public void run() {
		// Update requests skip the busy flag and the early network check. Offline, the version
		// read fails and gives updateErrorAction, not the no-network toast.
		if (ActionConfig.updateAction.equals(action) || ActionConfig.updateOnlyAction.equals(action)) {
			update();
		} else if (!isConnected()) {
			reply(StringResources.bg_toast_download_no_network, null);
		} else if (!busy.compareAndSet(false, true)) {
			reply(StringResources.bg_toast_download_busy, null);
		} else {
			reply(StringResources.bg_toast_download_working, null);
			background();
			// background() catches its own exceptions, so this line is reached and the next
			// request is accepted.
			busy.set(false);
		}
	}

	/**
	 * An unreachable server or an unreadable answer gives updateErrorAction, a version not newer
	 * than the installed one updateNoAction; a newer package is saved into downloadDir.
	 */
	void update() {
		int newest;
		int installed;
		try {
			// Only the first line counts, trimmed. An empty answer throws at get(0) and a
			// non-number throws at parseInt; both end as updateErrorAction.
			newest = Integer.parseInt(readLines("version").get(0).trim());
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// Text 0 means no toast, so only the broadcast goes out.
			reply(0, ActionConfig.updateErrorAction);
			return;
		}
		if (newest <= installed) {
			reply(0, ActionConfig.updateNoAction);
		} else if (!isConnected()) {
			reply(StringResources.fext_download_toast_no_network, null);
		} else {
			reply(StringResources.fext_download_toast_downloading, null);
			// The file is named by the new versionCode, e.g. 42.apk under downloadDir on external
			// storage.
			File file = new File(new File(Environment.getExternalStorageDirectory(), ActionConfig.downloadDir), newest + ".apk");
			try {
				save("package", file);
				reply(StringResources.fext_download_toast_download_success, null);
			} catch (Exception e) {
				// A partly written package is removed, so a failed download leaves no file behind.
				file.delete();
				reply(StringResources.fext_download_toast_download_failed, null);
			}
		}
	}

	/**
	 * Saves the first picture the server lists that backgroundDir does not hold yet.
	 */
	void background() {
		File dir = new File(Environment.getExternalStorageDirectory(), ActionConfig.backgroundDir);
		File file = null;
		try {
			for (String name : readLines("backgrounds")) {
				// The server's order is kept and names already on disk are skipped, so each
				// request fetches at most one new picture.
				if (!new File(dir, name).exists()) {
					file = new File(dir, name);
					break;
				}
			}
			if (file == null) {
				reply(StringResources.bg_toast_download_no_bg, null);
				return;
			}
			// The name is encoded as one URL path part, so spaces or other special characters in
			// it do not break the request.
			save("backgrounds/" + Uri.encode(file.getName()), file);
			reply(StringResources.bg_toast_download_success, ActionConfig.backgroundCompleteAction);
		} catch (Exception e) {
			// file is null when the listing itself failed, so there is nothing to delete.
			if (file != null) {
				file.delete();
			}
			reply(StringResources.bg_toast_download_failed, null);
		}
	}

	boolean isConnected() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	InputStream open(String path) throws Exception {
		String server = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("update_server");
		// The path is appended as is, so the meta-data value needs its trailing separator. Missing
		// meta-data throws here, which the callers report as a failed request.
		return new URL(server + path).openStream();
	}

	List<String> readLines(String path) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(open(path), "UTF-8"));
		List<String> lines = new ArrayList<String>();
		try {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				lines.add(line);
			}
		} finally {
			reader.close();
		}
		return lines;
	}

	void save(String path, File file) throws Exception {
		InputStream in = open(path);
		// This runs after open, so an unreachable server creates no folder.
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}

	/** Posts a toast (when this request shows toasts) and a reply broadcast to the main thread. */
	void reply(int text, String reply) {
		// Toasts need a looper thread and this job runs on its own plain thread, so both the toast
		// and the broadcast go through the main-looper handler.
		handler.post(new DownloadReply(context, toast ? text : 0, reply));
	}
}
