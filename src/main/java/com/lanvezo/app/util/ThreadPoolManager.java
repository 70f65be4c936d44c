/*
 * Process-wide singleton over a one-thread fixed pool, so Runnables passed to execute run one at a
 * time, in the order they were submitted.
 */
package com.lanvezo.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static  ThreadPoolManager threadPoolManager = new ThreadPoolManager() ;
    private ExecutorService threadPool ;
    private ThreadPoolManager(){
       threadPool = Executors.newFixedThreadPool(1);
    }

    public static ThreadPoolManager getInstance(){
        return threadPoolManager;
    }

    public void execute(Runnable r){
        threadPool.execute(r);
    }
}
