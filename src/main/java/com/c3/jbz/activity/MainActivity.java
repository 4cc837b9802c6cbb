/*
 * Hosts the shop's web pages in one WebView. Checking a bottom tab joins base_url and that tab's
 * path string and loads the result. A link carried as intent data, whether at start or in a later
 * intent, loads after the home tab and so replaces it. The chrome client drives the progress bar
 * and title, and a load error swaps the WebView for the empty view until reload swaps them back.
 * The click handlers take a View and are reached through the binding, which onDestroy releases.
 */
package com.c3.jbz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.c3.jbz.util.CommonUtils;
import com.c3.xbj.R;

/**
 * The shop's web pages under four tabs; views and click handlers are bound by
 * MainActivity_ViewBinding.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, before any listener below touches them.
     */
    WebView webView;
    ProgressBar pbMain;
    TextView tv_title;
    View ll_empty;
    View ll_header;
    ImageButton iv_share;
    RadioButton rbHome;
    RadioButton rbCart;
    RadioButton rbMessage;
    RadioButton rbCenter;
    RadioGroup rg;
    View bottomLine;
    View rl_goto_msg;
    View iv_hadmsg;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        CommonUtils.setTranslucentStatusBar(this);
        CommonUtils.requestPermissions(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100 and the bar shows only below 100, so 40 keeps it
                // visible and 100 hides it.
                pbMain.setProgress(newProgress);
                pbMain.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                tv_title.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only hides the page; urlReload is the one path that shows it again.
                webView.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, rb_home included, falls back to the home path; rb_cart, for
                // instance, gives base_url followed by path_cart.
                int path = checkedId == R.id.rb_cart ? R.string.path_cart
                        : checkedId == R.id.rb_message ? R.string.path_message
                        : checkedId == R.id.rb_center ? R.string.path_center
                        : R.string.path_home;
                webView.loadUrl(getString(R.string.base_url) + getString(path));
            }
        });
        // Checking here fires the listener set just above, so the home page starts loading; done
        // before setOnCheckedChangeListener, nothing would load.
        rbHome.setChecked(true);
        // Runs after the home load so that a link from the message center replaces the home page
        // instead of being overwritten by it.
        loadLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent, since this instance is reused rather
        // than created again.
        setIntent(intent);
        loadLink(intent);
    }

    /**
     * Loads the link that the message center hands on as the intent's data.
     */
    private void loadLink(Intent intent) {
        Uri link = intent.getData();
        // An intent without data, such as a plain launch, leaves the current page as it is.
        if (link != null) {
            webView.loadUrl(link.toString());
        }
    }

    void goPre(View v) {
        // With no history this does nothing, so the tap never leaves the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    void urlReload(View v) {
        // Reverses the swap made by onReceivedError before reloading the failed page.
        ll_empty.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.reload();
    }

    void go2SettingNetwork(View v) {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    void goShare(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // Title and URL are read from the WebView at tap time, so they describe the page showing
        // then.
        send.putExtra(Intent.EXTRA_SUBJECT, webView.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    void go2MessageCenter(View v) {
        // Clears the unread marker as soon as the message center is opened.
        iv_hadmsg.setVisibility(View.GONE);
        startActivity(new Intent(this, MessagesActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the bound view fields, which then read null.
        unbinder.unbind();
        super.onDestroy();
    }
}
