/*
 * Date helpers that count and add whole days in 24-hour steps of milliseconds.
 */
package com.mitaren.SmartFlashLight.helpers;

import java.util.Date;

public class DateUtils {
    public static long daysSince(Date startDate) {
        if (startDate == null)
            return 0;

        Date endDate = now();
        // Integer division truncates: 47 hours ago gives 1 day, 23 hours gives 0.
        return (endDate.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000);
    }

    public static Date now() {
        return new Date();
    }

    public static Date addDays(Date date, long daysToAdd) {
        return new Date(date.getTime() + daysToAdd * 24 * 60 * 60 * 1000);
    }
}
