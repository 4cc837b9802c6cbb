/*
 * A plain holder with public fields, set once through the constructor and read by Room and the
 * notice list. msgId is the primary key, so a second insert with the same msgId replaces the row,
 * and userId selects whose list shows it.
 */
package com.c3.jbz.model;

import org.threeten.bp.LocalDateTime;

/**
 * A notice, one row of the Notice table.
 */
public class Notice {
    public String msgId;
    public String title;
    public LocalDateTime date;
    public String clickLink;
    public int notificationId;
    public LocalDateTime receiveTime;
    public String userId;

    /**
     * The list's check state, not a column.
     */
    public boolean checked;

    public Notice(String msgId, String title, LocalDateTime date, String clickLink, int notificationId,
                  LocalDateTime receiveTime, String userId) {
        this.msgId = msgId;
        this.title = title;
        this.date = date;
        this.clickLink = clickLink;
        this.notificationId = notificationId;
        this.receiveTime = receiveTime;
        this.userId = userId;
    }
}
