/*
 * Routes every onError through ExceptionHandle, so subclasses implement only the typed overload; a
 * throwable that is already classified is passed on unchanged rather than wrapped twice.
 */
package com.cysabex.jhgys.api.EXceptionHandle;

import rx.Subscriber;

/**
 * A subscriber that receives its failures as {@link ExceptionHandle.ResponeThrowable}.
 */
public abstract class MySubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        if (e instanceof ExceptionHandle.ResponeThrowable) {
            onError((ExceptionHandle.ResponeThrowable) e);
        } else {
            onError(ExceptionHandle.handleException(e));
        }
    }

    public abstract void onError(ExceptionHandle.ResponeThrowable e);
}
