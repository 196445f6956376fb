/*
 * Names pool threads with a counter starting at 1, so the first is "SingleAsyncTask #1"; the
 * atomic counter keeps numbers distinct across concurrent calls.
 */
package com.dorletia.lockscreen;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory
        implements ThreadFactory {
    private final AtomicInteger threadNumber;

    TaskThreadFactory() {
        threadNumber = new AtomicInteger(1);
    }

    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "SingleAsyncTask #" + threadNumber.getAndIncrement());
    }
}
