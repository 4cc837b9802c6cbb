/*
 * Declares how callers insert a MessageInfo record, delete a batch, and observe one user's
 * messages.
 */
package com.c3.jbz.db.dao;

import android.arch.lifecycle.LiveData;

import com.c3.jbz.model.MessageInfo;

import java.util.List;

public interface MessageInfoDao {

    void insert(MessageInfo messageInfo);

    void deleteAll(List<MessageInfo> messageInfoList);

    LiveData<List<MessageInfo>> findByUserId(String userId);
}
