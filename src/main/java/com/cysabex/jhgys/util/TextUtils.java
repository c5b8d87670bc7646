/*
 * Null-tolerant emptiness check; a string of only whitespace counts as non-empty.
 */
package com.cysabex.jhgys.util;

/**
 * String checks.
 */
public class TextUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
