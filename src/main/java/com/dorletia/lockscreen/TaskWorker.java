package com.dorletia.lockscreen;

class TaskWorker extends WorkerCallable {
    final BackgroundTask task;

    TaskWorker(BackgroundTask task) {
        this.task = task;
    }

    /**
     * The worker runs at normal priority, so it does not inherit the caller's priority.
     */
    public Object call() {
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);

        return task.doInBackground(params);
    }
}
