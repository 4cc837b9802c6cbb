/*
 * A plain holder with public fields, filled once through the constructor and read back by Room and
 * the logistics list. msgId is the primary key, so storing a row with an existing msgId replaces
 * it. userId decides which user's list shows the row, and goodsPic holds a picture address that
 * the list loads into its icon.
 */
package com.c3.jbz.model;

import org.threeten.bp.LocalDateTime;

/**
 * A logistics update, one row of the Logistics table.
 */
public class Logistics {
    public String msgId;
    public String title;
    public LocalDateTime date;
    public String clickLink;
    public String status;
    public String goodsPic;
    public String expressNo;
    public int notificationId;
    public LocalDateTime receiveTime;
    public String userId;

    /**
     * The list's check state, not a column.
     */
    public boolean checked;

    public Logistics(String msgId, String title, LocalDateTime date, String clickLink, String status, String goodsPic,
                     String expressNo, int notificationId, LocalDateTime receiveTime, String userId) {
        this.msgId = msgId;
        this.title = title;
        this.date = date;
        this.clickLink = clickLink;
        this.status = status;
        this.goodsPic = goodsPic;
        this.expressNo = expressNo;
        this.notificationId = notificationId;
        this.receiveTime = receiveTime;
        this.userId = userId;
    }
}
