/*
 * init also clears an earlier stopPush, as resumePush does.
 */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK, which no registry here serves. It holds only the members the
 * app calls, and keeps in this process whether push is initialised and whether it is stopped; it
 * connects to no push server and delivers no messages.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static boolean inited;
    private static boolean stopped;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        inited = true;
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /**
     * Push that was never initialised does not run, so it counts as stopped.
     */
    public static boolean isPushStopped(Context context) {
        return !inited || stopped;
    }
}
