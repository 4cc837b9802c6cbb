/*
 * Declares inserting any number of MessageInfoH5 entries and fetching one by keyId.
 */
package com.c3.jbz.db.dao;

import com.c3.jbz.model.MessageInfoH5;

public interface MessageInfoH5Dao {

    void insert(MessageInfoH5... messageInfoH5s);

    MessageInfoH5 findByKeyId(String keyId);
}
