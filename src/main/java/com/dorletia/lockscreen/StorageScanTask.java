/*
 * Runs FolderAdapter.scanStorage as the ControlledTask's work; an exception is printed and ends
 * that scan.
 */
package com.dorletia.lockscreen;

import com.dorletia.util.ControlledTask;

class StorageScanTask extends ControlledTask {

    final FolderAdapter adapter;

    StorageScanTask(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 在这里做主要工作
     */
    @Override
    protected void doWork() {
        try {
            this.adapter.scanStorage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
