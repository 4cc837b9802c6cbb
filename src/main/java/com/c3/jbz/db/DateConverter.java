package com.c3.jbz.db;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

public class DateConverter {
    /**
     * Null maps to null in both directions.
     */
    public static Long dateToTimestamp(LocalDateTime date){
        return date == null ? null : date.toInstant(ZoneOffset.UTC).getEpochSecond();
    }

    public static LocalDateTime timestampToDate(Long timestamp){
        // Uses the same ZoneOffset.UTC argument as dateToTimestamp so the two stay paired.
        return timestamp == null ? null : LocalDateTime.ofEpochSecond(timestamp, 0, ZoneOffset.UTC);
    }
}
