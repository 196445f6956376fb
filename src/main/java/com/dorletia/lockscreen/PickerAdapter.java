/*
 * Base adapter for the picker's lists, with subclasses supplying the rows. Messages posted to its
 * handler come back through a weak reference to handleMessage: 0 refreshes, 1 invalidates and 2
 * reloads. destroy clears pending messages and then drops the context, inflater, lock and handler.
 */
package com.dorletia.lockscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.concurrent.Semaphore;

public abstract class PickerAdapter extends BaseAdapter {
    final ImagePickerActivity activity;
    protected Context context;
    protected LayoutInflater inflater;
    protected Semaphore lock;
    protected Handler handler;

    public PickerAdapter(ImagePickerActivity activity, Context context, LayoutInflater inflater) {
        this.activity = activity;
        this.context = context;
        this.inflater = inflater;
        // A single permit, so acquireLock blocks while any other caller holds it.
        lock = new Semaphore(1);
        handler = new PickerAdapterHandler(this);
    }

    final void dispatchMessage(Message message) {
        handleMessage(message);
    }

    protected void reloadData() {
        // Taking and at once returning the permit waits out any current holder, so the refresh
        // comes after that holder's work; no lock is held during notifyDataSetChanged.
        acquireLock();
        releaseLock();

        notifyDataSetChanged();
    }

    protected void handleMessage(Message message) {
        if (message.what == 0) {
            notifyDataSetChanged();
        } else if (message.what == 1) {
            notifyDataSetInvalidated();
        } else if (message.what == 2) {
            reloadData();
        }
    }

    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    protected void acquireLock() {
        try {
            lock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void releaseLock() {
        if (lock != null) {
            lock.release();
        }
    }

    public void startLoading() {

    }

    /**
     * Removes queued messages of all three codes so that no refresh or reload runs after loading
     * stops.
     */
    public void stopLoading() {
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
    }

    public void destroy() {
        // Must run before the handler field is nulled, since it reads that handler.
        stopLoading();
        context = null;
        inflater = null;
        lock = null;
        handler = null;
    }
}
