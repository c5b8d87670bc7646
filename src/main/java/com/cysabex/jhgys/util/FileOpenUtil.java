/*
 * Starts a viewer activity for a local file, taking the MIME type from the file name's extension,
 * and shows a toast when no installed app can handle it.
 */
package com.cysabex.jhgys.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;

/**
 * Opens a downloaded file in a viewer chosen by its type.
 */
public class FileOpenUtil {

    public static void openFileByPath(Context context, String path) {
        File file = new File(path);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
