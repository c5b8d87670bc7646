/*
 * Pairs the login screen, which learns of success through onLoginSuccess, with a presenter that
 * starts the login.
 */
package com.cysabex.jhgys.MVP.main.login;

import com.cysabex.jhgys.Base.BaseContract;

/**
 * 登录契约类
 */
public interface LoginContract {
    interface View extends BaseContract.BaseView {
        void onLoginSuccess();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void login(String account, String password);
    }
}
