/*
 * Reads an asset file whole into a UTF-8 string.
 */
package com.cysabex.jhgys.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's bundled files.
 */
public class LocalFileUtils {

    public static String getStringFormAsset(Context context, String fileName) {
        // Try-with-resources closes the stream whether the read succeeds or fails.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded once, after all of them are gathered, so a multibyte character
            // split across two 4096-byte reads stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.e("asset " + fileName + ": " + e.getMessage());
            return "";
        }
    }
}
