/*
 * Stores itself in a static field at startup, so code without a context, such as the presenters,
 * can get one from getInstance.
 */
package com.cysabex.jhgys;

import android.app.Application;

/**
 * The application: gives the presenters a context and keeps the unread message count.
 */
public class MainApplication extends Application {
    private static MainApplication instance;
    /**
     * 未读消息数
     */
    public static int MessageNum;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }
}
