/*
 * MessagesActivity implements this and hands itself to each list page through setHost, so a page
 * reaches the database, its activity and link opening only through it.
 */
package com.c3.jbz.host;

import android.support.v4.app.FragmentActivity;

import com.c3.jbz.db.AppDatabase;

/**
 * What a list page needs from the screen that shows it.
 */
public interface ListHost {

    AppDatabase getDatabase();

    /**
     * The lifecycle owner for LiveData and Glide, and the context for strings.
     */
    FragmentActivity getHostActivity();

    /**
     * Opens a row's link.
     */
    void onDetailClick(String link);
}
