/*
 * Loads each skin's thumbnail in list order on the task's thread and hands it to the adapter by
 * appending to pendingDrawables under the adapter's lock. It posts message 0 unless one is already
 * queued. It sleeps 50 ms between skins and stops after the current one once paused; an exception
 * ends the loop after its stack trace is printed.
 */
package com.dorletia.lockscreen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.dorletia.bai.cache.AppFlags;
import com.dorletia.bai.skin.SkinInfo;
import com.dorletia.bai.skin.SkinManager;
import com.dorletia.util.ControlledTask;
import com.dorletia.util.SkinEntry;

class SkinLoadTask extends ControlledTask {

    final SkinAdapter adapter;

    SkinLoadTask(SkinAdapter adapter) {
        this.adapter = adapter;
    }

    protected void doWork() {

        try {

            SkinManager skinManager = SkinManager.getInstance(adapter.context);
            // The count is read once, and thumbnails are appended in this order, so index i in the
            // adapter's lists matches skin i.
            int skinCount = adapter.skins.size();

            for (int i=0; i<skinCount; i++) {

                if (AppFlags.debug) {
                    Log.d("skinmanadapter", ((SkinInfo)adapter.skins.get(i)).skinName);
                }
                Bitmap bitmap = skinManager.loadBitmap((SkinEntry)adapter.skins.get(i), ((SkinInfo)adapter.skins.get(i)).thumb, true);

                adapter.acquireLock();
                if (bitmap != null) {
                    adapter.pendingDrawables.add(new BitmapDrawable(bitmap));
                } else {
                    // A null keeps later thumbnails at their skin's index; getView shows
                    // defaultDrawable for it.
                    adapter.pendingDrawables.add(null);
                }
                adapter.releaseLock();

                // One queued message is enough because handling it moves everything pending; three
                // thumbnails loaded before the handler runs go over in one batch.
                if (!adapter.handler.hasMessages(0)) {
                    adapter.handler.sendEmptyMessage(0);
                }
                Thread.sleep(50);

                // Checked after the sleep, so a paused task still delivers the item it was working
                // on.
                if (this.isPaused()) {
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
