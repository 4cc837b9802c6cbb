package com.c3.jbz.list;

import com.c3.jbz.host.ListHost;

/**
 * Contract between a ListHost and a list screen holding MessageData items.
 */
public interface ListPage<MessageData> {

    void setHost(ListHost host);

    void addItem(MessageData msData);

    void observeEmptyState();

    void setAllChecked(boolean isChecked);

}
