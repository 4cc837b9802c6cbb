/*
 * Resumes JPush whenever any broadcast arrives while push reports itself stopped; the intent's
 * action is never read, so every registered action has the same effect.
 */
package com.c3.jbz.comp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * Registered by C3App for boot, screen and connectivity broadcasts: on each, push is resumed
 * where it was stopped.
 */
public class PushServiceStartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }
}
