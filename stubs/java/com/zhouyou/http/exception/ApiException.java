/*
 * Stand-in for the EasyHttp library's error type (not served by any registry here): getMessage()
 * gives the reason (HTTP status or I/O error).
 */
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
