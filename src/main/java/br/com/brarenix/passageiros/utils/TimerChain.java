package br.com.brarenix.passageiros.utils;

import android.os.Handler;
import android.os.Looper;

import br.com.brarenix.passageiros.listeners.DropDownListener;
import br.com.brarenix.passageiros.listeners.StartStopListener;

/**
 * Delayed and chained actions, all run on the main Looper.
 */
public class TimerChain {

    /**
     * Pause used by runTimed, before the action or between onStart and onStop.
     */
    private static final long TIMED_DELAY = 300L;

    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void runAfter(long delay, Runnable runnable) {
        handler().postDelayed(runnable, delay);
    }

    public static void runAfter(long delay, final DropDownListener listener) {
        runAfter(delay, new Runnable() {
            @Override
            public void run() {
                listener.onDropDown();
            }
        });
    }

    public static void runTimed(Runnable runnable) {
        runAfter(TIMED_DELAY, runnable);
    }

    /**
     * onStart runs at once and onStop after the timed pause.
     */
    public static void runTimed(final StartStopListener listener) {
        listener.onStart();
        runAfter(TIMED_DELAY, new Runnable() {
            @Override
            public void run() {
                listener.onStop();
            }
        });
    }

    /**
     * Steps are Runnables with the pauses (long, in ms) between them, in order: runnable, pause,
     * runnable... A runnable runs when every pause before it has passed.
     */
    public static void runSequence(Object... steps) {
        long delay = 0L;
        for (Object step : steps) {
            if (step instanceof Runnable) {
                runAfter(delay, (Runnable) step);
            } else {
                delay += (Long) step;
            }
        }
    }
}
