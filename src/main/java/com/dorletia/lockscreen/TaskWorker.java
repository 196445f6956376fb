package com.dorletia.lockscreen;

class TaskWorker extends WorkerCallable {
    final BackgroundTask task;

    TaskWorker(BackgroundTask task) {
        this.task = task;
    }

    /**
     * Priority 5 is Thread.NORM_PRIORITY, so the worker does not inherit the caller's priority.
     */
    public Object call() {
        Thread.currentThread().setPriority(5);

        return task.doInBackground(params);
    }
}
