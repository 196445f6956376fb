/*
 * Lifecycle of a BackgroundTask, moving forward only: PENDING to RUNNING to FINISHED.
 */
package com.dorletia.lockscreen;

public enum TaskStatus {
    PENDING, RUNNING, FINISHED;
}
