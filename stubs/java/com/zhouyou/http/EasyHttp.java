/*
 * Stand-in for the EasyHttp library (not served by any registry here): only the file download
 * entry point, handing the work to OkHttp.
 */
package com.zhouyou.http;

import com.zhouyou.http.request.DownloadRequest;

public final class EasyHttp {

    private EasyHttp() {
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }
}
