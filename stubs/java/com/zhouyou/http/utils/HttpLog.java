/*
 * Stand-in for the EasyHttp library's logger (not served by any registry here): writes to
 * android.util.Log.
 */
package com.zhouyou.http.utils;

import android.util.Log;

public final class HttpLog {
    private static final String TAG = "EasyHttp";

    private HttpLog() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
