/*
 * Keeps a single static progress dialog. Showing a new one first dismisses the current one, so
 * dialogs never stack, and hiding when none is shown does nothing.
 */
package com.cysabex.jhgys.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog shown while a request runs.
 */
public class DialogUtils {
    private static ProgressDialog mLoadingDialog;

    public static void showDialogForLoading(Context context, String msg) {
        hideDialogForLoading();
        mLoadingDialog = new ProgressDialog(context);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public static void hideDialogForLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // The field is cleared even when the dialog is not showing, which drops the reference to
        // its context.
        mLoadingDialog = null;
    }
}
