/*
 * Adapter that lists folders of pictures found on device storage. startLoading drops the current
 * list, pauses any earlier scan and starts a StorageScanTask, whose worker runs scanStorage. That
 * walks each storage volume through scanDir, which adds each folder it builds to the activity's
 * pendingFolders under the adapter lock and posts message 2 on the handler. reloadData moves
 * pending folders into folders under the same lock and notifies the list, and getCount, getItem
 * and getView read folders under that lock too.
 */
package com.dorletia.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletia.util.BitmapUtils;
import com.dorletia.util.Config;
import com.dorletia.util.ControlledTask;
import com.dorletia.util.Util;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;

public class FolderAdapter extends PickerAdapter {

    /**
     * Replaced on every startLoading; scanDir and scanStorage poll its isPaused to stop early.
     */
    protected ControlledTask scanTask;

    public FolderAdapter(ImagePickerActivity activity, Context context, LayoutInflater inflater) {
        super(activity, context, inflater);
    }

    /**
     * 递归扫描目录，含图片的目录作为一个文件夹加入，否则继续扫描其子目录
     */
    private void scanDir(File dir) {
        File[] files;
        // A paused scan, a directory marked with a .nomedia file, or a name containing lower-case
        // "cache" (so "webcache" but not "Cache") is skipped along with its whole subtree.
        if(scanTask.isPaused()) {

        } else if((new File(dir, ".nomedia")).exists()) {

        } else if(dir.getName().contains("cache")) {

        }
        else  {
            // Only files directly in this directory count, and the extension test is
            // case-sensitive.
            File[] images = dir.listFiles(new ImageFileFilter(this));
            if (images != null && images.length > 0) {
                ImageFolder folder = new ImageFolder(activity);
                folder.folderName = dir.getName();
                folder.coverPath = images[0].getAbsolutePath();
                folder.imageCount = images.length;
                int size = images.length;

                for (int i = 0; i < size; ++i) {
                    File image = images[i];
                    folder.imagePaths.add(image.getAbsolutePath());
                }
                // The cover is decoded at reduced size and then cropped to a square of the item
                // size. The intermediate decode is recycled right away. A cover that does not
                // decode leaves the folder without one.
                int coverSize = activity.getResources().getDimensionPixelSize(DimenIds.imagepicker_image_size);
                Bitmap decoded = BitmapUtils.decodeSampled(folder.coverPath, coverSize, coverSize);
                if (decoded != null) {
                    folder.coverBitmap = BitmapUtils.centerCrop(decoded, coverSize, coverSize);
                    decoded.recycle();
                }
                // pendingFolders is shared with the UI side, so it is changed only under the
                // adapter lock. Message 2 is sent once for each folder found.
                this.acquireLock();
                activity.pendingFolders.add(folder);
                this.releaseLock();
                handler.sendEmptyMessage(2);
            }

            // A directory that yields images is not searched further, so images in its subfolders
            // are not listed separately. Otherwise the search goes depth-first into visible
            // subdirectories.
            if (images == null || images.length == 0) {
                files = dir.listFiles(new SubDirFilter(this));
                if (files != null) {
                    int count = files.length;

                    for (int i = 0; i < count; ++i) {
                        File subDir = files[i];
                        scanDir(subDir);
                    }
                }
            }

        }
    }

    /**
     * 通过反射获取所有存储卷路径，失败时退回到外部存储下的可见目录
     */
    private File[] getStorageVolumes(Context context) {
        File[] volumes = null;
        // getVolumePaths is a hidden StorageManager method reached by reflection on API 10 and
        // later. Any failure, including a null result, falls back below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                StorageManager storageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
                Method getVolumePaths = storageManager.getClass().getMethod("getVolumePaths", new Class[0]);
                String[] paths = (String[])getVolumePaths.invoke(storageManager, new Object[0]);
                volumes = new File[paths.length];

                for(int i = 0; i < paths.length; ++i) {
                    volumes[i] = new File(paths[i]);
                }

                return volumes;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        File storageDir = Environment.getExternalStorageDirectory();
        // The fallback lists the visible subdirectories of the external storage root rather than
        // the root itself, so pictures lying in the root are not found.
        volumes = storageDir.listFiles(new VisibleDirFilter(this));
        // Storage that cannot be listed gives no volumes.
        return volumes != null ? volumes : new File[0];
    }


