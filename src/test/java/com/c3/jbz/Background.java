/*
 * call starts a new thread for each task and blocks the test until that task ends. run and load
 * build on call and on waitFor, and waitFor pumps the Robolectric main looper that LiveData
 * deliveries and posted results need.
 */
package com.c3.jbz;

import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * Room refuses the main thread, as the app's own database work shows: these run work on another
 * thread, wait for LiveData, and wait for the app's background work to reach the main thread.
 */
public final class Background {
    public static <T> T call(Callable<T> work) throws Exception {
        // A failure inside work comes back from get wrapped in an ExecutionException, which fails
        // the test.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    public static void run(Runnable work) throws Exception {
        // Adapts the Runnable to call by returning null.
        call(() -> {
            work.run();
            return null;
        });
    }

    /**
     * The first list that the LiveData gives once observed.
     */
    public static <T> List<T> load(LiveData<List<T>> liveData) throws InterruptedException {
        // Collects every delivery so the wait can see whether one has arrived; only the first is
        // returned.
        final List<List<T>> box = new ArrayList<>();
        Observer<List<T>> observer = new Observer<List<T>>() {
            @Override
            public void onChanged(List<T> value) {
                box.add(value);
            }
        };
        // observeForever needs no lifecycle owner; the observer is removed afterwards so later
        // changes no longer reach box.
        liveData.observeForever(observer);
        waitFor(() -> !box.isEmpty());
        liveData.removeObserver(observer);
        // If nothing arrived within the wait, box is empty and get throws.
        return box.get(0);
    }

    /**
     * Idles the main looper until the condition holds, for at most five seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms bound the wait.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the loop, even when the condition already held, runs anything posted
        // meanwhile.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
