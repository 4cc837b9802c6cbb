/*
 * Shows Notice rows in a RecyclerView, each with a checkbox, and forwards a tap on a row to the
 * ListHost as that notice's clickLink string. The list arrives through setItems, grows at the
 * front through addItem up to 100 rows, and shrinks through deleteChecked. deleteChecked deletes
 * from the database on the disk executor before it removes the rows on the main thread. Each
 * checkbox writes its checked flag directly into the matching Notice, and setAllChecked sets every
 * flag at once; deleteChecked then collects whatever is flagged.
 */
package com.c3.jbz.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.c3.jbz.activity.MessagesActivity;
import com.c3.jbz.host.ListHost;
import com.c3.jbz.model.Notice;
import com.c3.jbz.util.AppExecutors;
import com.c3.xbj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Notice} and makes a call to the
 * specified {@link ListHost}.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    /**
     * Null until setItems or addItem runs. setItems keeps the caller's list itself, which
     * deleteChecked removes the deleted rows from it.
     */
    private List<Notice> items;
    /**
     * Supplied by the owning fragment and used for the database, the host activity and detail
     * clicks. If the fragment had no host yet, this is null.
     */
    private final ListHost host;


    public NoticeAdapter(ListHost host) {
        this.host = host;
    }

    @Override
    public int getItemCount() {
        // Reports 0 until setItems or addItem has given the adapter a list.
        return items != null ? items.size() : 0;
    }

    /**
     * The row layout carries the notice's clickLink as its tag. A null tag makes no host call.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            if (tag != null) {
                host.onDetailClick(tag);
            }
        }
    };

    /**
     * The checkbox tag holds the bound Notice, and indexOf finds it again through equals. A notice
     * that is no longer in items, for example one removed by deleteChecked, leaves nothing to
     * update.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            Notice notice = (Notice) compoundButton.getTag();
            int i = items.indexOf(notice);
            if (i >= 0) {
                items.get(i).checked = isChecked;
            }
        }
    };

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NoticeViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Does nothing before the first load. Deletes the checked rows on the disk executor, then
     * removes them from items on the main thread, so rows added meanwhile stay. The listener runs
     * last and may be null.
     */
    public void deleteChecked(final LogisticsAdapter.OnCompleteListener listener) {
        if (items == null) return;
        // The checked rows are collected on the calling thread before any work is handed off, so
        // the delete and the later removal act on the same snapshot. When nothing is checked, the
        // empty list still passes through both executors and the listener still runs.
        final List<Notice> checked = new ArrayList<>(0);
        for (Notice notice : items) {
            if (notice.checked) {
                checked.add(notice);
            }
        }

        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                host.getDatabase().noticeDao().deleteAll(checked);
                // The removal and the notify are posted back to the main thread because the
                // adapter's list and the RecyclerView are read there during layout.
                AppExecutors.getInstance().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // removeAll matches by equals, so only the snapshot rows go; rows that
                        // addItem inserted while the delete ran stay in the list.
                        items.removeAll(checked);
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
            }
        });
    }

    public void bindHolder(final NoticeViewHolder holder, int position) {

        // RecyclerView asks only for positions below getItemCount, which is 0 in both of these
        // cases, so this guard only covers direct calls.
        if (items == null || items.isEmpty()) return;

        holder.item = items.get(position);
        holder.titleView.setText(holder.item.title);
        // The date field is formatted with timeFormatter here, not dateFormatter.
        String dateString = MessagesActivity.timeFormatter.format(holder.item.date);
        holder.dateView.setText(dateString);
        View itemLayout = holder.itemLayout;
        // The whole row layout is the click target, and its tag is read back by tagClickListener.
        itemLayout.setTag(holder.item.clickLink);
        itemLayout.setOnClickListener(tagClickListener);

        CheckBox checkBox = holder.checkBox;
        // The listener is removed before setChecked on a recycled row. Otherwise the old listener
        // would run with the previous row's tag still set and copy this row's checked state into
        // that previous notice.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(holder.item.checked);
        checkBox.setTag(holder.item);
        checkBox.setOnCheckedChangeListener(checkListener);

    }


    public void addItem(Notice notice) {
        if (items == null) {
            items = new ArrayList<>(3);
        }

        // keep at most 100 items once the new one is inserted
        int size = items.size();
        // Worked example: with 100 rows the loop runs for i = 0 only and drops 1 row, then the
        // insert brings the count back to 100. With 105 rows it runs for i = 5 down to 0, drops 6
        // rows from the end, and the insert again gives 100.
        if (size >= 100) {
            for (int i = size - 100; i >= 0; i--) {
                items.remove(items.size() - 1);
            }
        }

        items.add(0, notice);

        notifyDataSetChanged();
    }

    public void setItems(List<Notice> noticeList) {
        // Keeps the caller's list without copying it and does not notify, so the caller must call
        // notifyDataSetChanged afterwards.
        items = noticeList;
    }

    public void setAllChecked(boolean isChecked) {
        // Before the first load there are no rows to set, so there is also no redraw.
        if (items != null) {
            for (Notice notice : items) {
                notice.checked = isChecked;
            }
            notifyDataSetChanged();
        }
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleView;
        public final TextView dateView;
        public CheckBox checkBox;
        public Notice item;
        /**
         * The row layout that takes the clickLink tag and the click listener in bindHolder.
         */
        public View itemLayout;

        public NoticeViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.tv_title);
            dateView = view.findViewById(R.id.tv_date);
            checkBox = view.findViewById(R.id.cb_msg);
            itemLayout = view.findViewById(R.id.ll_item);
        }

    }

}
