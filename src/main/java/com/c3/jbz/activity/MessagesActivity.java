/*
 * Shows one of three list fragments in fl_pages, picked by the tab group. It remembers the choice
 * in shownPage so that the check-all box and the delete button act on whichever list is visible.
 * Each page gets this activity as its ListHost before it is attached, and through it reads the app
 * database and sends a tapped row's link to MainActivity. Deleting passes through a confirm popup
 * that dims the window and calls deleteChecked only on OK.
 */
package com.c3.jbz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.c3.jbz.app.C3App;
import com.c3.jbz.db.AppDatabase;
import com.c3.jbz.host.ListHost;
import com.c3.jbz.list.ListPage;
import com.c3.jbz.list.LogisticsListFragment;
import com.c3.jbz.list.MessageListFragment;
import com.c3.jbz.list.NoticeListFragment;
import com.c3.jbz.util.PopupUtils;
import com.c3.xbj.R;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * The message center: messages, notices and logistics under three tabs, with an edit bar that
 * checks all rows of the shown page and deletes the checked ones.
 */
public class MessagesActivity extends FragmentActivity implements ListHost {
    /**
     * Used by the list pages: a row dated 2021-06-07 08:09 prints as 2021-06-07 with dateFormatter
     * and as 2021-06-07 08:09 with timeFormatter.
     */
    public static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * Created once and reused, so a page keeps its instance across tab switches and replace
     * reattaches it.
     */
    private final MessageListFragment messageList = new MessageListFragment();
    private final NoticeListFragment noticeList = new NoticeListFragment();
    private final LogisticsListFragment logisticsList = new LogisticsListFragment();
    /**
     * Null until the first show, which tabs.check in onCreate triggers before the check-all
     * listener is set.
     */
    private ListPage<?> shownPage;
    private PopupWindow deletePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        RadioGroup tabs = findViewById(R.id.rg_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_notices) {
                    show(noticeList);
                } else if (checkedId == R.id.rb_logistics) {
                    show(logisticsList);
                } else {
                    show(messageList);
                }
            }
        });
        // Fires the listener above, so the messages page is shown and shownPage is set before
        // anything reads it.
        tabs.check(R.id.rb_messages);

        CheckBox checkAll = findViewById(R.id.cb_all);
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the visible page changes; the other pages keep their own check state.
                shownPage.setAllChecked(isChecked);
            }
        });
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(v);
            }
        });
    }

    private <T extends Fragment & ListPage<?>> void show(T page) {
        // The host is set first so the page already has it when the transaction creates its view.
        page.setHost(this);
        shownPage = page;
        // commitNow swaps the page at once, so it is attached by the time the tab listener
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pages, page).commitNow();
    }

    private void confirmDelete(View anchor) {
        // Every tap builds a new popup and stores it in deletePopup, which the callbacks below
        // dismiss.
        deletePopup = PopupUtils.createConfirmPopup(this, getString(R.string.delete_confirm),
                getString(R.string.ok), getString(R.string.cancel), new PopupUtils.OnPopupClickListener() {
                    @Override
                    public void onConfirm() {
                        // Deletes before dismissing; cancel only dismisses, leaving rows and check
                        // marks untouched.
                        shownPage.deleteChecked();
                        deletePopup.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        deletePopup.dismiss();
                    }
                });
        // Dims the window behind the popup to half opacity while it shows.
        PopupUtils.setWindowAlpha(this, 0.5f);
        deletePopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    @Override
    public AppDatabase getDatabase() {
        // Every page shares the one database that C3App holds.
        return C3App.instance.getDatabase();
    }

    @Override
    public FragmentActivity getHostActivity() {
        return this;
    }

    @Override
    public void onDetailClick(String link) {
        // MainActivity loads a link given as intent data through its loadLink.
        startActivity(new Intent(this, MainActivity.class).setData(Uri.parse(link)));
    }
}
