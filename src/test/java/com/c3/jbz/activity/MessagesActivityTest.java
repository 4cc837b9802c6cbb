/*
 * Each test runs once per list name. row, store, stored and showTab branch on that name to build,
 * insert, read back and show rows of the matching type for user u. Database work goes through
 * Background so it leaves the main thread, and each wait pumps the main looper until the page's
 * LiveData has delivered. Rows are read from the RecyclerView after a forced layout, and popups
 * are found through the shadow application.
 */
package com.c3.jbz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.c3.jbz.Background;
import com.c3.jbz.app.C3App;
import com.c3.jbz.db.AppDatabase;
import com.c3.jbz.db.SharedPrefsUtil;
import com.c3.jbz.list.ListPage;
import com.c3.jbz.model.Logistics;
import com.c3.jbz.model.MessageInfo;
import com.c3.jbz.model.Notice;
import com.c3.xbj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Each job of the message center, for each of its three lists.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MessagesActivityTest {
    /**
     * With NEW the date column reads 2021-06-07, or 2021-06-07 08:09 on the notice list, which
     * also prints the time.
     */
    private static final LocalDateTime OLD = LocalDateTime.of(2020, 1, 2, 3, 4);
    private static final LocalDateTime NEW = LocalDateTime.of(2021, 6, 7, 8, 9);

    /**
     * The name fills the test label, so a failure tells which list broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> lists() {
        return Arrays.asList(new Object[][]{{"messages"}, {"notices"}, {"logistics"}});
    }

    private final String list;
    /**
     * The same database that C3App hands to the pages.
     */
    private final AppDatabase db = C3App.instance.getDatabase();
    private MessagesActivity activity;

    public MessagesActivityTest(String list) {
        this.list = list;
    }

    private Object row(String id, String user, LocalDateTime time) {
        String link = "http://localhost/" + id;
        if (list.equals("messages")) {
            return new MessageInfo(id, "title " + id, "body", "head", "foot", time, link, 1, time, user);
        } else if (list.equals("notices")) {
            return new Notice(id, "title " + id, time, link, 1, time, user);
        }
        return new Logistics(id, "title " + id, time, link, "sent", picture(), "E" + id, 1, time, user);
    }

    /**
     * An 8 by 8 PNG written to the cache folder gives Glide a local file, so the icon request can
     * complete without a network.
     */
    private static String picture() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return "file://" + file.getAbsolutePath();
    }

    private void store(String id, String user, LocalDateTime time) throws Exception {
        final Object row = row(id, user, time);
        // Room rejects inserts on the main thread, so each insert runs on a helper thread and the
        // test blocks until it is done.
        Background.run(() -> {
            if (row instanceof MessageInfo) db.messageInfoDao().insert((MessageInfo) row);
            else if (row instanceof Notice) db.noticeDao().insert((Notice) row);
            else db.logisticsDao().insert((Logistics) row);
        });
    }

    private List<?> stored() throws Exception {
        // Reads user u's rows straight from the DAO, so the asserts check the table and not the
        // list on screen.
        if (list.equals("messages")) return Background.load(db.messageInfoDao().findByUserId("u"));
        if (list.equals("notices")) return Background.load(db.noticeDao().findByUserId("u"));
        return Background.load(db.logisticsDao().findByUserId("u"));
    }

    private void open() throws Exception {
        // The user id must be stored before the activity starts, since the pages list rows for
        // that user.
        SharedPrefsUtil.getInstance().putString("KEY_USERID", "u");
        activity = Robolectric.setupActivity(MessagesActivity.class);
        showTab();
    }

    private void showTab() throws Exception {
        activity.findViewById(list.equals("messages") ? R.id.rb_messages
                : list.equals("notices") ? R.id.rb_notices : R.id.rb_logistics).performClick();
        // Loading is asynchronous, so this waits until the page shows either rows or its empty
        // text.
        Background.waitFor(() -> recycler().getAdapter().getItemCount() > 0 || empty().getVisibility() == View.VISIBLE);
    }

    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_pages);
    }

    private RecyclerView recycler() {
        return page().getView().findViewById(R.id.list);
    }

    private View empty() {
        return page().getView().findViewById(R.id.tv_empty);
    }

    private int count() {
        return recycler().getAdapter().getItemCount();
    }

    private View item(int position) {
        RecyclerView recycler = recycler();
        // RecyclerView makes no view holders until it is measured and laid out; 4000 pixels of
        // height leave room for the rows these tests read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersRowsNewestFirstOrTheEmptyText() throws Exception {
        open();
        // No rows are stored yet, so the page shows tv_empty in place of the list.
        assertEquals(View.VISIBLE, empty().getVisibility());
        assertEquals(View.GONE, recycler().getVisibility());

        store("a", "u", OLD);
        store("b", "u", NEW);
        // Row c belongs to another user and is the newest, so it would be on top if the user
        // filter failed.
        store("c", "other", NEW.plusDays(1));
        // Always goes to a tab other than this run's own, so that coming back shows the page again
        // and it reads the rows stored after it first loaded.
        activity.findViewById(list.equals("notices") ? R.id.rb_messages : R.id.rb_notices).performClick();
        showTab();
        // Two rows: c is left out, and b, the newer one, comes first.
        assertEquals(2, count());
        assertEquals(View.GONE, empty().getVisibility());
        View first = item(0);
        assertEquals("title b", text(first, R.id.tv_title));
        // Notices print date and time with timeFormatter; the other lists print the date alone.
        assertEquals(list.equals("notices") ? "2021-06-07 08:09" : "2021-06-07", text(first, R.id.tv_date));
        assertEquals("title a", text(item(1), R.id.tv_title));
        if (list.equals("messages")) {
            assertEquals("2021-06-07 08:09", text(first, R.id.tv_pushtime));
            assertEquals("body", text(first, R.id.tv_body));
        } else if (list.equals("logistics")) {
            assertEquals("sent", text(first, R.id.tv_status));
            // The label followed by expressNo, which row builds as E plus the id b.
            assertEquals("Express no.: Eb", text(first, R.id.cb_msg));
            final DrawableImageViewTarget icon = new DrawableImageViewTarget(first.findViewById(R.id.iv_icon));
            // The Glide request on iv_icon completes once the local PNG has loaded.
            Background.waitFor(() -> icon.getRequest().isComplete());
            assertTrue(icon.getRequest().isComplete());
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void addItemPutsTheRowOnTopAndKeepsAtMostAHundred() throws Exception {
        open();
        ListPage<Object> listPage = (ListPage<Object>) page();
        // Each row goes on top, so after 105 additions n104 leads and only 100 rows remain.
        for (int i = 0; i < 105; i++) {
            listPage.addItem(row("n" + i, "u", NEW));
        }
        assertEquals(View.GONE, empty().getVisibility());
        assertEquals(100, count());
        assertEquals("title n104", text(item(0), R.id.tv_title));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPageTakesARowBeforeItsViewAndADeleteBeforeItsListLoads() throws Exception {
        open();
        // A new instance of the shown page's class, not yet attached and without a host.
        ListPage<Object> fresh = (ListPage<Object>) page().getClass().newInstance();
        // addItem is called before setHost and before the page has a view, and must not fail.
        fresh.addItem(row("a", "u", NEW));
        fresh.setHost(activity);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_pages, (Fragment) fresh).commitNow();
        // deleteChecked runs right after commitNow, before the stored list has loaded.
        fresh.deleteChecked();
        // User u has nothing stored in this test, and the page ends showing the empty text with no
        // rows.
        Background.waitFor(() -> empty().getVisibility() == View.VISIBLE);
        assertEquals(0, count());
    }

    @Test
    public void deleteCheckedRowsOnConfirmAndKeepThemOnCancel() throws Exception {
        store("a", "u", OLD);
        store("b", "u", NEW);
        open();
        ((CheckBox) activity.findViewById(R.id.cb_all)).setChecked(true);

        activity.findViewById(R.id.tv_delete).performClick();
        // Taken from the shadow application, which records the latest popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // confirmDelete dims the window to 0.5 while the popup shows, and cancel brings it back to
        // 1.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        popup.getContentView().findViewById(R.id.tvCancel).performClick();
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        // Cancel keeps both rows, on screen and in the table.
        assertEquals(2, count());
        assertEquals(2, stored().size());

        activity.findViewById(R.id.tv_delete).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // OK runs deleteChecked on both checked rows, so the table empties and the page falls back
        // to its empty text.
        popup.getContentView().findViewById(R.id.tvOk).performClick();
        Background.waitFor(() -> empty().getVisibility() == View.VISIBLE);
        assertEquals(0, count());
        assertEquals(View.VISIBLE, empty().getVisibility());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void detailOpensTheLinkInTheMainScreen() throws Exception {
        store("a", "u", NEW);
        open();
        // The view that opens the link differs by list: tv_detail for messages, the whole ll_item
        // for notices, iv_detail for logistics.
        int detail = list.equals("messages") ? R.id.tv_detail : list.equals("notices") ? R.id.ll_item : R.id.iv_detail;
        item(0).findViewById(detail).performClick();
        // onDetailClick starts MainActivity with the row's link as its data.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost/a", next.getDataString());
    }
}
