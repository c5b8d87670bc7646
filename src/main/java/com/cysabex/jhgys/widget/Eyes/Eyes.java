/*
 * Sets the status bar colour from API 21 on, and from API 23 on switches the status bar icons to
 * dark.
 */
package com.cysabex.jhgys.widget.Eyes;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar colouring.
 */
public class Eyes {

    /**
     * Colours the status bar and, where the system allows, makes its icons dark to suit a light colour.
     */
    public static void setStatusBarLightMode(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The light flag is ORed into the current flags, so any flags set earlier stay in
            // place.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
