package com.c3.jbz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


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
        assertSame(app, C3App.instance);
        assertFalse(JPushInterface.isPushStopped(app));
        MessageInfoH5 found = Background.call(() -> {
            app.getDatabase().messageInfoH5Dao().insert(new MessageInfoH5("k", "v"));
            return app.getDatabase().messageInfoH5Dao().findByKeyId("k");
        });
        assertEquals("v", found.content);
    }
}
