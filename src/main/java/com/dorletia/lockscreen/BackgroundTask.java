/*
 * Runs doInBackground once on a shared pool thread and hands the outcome to finish, which calls
 * onPostExecute and marks the task done. execute checks and advances the state, calls onPreExecute
 * on the calling thread, stores the params in the worker and submits the future that wraps that
 * worker. TaskResultHandler's message 1 is what calls finish.
 */
package com.dorletia.lockscreen;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundTask {
    private static final BlockingQueue workQueue = new LinkedBlockingQueue(10);
    private static final ThreadFactory threadFactory = new TaskThreadFactory();
    /**
     * One core thread is kept. New work waits in the 10-slot queue, and extra threads up to 128
     * start only once that queue is full. Idle extra threads end after 10 seconds, and past both
     * limits execute is rejected.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 128, 10, TimeUnit.SECONDS, workQueue, threadFactory);
    static final TaskResultHandler handler = new TaskResultHandler();
    private volatile TaskStatus state;
    private final WorkerCallable worker;
    private final FutureTask future;

    public BackgroundTask() {
        WorkerCallable callable = new TaskWorker(this);
        worker = callable;
        future = new TaskFuture(this, callable);
        state = TaskStatus.PENDING;
    }

    void finish(Object result) {
        // A cancelled task gets null even if doInBackground returned a value, and state turns
        // FINISHED only after onPostExecute returns.
        onPostExecute(isCancelled() ? null : result);
        state = TaskStatus.FINISHED;
    }

    protected abstract Object doInBackground(Object... params);

    protected void onPreExecute() {}
    protected void onPostExecute(Object result) {}

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    protected void onCancelled() {}
    protected void onProgressUpdate(Object... values) {}

    public final BackgroundTask execute(Object... params) {
        switch (state) {
            case PENDING:
                break;
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
        }
        state = TaskStatus.RUNNING;

        onPreExecute();
        worker.params = params;
        executor.execute(future);
        return this;
    }

    public final boolean isCancelled() {
        return future.isCancelled();
    }
}
