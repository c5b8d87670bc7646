/*
 * Builds the label by formatting the current moment as an abbreviated date and time in the
 * device's locale.
 */
package com.cysabex.jhgys.util.date;

import android.content.Context;

/**
 * The pull list's last-updated label.
 */
public class DateUtils {

    public static String getLastReshTime(Context context) {
        return "最后更新：" + android.text.format.DateUtils.formatDateTime(context, System.currentTimeMillis(),
                android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE
                        | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
    }
}
