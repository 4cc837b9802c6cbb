/*
 * Lists the current user's stored MessageInfo records in a RecyclerView, with an empty-state view
 * shown in its place when the list has no rows. onCreateView creates a MessageAdapter, looks up
 * the user id in shared preferences and reads that user's messages once from the database through
 * LiveData. From then on, addItem, deleteChecked and setAllChecked from ListPage pass the work to
 * the adapter, and the first two then recompute which of the two views is visible. host must be
 * supplied through setHost before onCreateView, because that method passes it to the adapter and
 * uses its database and activity.
 */
package com.c3.jbz.list;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.c3.jbz.db.SharedPrefsUtil;
import com.c3.jbz.host.ListHost;
import com.c3.jbz.model.MessageInfo;
import com.c3.xbj.R;

import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class MessageListFragment extends Fragment implements ListPage<MessageInfo> {

    /**
     * Only 1 is assigned here, so the list always gets a LinearLayoutManager; values above 1 would
     * select a GridLayoutManager with that many columns.
     */
    private int spanCount = 1;
    private ListHost host;

    private MessageAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView = null;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MessageListFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);

        recyclerView = view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.tv_empty);

        // Set the adapter
        if (recyclerView != null) {
            Context context = view.getContext();
            if (spanCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            }
            // adapter exists only when the layout contains the list view; otherwise it stays null
            // and the ListPage methods return without doing anything.
            adapter = new MessageAdapter(host);
            recyclerView.setAdapter(adapter);
        }

        String userId = SharedPrefsUtil.getInstance().getString("KEY_USERID", null);
        final LiveData<List<MessageInfo>> liveData = host.getDatabase().messageInfoDao().findByUserId(userId);
        // load the stored items once, then stop observing
        liveData.observe(host.getHostActivity(), new Observer<List<MessageInfo>>() {
            @Override
            public void onChanged(List<MessageInfo> messageInfos) {
                if (adapter != null) {
                    // The adapter keeps this list object itself and does not notify on its own,
                    // which is why notifyDataSetChanged follows after the empty state has been
                    // chosen from the new count.
                    adapter.setItems(messageInfos);
                    updateEmptyState();
                    adapter.notifyDataSetChanged();
                    // Detaching after the first delivery means later database updates do not reach
                    // the adapter; new and deleted messages reach it only through addItem and
                    // deleteChecked. The observation is tied to the host activity's lifecycle.
                    liveData.removeObserver(this);
                }
            }
        });

        return view;
    }


    @Override
    public void setHost(ListHost host) {
        this.host = host;
    }

    @Override
    public void addItem(MessageInfo messageInfo) {
        if (adapter != null) {
            // The adapter inserts at the front and trims to 100 rows, so the count can only become
            // positive here and the empty view is hidden.
            adapter.addItem(messageInfo);
            updateEmptyState();
        }
    }

    /**
     * Relies on the list and empty views found in onCreateView. A count of 0 shows the empty view,
     * and any other count shows the list.
     */
    public void updateEmptyState() {
        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteChecked() {
        if (adapter != null) {
            // The completion type is the one declared in LogisticsAdapter. The empty-state refresh
            // waits for it because the rows leave the adapter's list only after the disk-executor
            // delete, back on the main thread.
            adapter.deleteChecked(new LogisticsAdapter.OnCompleteListener() {
                @Override
                public void onComplete() {
                    updateEmptyState();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setAllChecked(boolean isChecked) {
        if (adapter != null) {
            // Checking or unchecking every row leaves the count unchanged, so the empty state is
            // not recomputed.
            adapter.setAllChecked(isChecked);
        }
    }
}
