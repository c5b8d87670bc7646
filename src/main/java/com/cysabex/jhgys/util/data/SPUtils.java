/*
 * Stores and reads strings in one private SharedPreferences file. put uses apply, so the disk
 * write happens in the background while get sees the new value at once. get returns Object, so
 * callers must cast it.
 */
package com.cysabex.jhgys.util.data;

import android.content.Context;

/**
 * The app's stored settings (the logged-in supplier's ids).
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static Object get(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
