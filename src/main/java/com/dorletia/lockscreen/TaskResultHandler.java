package com.dorletia.lockscreen;

import android.os.Handler;
import android.os.Message;

/**
 * Runs task callbacks from messages whose obj is a TaskResult: 1 finishes with the first value, 2
 * reports progress with all values, and 3 reports cancellation. Other codes are ignored.
 */
class TaskResultHandler extends Handler {
    public void handleMessage(Message msg) {
        TaskResult result = (TaskResult) msg.obj;
        switch (msg.what) {
            case 1:
                // The values must hold at least one element here.
                result.task.finish(result.params[0]);
                break;

            case 2:
                result.task.onProgressUpdate(result.params);
                break;

            case 3:
                result.task.onCancelled();
                break;
        }
    }
}
