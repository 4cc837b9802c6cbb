/*
 * Sets up process-wide services when the app starts: shared preferences, date-time data, push, a
 * utility library, the image loader, crash reporting, the Room database and a broadcast receiver.
 * Other code reaches this object through the static instance and the database through getDatabase.
 * Both stay null until onCreate has run. The receiver is registered in onCreate and unregistered
 * in onTerminate.
 */
package com.c3.jbz.app;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.c3.jbz.comp.PushServiceStartReceiver;
import com.c3.jbz.db.AppDatabase;
import com.c3.jbz.db.SharedPrefsUtil;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.crashreport.CrashReport;

public class C3App extends Application {
    /**
     * This object is created with the field, so the receiver that is registered is the same one
     * that is later unregistered.
     */
    private PushServiceStartReceiver pushReceiver = new PushServiceStartReceiver();
    private AppDatabase database;

    /**
     * This stays null until onCreate runs.
     */
    public static C3App instance;

    public AppDatabase getDatabase() {
        return database;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPrefsUtil.getInstance().init(this);
        AndroidThreeTen.init(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        Utils.init(this);
        // CommonUtils' downloads go through Universal Image Loader and its disk cache.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppChannel("flavor_xbj");
        strategy.setAppPackageName(getPackageName());
        strategy.setAppVersion("2.0.4");
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);

        // The database file is xs.db; MIGRATION_1_2 lets a version-1 file be upgraded instead of
        // failing to open.
        database = Room.databaseBuilder(this, AppDatabase.class, "xs.db")
                .addMigrations(AppDatabase.MIGRATION_1_2)
                .build();

        // The receiver gets boot, screen off, screen on and connectivity broadcasts only while
        // this registration is live.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(pushReceiver, filter);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(pushReceiver);
    }
}
