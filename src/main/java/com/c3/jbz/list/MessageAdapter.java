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
import com.c3.jbz.model.MessageInfo;
import com.c3.jbz.util.AppExecutors;
import com.c3.xbj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link MessageInfo} and makes a call to the
 * specified {@link ListHost}.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Null until setItems or addItem runs. setItems keeps the caller's list itself, and
     * deleteChecked removes the deleted rows from that list.
     */
    private List<MessageInfo> items;
    private final ListHost host;


    public MessageAdapter(ListHost host) {
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * The checkbox tag holds the bound message, found again through indexOf. If it is no longer in
     * items, for example after deleteChecked removed it, nothing changes.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            MessageInfo messageInfo = (MessageInfo) compoundButton.getTag();
            int i = items.indexOf(messageInfo);
            if (i >= 0) {
                items.get(i).checked = isChecked;
            }
        }
    };

    /**
     * The detail view carries the message's clickLink as its tag. A null tag makes no host call.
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

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Does nothing before the first load. Deletes the checked rows on the disk executor, then
     * removes them from items on the main thread, so rows added meanwhile stay. The listener runs
     * last and may be null.
     */
    public void deleteChecked(final LogisticsAdapter.OnCompleteListener listener) {
        if (items == null) return;
        final List<MessageInfo> checked = new ArrayList<>(0);
        for (MessageInfo messageInfo : items) {
            if (messageInfo.checked) {
                checked.add(messageInfo);
            }
        }

        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                host.getDatabase().messageInfoDao().deleteAll(checked);
                AppExecutors.getInstance().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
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

    public void bindHolder(final MessageViewHolder holder, int position) {

        // Returns without touching the row when there is no data, so the row keeps its previous
        // content.
        if (items == null || items.isEmpty()) return;

        holder.item = items.get(position);

        // The push time uses the time format, while the date below uses the date format.
        holder.pushTimeView.setText(MessagesActivity.timeFormatter.format(holder.item.receiveTime));
        holder.titleView.setText(holder.item.title);
        holder.bodyView.setText(holder.item.body);
        holder.headView.setText(holder.item.head);
        holder.footView.setText(holder.item.foot);
        String dateString = MessagesActivity.dateFormatter.format(holder.item.date);
        holder.dateView.setText(dateString);
        View detailView = holder.detailView;
        detailView.setTag(holder.item.clickLink);
        detailView.setOnClickListener(tagClickListener);

        CheckBox checkBox = holder.checkBox;
        // The listener is detached before setChecked, so restoring a recycled row does not write
        // into any message. It is reattached once the tag points at the new item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(holder.item.checked);
        checkBox.setTag(holder.item);
        checkBox.setOnCheckedChangeListener(checkListener);

    }


    /**
     * Inserts at the top and caps the list at 100 entries.
     */
    public void addItem(MessageInfo messageInfo) {
        if (items == null) {
            items = new ArrayList<>(3);
        }

        // keep at most 100 items once the new one is inserted
        int size = items.size();
        // Example: size 100 removes 1 and size 120 removes 21. Both leave 99 before the insert
        // brings the count to 100. Entries are dropped from the end.
        if (size >= 100) {
            for (int i = size - 100; i >= 0; i--) {
                items.remove(items.size() - 1);
            }
        }

        items.add(0, messageInfo);

        notifyDataSetChanged();
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged afterwards.
     */
    public void setItems(List<MessageInfo> messageInfoList) {
        items = messageInfoList;
    }

    /**
     * Notifies so bound checkboxes rebind to the new flags without the listener echoing back.
     */
    public void setAllChecked(boolean isChecked) {
        if (items != null) {
            for (MessageInfo messageInfo : items) {
                messageInfo.checked = isChecked;
            }
            notifyDataSetChanged();
        }
    }


    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView pushTimeView;
        public final TextView titleView;
        public final TextView dateView;
        public final TextView bodyView;
        public final TextView headView;
        public final TextView footView;
        public final TextView detailView;
        public final CheckBox checkBox;
        public MessageInfo item;

        public MessageViewHolder(View view) {
            super(view);
            rootView = view;
            pushTimeView = view.findViewById(R.id.tv_pushtime);
            titleView = view.findViewById(R.id.tv_title);
            dateView = view.findViewById(R.id.tv_date);
            bodyView = view.findViewById(R.id.tv_body);
            headView = view.findViewById(R.id.tv_head);
            footView = view.findViewById(R.id.tv_foot);
            detailView = view.findViewById(R.id.tv_detail);
            checkBox = view.findViewById(R.id.cb_msg);
        }

    }

}
