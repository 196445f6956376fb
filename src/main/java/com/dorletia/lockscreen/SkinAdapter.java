/*
 * Lists the skins SkinManager reports plus one trailing random entry, filling in thumbnails as
 * they load. reloadSkins copies the skins and the current index, then starts a SkinLoadTask. That
 * task appends thumbnails to pendingDrawables under the semaphore and posts message 0.
 * handleLoadMessage then moves them into drawables and refreshes the list. getView reads drawables
 * under the same lock and shows defaultDrawable until a row's thumbnail arrives.
 */
package com.dorletia.lockscreen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletia.bai.skin.SkinInfo;
import com.dorletia.bai.skin.SkinManager;
import com.dorletia.util.ControlledTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class SkinAdapter extends BaseAdapter {

    Context context;

    /**
     * Only the latest task is referenced, and restartLoadTask pauses the old one before starting a
     * new one.
     */
    ControlledTask loadTask;
    Handler handler;
    /**
     * One permit, shared by the load task, handleLoadMessage and getView, guarding
     * pendingDrawables and drawables.
     */
    Semaphore lock;

    List skins;
    /**
     * Thumbnails in the same order as skins; while loading runs it can be shorter than skins, and
     * a slot is null where a bitmap failed to load.
     */
    List drawables;
    /**
     * The loader's staging list, emptied into drawables each time message 0 is handled.
     */
    List pendingDrawables;

    Drawable defaultDrawable;

    public SkinAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        handler = new SkinAdapterHandler(this);
        lock = new Semaphore(1);

        skins = new ArrayList();
        drawables = new ArrayList();
        pendingDrawables = new ArrayList();

        Resources res = context.getResources();
        defaultDrawable = res.getDrawable(DrawableIds.default_skin);

        reloadSkins();
    }

    /**
     * Only code 0 is acted on. Merging moves everything pending at once: with 2 thumbnails shown
     * and 3 pending, drawables grows to 5, covering positions 0 to 4, and pendingDrawables
     * empties.
     */
    final void handleLoadMessage(Message message) {
        if (message.what == 0) {
            acquireLock();
            drawables.addAll(pendingDrawables);
            pendingDrawables.clear();
            releaseLock();

            notifyDataSetChanged();
        }
    }

    /**
     * Waits through an interrupt, so the caller always holds the lock before its later release.
     */
    final void acquireLock() {
        try {
            lock.acquireUninterruptibly();
        } catch (Exception e) {

        }
    }

    final void releaseLock() {
        lock.release();
    }

    void reloadSkins() {
        // All three lists are cleared first, so thumbnails start again from position 0 for the new
        // list.
        skins.clear();
        drawables.clear();
        pendingDrawables.clear();

        SkinManager skinManager = SkinManager.getInstance(context);
        int skinCount = skinManager.getSkinCount();

        for (int i = 0; i < skinCount; i++)
            skins.add((SkinInfo) skinManager.getSkin(i));

        // An index into skins. getView compares it with getItemId, so the random entry, whose id
        // is -1, is flagged only when this index is -1.
        selectedId = skinManager.indexOfCurrentSkin();
        restartLoadTask();
    }

    int selectedId;

    /**
     * Re-reads only the current index, without reloading skins or thumbnails.
     */
    public void refreshSelection() {
        selectedId = SkinManager.getInstance(context).indexOfCurrentSkin();
        notifyDataSetChanged();
    }

    /**
     * The old task's loop stops at its next isPaused check, after the thumbnail it is loading; its
     * reference is then dropped.
     */
    void restartLoadTask() {
        if (loadTask != null) {
            loadTask.pause();
            loadTask = null;
        }

        loadTask = new SkinLoadTask(this);
        loadTask.start();
    }

    // One extra entry for the random-skin option
    public int getCount() {
        return skins.size() + 1;
    }

    public Object getItem(int position) {
        // Past the last skin there is no item; with 3 skins, position 3 is the random entry,
        // giving a null item and id -1.
        return position < skins.size() ? skins.get(position) : null;
    }

    public long getItemId(int position) {
        return position < skins.size() ? position : -1;
    }

    protected LayoutInflater inflater;

    public View getView(int position, View convertView, ViewGroup parent) {
        SkinViewHolder holder;

        // A new row is inflated only when there is none to reuse; its child views are kept in a
        // holder stored as the tag, so reused rows skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.skin_man_item, parent, false);

            holder = new SkinViewHolder();
            holder.thumbnail = (ImageView)convertView.findViewById(ViewIds.skin_man_item_image);
            holder.flagView = (ImageView)convertView.findViewById(ViewIds.skin_man_item_flag);
            holder.label = (TextView)convertView.findViewById(ViewIds.skin_man_item_text);
            convertView.setTag(holder);
        } else {
            holder = (SkinViewHolder) convertView.getTag();
        }

        // Held while reading drawables, which handleLoadMessage changes under the same lock, and
        // released only after the row is filled.
        acquireLock();
        long id = getItemId(position);

        Drawable drawable = null;
        // The position can lie past drawables while loading runs, and the random entry never gets
        // a thumbnail since the loader adds one per skin. Both cases, and a null slot, fall back
        // to defaultDrawable.
        if (position < drawables.size()) {
            drawable = (Drawable) drawables.get(position);
        }
        if (drawable == null) {
            drawable = defaultDrawable;
        }
        holder.thumbnail.setImageDrawable(drawable);

        if (id == selectedId) {
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the flag's space in the layout, so rows keep the same shape whether
            // or not they are flagged.
            holder.flagView.setVisibility(View.INVISIBLE);
        }

        if (position < skins.size()) {
            holder.label.setText(((SkinInfo) skins.get(position)).skinName);
        } else {
            holder.label.setText(StringResources.setting_item_select_skin_random);
        }

        releaseLock();

        return convertView;
    }

}
