/*
 * Declares how callers insert a Notice, delete a batch, and observe one user's notices.
 */
package com.c3.jbz.db.dao;

import android.arch.lifecycle.LiveData;

import com.c3.jbz.model.Notice;

import java.util.List;

public interface NoticeDao {

    void insert(Notice notice);

    void deleteAll(List<Notice> noticeList);

    LiveData<List<Notice>> findByUserId(String userId);
}
