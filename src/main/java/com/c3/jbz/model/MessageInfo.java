/*
 * A plain holder with public fields, set once through the constructor and read back by Room and
 * the message list. msgId is the primary key, so storing the same msgId again replaces the row.
 * userId picks the user whose list shows it, and both timestamps are kept in INTEGER columns.
 */
package com.c3.jbz.model;

import org.threeten.bp.LocalDateTime;

/**
 * A pushed message, one row of the MessageInfo table.
 */
public class MessageInfo {
    public String msgId;
    public String title;
    public String body;
    public String head;
    public String foot;
    public LocalDateTime date;
    public String clickLink;
    public int notificationId;
    public LocalDateTime receiveTime;
    public String userId;

    /**
     * The list's check state, not a column.
     */
    public boolean checked;

    public MessageInfo(String msgId, String title, String body, String head, String foot, LocalDateTime date,
                       String clickLink, int notificationId, LocalDateTime receiveTime, String userId) {
        this.msgId = msgId;
        this.title = title;
        this.body = body;
        this.head = head;
        this.foot = foot;
        this.date = date;
        this.clickLink = clickLink;
        this.notificationId = notificationId;
        this.receiveTime = receiveTime;
        this.userId = userId;
    }
}
