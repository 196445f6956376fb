package com.dorletia.lockscreen;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Runs the worker and posts its result, or the cancel, to the task's handler on the UI thread.
 */
class TaskFuture extends FutureTask {
    final BackgroundTask task;

    TaskFuture(BackgroundTask task, WorkerCallable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        try {
            // done() runs only after the callable has finished, so get() returns at once without
            // waiting.
            BackgroundTask.handler.obtainMessage(1, new TaskResult(task, get())).sendToTarget();
        } catch (InterruptedException e) {
            Log.w("TaskFuture", e);
        } catch (ExecutionException e) {
            // A worker failure is rethrown from done(), on the thread that ran the worker, and
            // nothing is posted.
            throw new RuntimeException(e.getCause());
        } catch (CancellationException e) {
            // A cancel posts what 3 with a null result instead of what 1.
            BackgroundTask.handler.obtainMessage(3, new TaskResult(task, (Object[]) null)).sendToTarget();
        }
    }
}
