package com.c3.jbz.db;

import org.a.a.g;
import org.a.a.m;

public class DateConverter {
    /**
     * Null maps to null in both directions.
     */
    public static Long dateToTimestamp(g date){
        return date == null ? null : date.a(m.a(0)).a();
    }

    public static g timestampToDate(Long timestamp){
        // Uses the same m.a(0) argument as dateToTimestamp so the two stay paired.
        return timestamp == null ? null : g.a(timestamp, 0, m.a(0));
    }
}
