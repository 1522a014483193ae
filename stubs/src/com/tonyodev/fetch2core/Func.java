/*
 * Stand-in for the Fetch2 download library (com.tonyodev.fetch2core), which no registry serves:
 * a one-method callback that Fetch calls with a result on the main thread.
 */
package com.tonyodev.fetch2core;

/**
 * Callback with one result.
 */
public interface Func<R> {
    void call(R result);
}
