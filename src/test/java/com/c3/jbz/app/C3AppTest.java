/*
 * Checks what C3App sets up once Robolectric has created it: the static instance, the database,
 * push and its push receiver. Also covers SharedPrefsUtil reading and writing the app's preference
 * file.
 */
package com.c3.jbz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.c3.jbz.Background;
import com.c3.jbz.db.SharedPrefsUtil;
import com.c3.jbz.model.MessageInfoH5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class C3AppTest {

    @Test
    public void startSetsInstanceOpensDatabaseAndInitialisesPush() throws Exception {
        final C3App app = (C3App) RuntimeEnvironment.getApplication();
        // The application Robolectric created is the C3App that set instance.
        assertSame(app, C3App.instance);
        assertFalse(JPushInterface.isPushStopped(app));
        // Both DAO calls run in one helper-thread task, since Room rejects main-thread queries,
        // and the read follows the insert.
        MessageInfoH5 found = Background.call(() -> {
            app.getDatabase().messageInfoH5Dao().insert(new MessageInfoH5("k", "v"));
            return app.getDatabase().messageInfoH5Dao().findByKeyId("k");
        });
        assertEquals("v", found.content);
    }

    @Test
    public void registeredBroadcastResumesStoppedPush() {
        C3App app = (C3App) RuntimeEnvironment.getApplication();
        // Push is stopped first, so only the receiver can resume it.
        JPushInterface.stopPush(app);
        // The broadcast is delivered on the main looper, which the idle call below then runs.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void preferencesStoreReadAndRemove() {
        SharedPrefsUtil prefs = SharedPrefsUtil.getInstance();
        assertTrue(prefs.putString("KEY_USERID", "u1"));
        assertEquals("u1", prefs.getString("KEY_USERID", null));
        // The value lands in the preference file sd_com.c3.xbj, read here without the helper.
        assertEquals("u1", RuntimeEnvironment.getApplication()
                .getSharedPreferences("sd_com.c3.xbj", 0).getString("KEY_USERID", null));
        // After putting null, a read returns its default, as if the key were absent.
        prefs.putString("KEY_USERID", null);
        assertEquals("none", prefs.getString("KEY_USERID", "none"));

        // An unset boolean reads false.
        assertFalse(prefs.getBoolean("flag"));
        prefs.putBoolean("flag", true);
        assertTrue(prefs.getBoolean("flag"));
        // remove reports success, and afterwards the two-argument read returns its default.
        assertTrue(prefs.remove("flag"));
        assertTrue(prefs.getBoolean("flag", true));
        assertFalse(prefs.getBoolean("flag"));
    }
}
