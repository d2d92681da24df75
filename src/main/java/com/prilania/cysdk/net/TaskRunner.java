/*
 * Runs tasks on one shared scheduled pool of 10 threads. post delays each task by 100 ms, while
 * postTask with false queues it immediately.
 */
package com.prilania.cysdk.net;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskRunner {

    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(10);



    public static void postTask(Runnable task, boolean delay) {
        if (delay) {
            executor.schedule(task, 100, TimeUnit.MILLISECONDS);
        } else {
            executor.execute(task);
        }
    }


    public static void post(Runnable task) {
        postTask(task, true);
    }



}
