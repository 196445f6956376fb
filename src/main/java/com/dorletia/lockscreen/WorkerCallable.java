/*
 * A Callable with a params slot that execute fills before submitting, read by the subclass's call.
 */
package com.dorletia.lockscreen;

import java.util.concurrent.Callable;

abstract class WorkerCallable implements Callable {
    Object[] params;

}
