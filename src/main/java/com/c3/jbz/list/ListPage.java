package com.c3.jbz.list;

import com.c3.jbz.host.ListHost;

/**
 * Contract between a ListHost and a list screen holding items of type T.
 */
public interface ListPage<T> {

    void setHost(ListHost host);

    void addItem(T item);

    void deleteChecked();

    void setAllChecked(boolean isChecked);

}
