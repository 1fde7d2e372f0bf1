package com.velrilio.sdk.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main looper, telling its listener the time left every interval and once
 * more when it ends. cancel stops it where it is, and resume goes on from there.
 */
public class SkipCountdownTimer {

    public interface CountdownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long millisInFuture;
    private final long interval;
    private long millisLeft;
    private long endTime;
    private boolean running;
    private CountdownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            millisLeft = endTime - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(millisLeft);
            }
            scheduleTick();
        }
    };

    public SkipCountdownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        cancel();
        millisLeft = millisInFuture;
        resume();
    }

    public void resume() {
        if (running || millisLeft <= 0) {
            return;
        }
        running = true;
        endTime = SystemClock.elapsedRealtime() + millisLeft;
        scheduleTick();
    }

    // ticks fall on whole intervals before the end, so the last one is the end itself
    private void scheduleTick() {
        long delay = millisLeft % interval;
        handler.postDelayed(tick, delay == 0 ? interval : delay);
    }

    public void cancel() {
        if (running) {
            handler.removeCallbacks(tick);
            millisLeft = endTime - SystemClock.elapsedRealtime();
            running = false;
        }
    }

    public void release() {
        cancel();
        listener = null;
    }
}
