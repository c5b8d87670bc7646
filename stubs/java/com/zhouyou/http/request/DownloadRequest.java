/*
 * Stand-in for the EasyHttp library's download request (not served by any registry here): fetches
 * the url with OkHttp on a background thread into savePath/saveName and reports start, progress,
 * completion or error on the main thread.
 */
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    /**
     * Returns nothing in this stub, so a started download cannot be cancelled; EasyHttp's execute
     * returns a Disposable for that.
     */
    public <T> void execute(final DownloadProgressCallBack<T> callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(mainHandler, callBack);
            }
        }, "EasyHttp-download").start();
    }

    private void download(Handler mainHandler, final DownloadProgressCallBack<?> callBack) {
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    postError(mainHandler, callBack, new ApiException("HTTP " + response.code() + " " + response.message(), null));
                    return;
                }
                ResponseBody body = response.body();
                long contentLength = body.contentLength();
                File dir = new File(savePath);
                dir.mkdirs();
                final File file = new File(dir, saveName);
                long bytesRead = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        bytesRead += n;
                        int percent = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : -1;
                        if (percent != lastPercent && bytesRead < contentLength) {
                            lastPercent = percent;
                            postUpdate(mainHandler, callBack, bytesRead, contentLength, false);
                        }
                    }
                }
                postUpdate(mainHandler, callBack, bytesRead, contentLength > 0 ? contentLength : bytesRead, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onComplete(file.getAbsolutePath());
                    }
                });
            }
        } catch (IOException | RuntimeException e) {
            String reason = e.getMessage() != null ? e.getMessage() : e.toString();
            postError(mainHandler, callBack, new ApiException(reason, e));
        }
    }

    private static void postUpdate(Handler mainHandler, final DownloadProgressCallBack<?> callBack,
                                   final long bytesRead, final long contentLength, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.update(bytesRead, contentLength, done);
            }
        });
    }

    private static void postError(Handler mainHandler, final DownloadProgressCallBack<?> callBack, final ApiException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(e);
            }
        });
    }
}