    @Override
    protected void reloadData() {
        this.acquireLock();
        // Both lists are touched only under the lock, so a folder the scanner adds during this
        // move is neither lost nor shown twice.
        this.activity.folders.addAll(this.activity.pendingFolders);
        this.activity.pendingFolders.clear();
        this.releaseLock();
        this.notifyDataSetChanged();
    }

    @Override
    public void startLoading() {
        Iterator iterator = this.activity.folders.iterator();

        while(iterator.hasNext()) {
            ImageFolder folder = (ImageFolder)iterator.next();
            folder.release();
        }

        this.activity.folders.clear();
        this.activity.pendingFolders.clear();
        this.notifyDataSetInvalidated();
        // The previous scan is only asked to stop through pause; the new task replaces it without
        // waiting.
        if(this.scanTask != null) {
            this.scanTask.pause();
        }

        this.scanTask = new StorageScanTask(this);
        this.scanTask.start();
    }

    protected void scanStorage() {
        String state = Environment.getExternalStorageState();
        // Nothing is scanned and no message is sent unless external storage is mounted.
        if(state.equals(Environment.MEDIA_MOUNTED)) {
            File[] volumes = this.getStorageVolumes(this.activity.getApplicationContext());
            long startTime = SystemClock.elapsedRealtime();

            // Volumes are walked from last to first, and the loop stops after the volume during
            // which the scan was paused.
            for(int i = volumes.length - 1; i > -1; --i) {
                this.scanDir(volumes[i]);
                if(this.scanTask.isPaused()) {
                    break;
                }
            }

            // Message 2 follows every mounted scan, even when no folder was found. elapsed is the
            // scan time in milliseconds for the debug log.
            this.handler.sendEmptyMessage(2);
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            Util.logMessage(Log.ASSERT, ImagePickerActivity.TAG, "scanDir=" + elapsed, Config.debug);
        }

    }

    /**
     * 停止扫描并释放所有文件夹
     */
    @Override
    public void stopLoading() {
        if(this.scanTask != null) {
            this.scanTask.pause();
            this.scanTask = null;
        }
        // Folders are released, which recycles their covers, before the lists are cleared.
        Iterator iterator = this.activity.folders.iterator();

        ImageFolder folder;
        while(iterator.hasNext()) {
            folder = (ImageFolder)iterator.next();
            folder.release();
        }

        iterator = this.activity.pendingFolders.iterator();

        while(iterator.hasNext()) {
            folder = (ImageFolder)iterator.next();
            folder.release();
        }

        this.activity.folders.clear();
        this.activity.pendingFolders.clear();
        super.stopLoading();
    }

    @Override
    public int getCount() {
        this.acquireLock();
        int count = this.activity.folders.size();
        this.releaseLock();
        return count;
    }

    @Override
    public Object getItem(int position) {
        this.acquireLock();
        Object item = this.activity.folders.get(position);
        this.releaseLock();
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated once and then reused through the holder kept in the view tag.
        FolderViewHolder holder;
        if(convertView == null) {
            convertView = this.inflater.inflate(LayoutIds.imagepicker_main_item, parent, false);
            holder = new FolderViewHolder();
            holder.nameView = (TextView)convertView.findViewById(ViewIds.imagepicker_main_item_text);
            holder.countView = (TextView)convertView.findViewById(ViewIds.imagepicker_main_item_count_text);
            holder.coverView = (ImageView)convertView.findViewById(ViewIds.imagepicker_main_item_iamge);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder)convertView.getTag();
        }

        // The folder is read under the lock because the scanner shares the lists. A folder whose
        // cover did not decode shows no image.
        this.acquireLock();
        ImageFolder folder = this.activity.folders.get(position);
        holder.countView.setText(String.valueOf(folder.imageCount));
        holder.nameView.setText(String.valueOf(folder.folderName));
        holder.coverView.setImageBitmap(folder.coverBitmap);
        this.releaseLock();
        return convertView;
    }
}
