/*
 * Drives MainActivity under Robolectric. The first test checks the start-up state and that every
 * declared field was bound. The second walks each tab, WebView callback and bound click handler in
 * turn on a single activity, then ends with a new intent and destroy. WebView callbacks are called
 * directly through the clients the shadow keeps, with no real pages loaded.
 */
package com.c3.jbz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.c3.xbj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * base_url followed by path_home, which the home tab loads at start.
     */
    private static final String HOME = "http://localhost:8080/index";

    /**
     * Bound handlers ignore clicks until the main looper has run once since the last one.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsHomeWithEveryViewBound() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // setupActivity runs onCreate, whose check of rbHome loads the home page.
        assertTrue(activity.rbHome.isChecked());
        assertEquals(HOME, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        // Covers every declared field, unbinder too, and names the first one left null.
        for (Field field : MainActivity.class.getDeclaredFields()) {
            field.setAccessible(true);
            assertNotNull(field.getName(), field.get(activity));
        }
    }

    @Test
    public void handlersAndTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowWebView web = shadowOf(activity.webView);

        // performClick checks the radio button, which fires the group listener that loads the
        // tab's URL.
        activity.rbCart.performClick();
        assertEquals("http://localhost:8080/cart", web.getLastLoadedUrl());
        activity.rbCenter.performClick();
        assertEquals("http://localhost:8080/center", web.getLastLoadedUrl());

        // Calls the activity's WebViewClient directly; the handler reads neither the error code
        // nor the text.
        web.getWebViewClient().onReceivedError(activity.webView, -2, "down", HOME);
        assertEquals(View.VISIBLE, activity.ll_empty.getVisibility());
        assertEquals(View.GONE, activity.webView.getVisibility());
        // tv_fresh is bound to urlReload, which restores the page and reloads once.
        click(activity.findViewById(R.id.tv_fresh));
        assertEquals(View.GONE, activity.ll_empty.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(1, web.getReloadInvocations());

        // 40 is below 100, so the bar stays; 100 then hides it.
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.pbMain.getVisibility());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.pbMain.getVisibility());
        web.getWebChromeClient().onReceivedTitle(activity.webView, "Shop");
        assertEquals("Shop", activity.tv_title.getText().toString());

        // Without this the shadow reports no history and goPre would skip goBack.
        web.setCanGoBack(true);
        click(activity.findViewById(R.id.iv_back));
        assertEquals(1, web.getGoBackInvocations());

        click(activity.findViewById(R.id.tv_set));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, so the shared text is read
        // from inside it.
        click(activity.iv_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.webView.getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));

        click(activity.rl_goto_msg);
        assertEquals(MessagesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, activity.iv_hadmsg.getVisibility());

        // newIntent goes through onNewIntent and loadLink, so the data URL becomes the last loaded
        // page.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost:8080/detail")));
        assertEquals("http://localhost:8080/detail", web.getLastLoadedUrl());

        controller.destroy();
        // Unbinding in onDestroy sets the bound fields back to null.
        assertNull(activity.webView);
    }
}
