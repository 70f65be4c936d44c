/*
 * Holds one shared pool of 15 threads. execute hands each Runnable to that pool, so at most 15 run
 * at once and the rest wait in its queue.
 */
package app.imagecrop;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapExecutor {

    public static final int THREAD_COUNT = 15;
    
    public static ExecutorService executor = Executors.newFixedThreadPool(THREAD_COUNT);;
    
    public BitmapExecutor() {
    }

    public static void execute(Runnable command) {
        executor.execute(command);
    }

    
}
