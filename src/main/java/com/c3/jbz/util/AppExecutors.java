/*
 * Holds one shared set of executors: a single disk thread, a three-thread network pool and an
 * executor for the main thread. getInstance creates the set lazily under a class lock. Disk tasks
 * run one at a time in the order they are submitted.
 */
package com.c3.jbz.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private static class MainThreadExecutor implements Executor{

        private Handler handler=new Handler(Looper.getMainLooper());
        @Override
        public void execute(Runnable command) {
            // Queues the command on the main looper, so it runs later even when execute is called
            // from the main thread.
            handler.post(command);
        }
    }

    private static AppExecutors instance;

    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;

    private AppExecutors(){
        // A single-thread executor runs disk tasks strictly in order, with no two running at once.
        this(Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public static final AppExecutors getInstance(){
        synchronized(AppExecutors.class){
            if(instance==null){
                instance=new AppExecutors();
            }
        }
        return instance;
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }
}
