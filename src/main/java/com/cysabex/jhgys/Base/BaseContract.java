/*
 * Declares what every MVP pair shares: views report errors, and presenters receive their view.
 */
package com.cysabex.jhgys.Base;

/**
 * The MVP base: a view shows errors, a presenter is attached to its view.
 */
public interface BaseContract {
    interface BaseView {
        void showError(String msg);
    }

    interface BasePresenter<T> {
        void attachView(T view);
    }
}
