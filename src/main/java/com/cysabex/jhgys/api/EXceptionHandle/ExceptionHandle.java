/*
 * Classifies a throwable from a request into a ResponeThrowable that carries a numeric code and a
 * short message. The checks run in order. An HTTP error keeps the server's status code. Timeouts,
 * failed connections and parse failures get fixed codes from 1100 upward, and anything else
 * becomes UNKNOWN. Codes from 1100 up lie outside the range of standard HTTP statuses, so a caller
 * can tell local failures from server replies by code alone.
 */
package com.cysabex.jhgys.api.EXceptionHandle;

import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Turns a request failure into a {@link ResponeThrowable}: an HTTP error keeps its status code.
 */
public class ExceptionHandle {
    private static final int UNKNOWN = 1100;
    private static final int PARSE_ERROR = 1101;
    private static final int NETWORK_ERROR = 1102;
    private static final int TIMEOUT_ERROR = 1103;

    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            return new ResponeThrowable(e, ((HttpException) e).code(), "网络错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, TIMEOUT_ERROR, "");
        } else if (e instanceof ConnectException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "连接失败");
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ResponeThrowable(e, PARSE_ERROR, "解析错误");
        }
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }

    /**
     * Exception that wraps the original cause; message is also handed to super, so getMessage and
     * the public field agree.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code, String message) {
            super(message, throwable);
            this.code = code;
            this.message = message;
        }
    }
}
