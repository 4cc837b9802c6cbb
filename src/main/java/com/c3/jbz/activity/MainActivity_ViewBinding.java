/*
 * Connects a MainActivity to the views found under a source view: the constructor fills the
 * activity's view fields and gives five clickable views listeners that call the activity's handler
 * methods, and unbind undoes both. The constructor must run before unbind, and unbind works only
 * once. The five listener-bearing views are kept in this object's own fields, because three of
 * them are never stored on the activity and unbind needs all five to detach their listeners.
 */
package com.c3.jbz.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c3.xbj.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    /**
     * Each of these five views is kept only so unbind can remove its click listener; only
     * shareView and gotoMsgView also reach a field of the target.
     */
    private View shareView;
    private View gotoMsgView;
    private View backView;
    private View settingView;
    private View refreshView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // A required lookup fails with an error naming the quoted field if the id is absent from
        // source or the view has a different type, so a layout missing any of these views breaks
        // binding at construction.
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_main, "field 'webView'", WebView.class);
        target.pbMain = Utils.findRequiredViewAsType(source, R.id.pb_main, "field 'pbMain'", ProgressBar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
        target.ll_header = Utils.findRequiredView(source, R.id.ll_header, "field 'll_header'");
        // One lookup serves both the field and the click handler; castView then checks the
        // ImageButton type, while the listener goes on the uncast view.
        View view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'goShare'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageButton.class);
        shareView = view;
        // The debouncing listener drops rapid repeat clicks, so goShare is not run twice for one
        // quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goShare(v);
            }
        });
        target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
        target.rbCart = Utils.findRequiredViewAsType(source, R.id.rb_cart, "field 'rbCart'", RadioButton.class);
        target.rbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'rbMessage'", RadioButton.class);
        target.rbCenter = Utils.findRequiredViewAsType(source, R.id.rb_center, "field 'rbCenter'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
        // rl_goto_msg is stored as a plain View with no type check, unlike iv_share.
        view = Utils.findRequiredView(source, R.id.rl_goto_msg, "field 'rl_goto_msg' and method 'go2MessageCenter'");
        target.rl_goto_msg = view;
        gotoMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.go2MessageCenter(v);
            }
        });
        target.iv_hadmsg = Utils.findRequiredView(source, R.id.iv_hadmsg, "field 'iv_hadmsg'");
        // iv_back only gets a handler and no target field, so backView is the only reference to it
        // that unbind can reach.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'goPre'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goPre(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set, "method 'go2SettingNetwork'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.go2SettingNetwork(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fresh, "method 'urlReload'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.urlReload(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call throws here, because the first call has already cleared
        // this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared so the activity stops holding views from the unbound layout.
        target.webView = null;
        target.pbMain = null;
        target.tv_title = null;
        target.ll_empty = null;
        target.ll_header = null;
        target.iv_share = null;
        target.rbHome = null;
        target.rbCart = null;
        target.rbMessage = null;
        target.rbCenter = null;
        target.rg = null;
        target.bottomLine = null;
        target.rl_goto_msg = null;
        target.iv_hadmsg = null;

        // Each anonymous listener captures the target activity, so its listener is detached here
        // and the view reference is then dropped.
        shareView.setOnClickListener(null);
        shareView = null;
        gotoMsgView.setOnClickListener(null);
        gotoMsgView = null;
        backView.setOnClickListener(null);
        backView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
