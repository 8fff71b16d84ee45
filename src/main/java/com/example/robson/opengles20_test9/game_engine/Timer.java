/*
 * Measures frame time in static state shared by all callers. startTime sets the first mark, and
 * each endTime stores the gap in milliseconds since the last mark and then moves the mark. The
 * getters turn that gap into seconds and frames per second. printLog and getFps1Sec share one
 * once-per-second timestamp, so calling both makes them take turns firing.
 */
package com.example.robson.opengles20_test9.game_engine;

import android.util.Log;

public class Timer {

    private static long startFrameTime, elapsedFrameTime, timer;
    private static float oldFPS;

    static {
        timer = System.currentTimeMillis();
        oldFPS = 0.0f;
    }

    public static void startTime() {
     startFrameTime = System.currentTimeMillis();
    }

    public static void endTime() {
        long endFrameTime = System.currentTimeMillis();
        elapsedFrameTime = (endFrameTime - startFrameTime);
        startFrameTime = endFrameTime;
    }

    public static long getElapsedFrameTime() {
        return elapsedFrameTime;
    }

    public static float getDelay() {
        float delay = elapsedFrameTime / 1000.0f;
        // A frame measured as 0 ms would make getFps divide by zero, so the delay falls back to 1
        // s (1 fps). A 16 ms frame gives 0.016 s and 62.5 fps.
        if (delay <= 0) delay = 1;
        return delay;
    }

    public static float getFps() {
        float delay = getDelay();
        float fps = 1 / delay;
        return fps;
    }

    public static void printLog() {
        if (System.currentTimeMillis() > timer + 1000) {
            timer = System.currentTimeMillis();
            Log.d("Timer", "millisecs:" + getElapsedFrameTime() + "    fps:" + getFps());
        }
    }

    /**
     * Between samples this returns the last sampled value. oldFPS starts at 0, so calls in the
     * first second return 0.
     */
    public static float getFps1Sec() {
        float fps = oldFPS;
        if (System.currentTimeMillis() > timer + 1000) {
            timer = System.currentTimeMillis();
            fps = getFps();
            oldFPS = fps;
        }
        return fps;
    }
}
