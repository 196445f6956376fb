/*
 * Pairs a task with the values carried in a handler message, so TaskResultHandler can reach that
 * task.
 */
package com.dorletia.lockscreen;

class TaskResult {
    final BackgroundTask task;
    final Object[] params;

    TaskResult(BackgroundTask task, Object... params) {
        this.task = task;
        this.params = params;
    }
}
