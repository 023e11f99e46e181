/*
 * Runs each task on a fresh daemon thread, which won't keep the JVM alive by itself.
 */
package com.util.Helper;

public class Helper_ThreadPool {

    /** Starts the task on a thread of its own. */
    public static void ThreadPool_StartSingle(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }
}
