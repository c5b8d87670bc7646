/*
 * Checks form input. isNull treats text that is blank after trimming as empty, and the mobile and
 * e-mail checks return false for null.
 */
package com.cysabex.jhgys.util;

import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Form input checks.
 */
public class Utils {

    public static boolean isNull(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        // The second digit must be 3 to 9, so 15000000000 passes and 12000000000 fails.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }
}
