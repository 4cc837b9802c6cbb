package com.c3.jbz.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.c3.jbz.activity.MessagesActivity;
import com.c3.jbz.host.ListHost;
import com.c3.jbz.model.Logistics;
import com.c3.jbz.util.AppExecutors;
import com.c3.xbj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Logistics} and makes a call to the
 * specified {@link ListHost}.
 */
public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.LogisticsViewHolder> {

    /**
     * Null until setItems or addItem runs. setItems stores the caller's list itself, and
     * deleteChecked removes the deleted rows from that list.
     */
    private List<Logistics> items;
    private final ListHost host;


    private RequestOptions imageOptions = new RequestOptions();

    public LogisticsAdapter(ListHost host) {
        this.host = host;

        // Options are built once here and reused for every row's image load.
        imageOptions.placeholder(R.mipmap.empty).error(R.mipmap.empty);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Each detail icon carries its item's clickLink as the view tag. A null tag makes no host
     * call.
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
     * The checkbox tag holds the bound item, found again through indexOf. If that item is no
     * longer in items, for example after deleteChecked removed it, nothing changes.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            Logistics logistics = (Logistics) compoundButton.getTag();
            int i = items.indexOf(logistics);
            if (i >= 0) {
                items.get(i).checked = isChecked;
            }
        }
    };

    @Override
    public LogisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_logistics, parent, false);
        return new LogisticsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LogisticsViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Does nothing before the first load. Deletes the checked rows on the disk executor, then
     * removes them from items on the main thread, so rows added meanwhile stay. The listener runs
     * last, after notifyDataSetChanged, and may be null.
     */
    public void deleteChecked(final OnCompleteListener listener) {
        if (items == null) return;
        final List<Logistics> checked = new ArrayList<>(0);
        for (Logistics logistics : items) {
            if (logistics.checked) {
                checked.add(logistics);
            }
        }

        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                host.getDatabase().logisticsDao().deleteAll(checked);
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

    public void bindHolder(final LogisticsViewHolder holder, int position) {

        // Returns without touching the row when there is no data, so the row keeps whatever it
        // last showed.
        if (items == null || items.isEmpty()) return;

        holder.item = items.get(position);
        holder.titleView.setText(holder.item.title);
        String dateString = MessagesActivity.dateFormatter.format(holder.item.date);
        holder.dateView.setText(dateString);
        holder.statusView.setText(holder.item.status);
        ImageView detailIcon = holder.detailIcon;
        detailIcon.setTag(holder.item.clickLink);
        detailIcon.setOnClickListener(tagClickListener);

        // The image load is tied to the host activity and draws into the row's icon view.
        Glide.with(host.getHostActivity()).applyDefaultRequestOptions(imageOptions).load(holder.item.goodsPic).into(holder.icon);

        CheckBox checkBox = holder.checkBox;
        checkBox.setText(host.getHostActivity().getString(R.string.expressno_pre, holder.item.expressNo));
        // The listener is detached before setChecked, so restoring a recycled row does not write
        // its state into any item. It is reattached once the tag points at the new item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(holder.item.checked);
        checkBox.setTag(holder.item);
        checkBox.setOnCheckedChangeListener(checkListener);

    }


    /**
     * Inserts at the top and caps the list at 100 entries.
     */
    public void addItem(Logistics logistics) {
        if (items == null) {
            items = new ArrayList<>(3);
        }

        // keep at most 100 items once the new one is inserted
        int size = items.size();
        // Example: size 100 removes 1 and size 105 removes 6. Both leave 99 before the insert
        // brings the count to 100. Entries are dropped from the end of the list.
        if (size >= 100) {
            for (int i = size - 100; i >= 0; i--) {
                items.remove(items.size() - 1);
            }
        }

        items.add(0, logistics);

        notifyDataSetChanged();
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged afterwards.
     */
    public void setItems(List<Logistics> logisticsList) {
        items = logisticsList;
    }

    /**
     * Notifies so bound checkboxes rebind to the new flags. The detached listener in bindHolder
     * keeps that rebind from echoing back.
     */
    public void setAllChecked(boolean isChecked) {
        if (items != null) {
            for (Logistics logistics : items) {
                logistics.checked = isChecked;
            }
            notifyDataSetChanged();
        }
    }

    public class LogisticsViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleView;
        public final TextView dateView;
        public final TextView statusView;
        public final ImageView detailIcon;
        public final ImageView icon;

        public CheckBox checkBox;
        public Logistics item;

        public LogisticsViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.tv_title);
            dateView = view.findViewById(R.id.tv_date);
            statusView = view.findViewById(R.id.tv_status);
            detailIcon = view.findViewById(R.id.iv_detail);
            icon = view.findViewById(R.id.iv_icon);
            checkBox = view.findViewById(R.id.cb_msg);
        }

    }

    /**
     * MessageAdapter and NoticeAdapter use this type for their delete callbacks too.
     */
    public interface OnCompleteListener {
        void onComplete();
    }

}
