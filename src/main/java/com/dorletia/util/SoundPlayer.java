/*
 * Wraps a SoundPool that loads sound resources under caller-chosen priority keys. A sound plays
 * only once its load has finished and the ringer is in normal mode. Static helpers step the music
 * stream's volume up or down.
 */
package com.dorletia.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener {
    private SoundPool soundPool;
    private HashMap soundIds;
    private Context context;
    private HashMap loadedStatus;
    float volume;
    int maxVolume;
    AudioManager audioManager;
    static int streamType = AudioManager.STREAM_MUSIC;

    public static boolean increaseVolume(Context para) {
	boolean ret = false;
	try {
	    AudioManager am = (AudioManager) para
		    .getSystemService(Context.AUDIO_SERVICE);
	    int max = am.getStreamMaxVolume(streamType);
	    int cur = am.getStreamVolume(streamType);
	    // Splits the range into about seven steps. With max 15 the step is 2, so volume 14 rises
	    // to 16 and is clamped to 15. A max below 7 gives step 0, so the volume does not change.
	    int step = max / 7;

	    cur += step;
	    if (cur > max) {
		cur = max;
	    }

	    am.setStreamVolume(streamType, cur, AudioManager.FLAG_SHOW_UI);
	    ret = true;
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return ret;
    }

    public static boolean decreaseVolume(Context para) {
	boolean ret = false;
	try {
	    AudioManager am = (AudioManager) para
		    .getSystemService(Context.AUDIO_SERVICE);
	    int max = am.getStreamMaxVolume(streamType);
	    int cur = am.getStreamVolume(streamType);
	    int step = max / 7;

	    cur -= step;
	    if (cur < 0) {
		cur = 0;
	    }
	    am.setStreamVolume(streamType, cur, AudioManager.FLAG_SHOW_UI);
	    ret = true;
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return ret;
    }

    public SoundPlayer(Context para, int numStreams, float volume) {
	context = para;
	this.volume = volume;
	initSoundPool(numStreams);
    }

    /**
     * Guarded by context, so a second release does nothing.
     */
    public void release() {
	if (context != null) {
	    soundPool.release();
	    soundPool = null;

	    soundIds.clear();
	    loadedStatus.clear();

	    context = null;
	}

    }

    public void initSoundPool(int numStreams) {
	soundPool = new SoundPool(numStreams, streamType, 100);
	soundIds = new HashMap();
	loadedStatus = new HashMap();

	audioManager = (AudioManager) context
		.getSystemService(Context.AUDIO_SERVICE);
	maxVolume = audioManager.getStreamMaxVolume(streamType);
	if (Config.debug) {
	    Util.logMessage(Log.ASSERT, "new_SoundPlay", "fuck_initsounds,maxsound="
		    + maxVolume, Config.debug);
	}
	soundPool.setOnLoadCompleteListener(this);
    }

    /**
     * The priority also serves as the lookup key, so loading a second sound under the same
     * priority replaces the first in soundIds. The sound counts as unloaded until onLoadComplete
     * reports success.
     */
    public void loadSound(int resId, int priority) {
	int id = soundPool.load(context, resId, priority);
	loadedStatus.put(id, false);
	soundIds.put(priority, id);
    }

    public void playSound(int priority, int loop) {
	if (Config.debug) {
	    Util.logMessage(Log.ASSERT, "new_SoundPlay", "play", Config.debug);

	}
	if (context != null) {
	    // The priority must have gone to loadSound before, or unboxing the missing id throws
	    // NullPointerException. Silent and vibrate modes suppress playback. A loop of 0 plays once
	    // and -1 repeats until stopped.
	    int id = (Integer) soundIds.get(priority);
	    if ((Boolean) loadedStatus.get(id)) {
		int ringerMode = audioManager.getRingerMode();
		if (ringerMode != AudioManager.RINGER_MODE_SILENT
			&& ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
		    soundPool.play(id, volume, volume, 1 , loop,
			    1.0f);
		}
	    }
	}
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
	if (status == 0) {
	    loadedStatus.put(soundId, true);
	}
    }

}
