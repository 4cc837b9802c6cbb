/*
 * Room stores and finds these by keyId, and a lookup for a key never inserted returns null.
 */
package com.c3.jbz.model;

/**
 * A content string stored under keyId, one row of the MessageInfoH5 table.
 */
public class MessageInfoH5 {
    public String keyId;
    public String content;

    public MessageInfoH5(String keyId, String content) {
        this.keyId = keyId;
        this.content = content;
    }
}
