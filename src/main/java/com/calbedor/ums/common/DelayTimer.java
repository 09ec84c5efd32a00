/*
 * Runs a callback after a delay, once or over and over, on the thread whose Looper was current
 * when the timer was built, since the Handler is made with its no-argument constructor. start
 * posts tickRunnable with postDelayed. When that runs, it sends an empty message to the same
 * handler, whose handleMessage calls onTick and, for a repeating timer, posts the next round
 * through start. Every path reads and writes the listener, pending, repeating and delayMillis
 * fields.
 */
package com.calbedor.ums.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class DelayTimer {

    private TickListener listener = null;
    private boolean pending = false;
    private boolean repeating = false;
    private long delayMillis = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listener != null) {
                listener.onTick();
            }
            pending = false;
            if (repeating){
                start(delayMillis, listener);
                // start begins with cancel, which clears repeating, so it has to be set again here
                // or the timer would stop after this tick.
                repeating = true;
            }
            super.handleMessage(msg);
        }
    };

    private Runnable tickRunnable = new Runnable() {
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

    public static interface TickListener {
        public void onTick();
    }

    /**
     * Only the posted tickRunnable is removed, and listener and delayMillis are kept so restart
     * can reuse them.
     */
    public void cancel() {
        repeating = false;
        pending = false;
        try{
            handler.removeCallbacks(tickRunnable);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void start(long milliseconds, TickListener listener) {
        cancel();
        this.delayMillis = milliseconds;
        this.pending = true;
        this.listener = listener;
        this.handler.postDelayed(this.tickRunnable, milliseconds);
    }

    /**
     * This reposts with the stored delay and listener and always leaves the timer repeating,
     * whether it was begun with start or with startRepeating.
     */
    public void restart() {
        Log.d("UMS_Agent", "resetTimer");
        cancel();
        this.repeating = true;
        this.pending = true;
        this.handler.postDelayed(this.tickRunnable, this.delayMillis);
    }

    public void startRepeating(long milliseconds, TickListener listener) {
        start(milliseconds, listener);
        // This has to come after start, because start's call to cancel sets repeating back to
        // false.
        this.repeating = true;
    }

    public boolean isPending() {
        return this.pending;
    }
}
