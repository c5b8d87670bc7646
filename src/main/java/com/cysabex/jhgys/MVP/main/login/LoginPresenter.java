/*
 * Sends the entered account and password as a LoginRequest. On a successful result code it keeps
 * the returned ids through SPUtils and then tells the view. Any other code, or a failed request,
 * goes to showError.
 */
package com.cysabex.jhgys.MVP.main.login;

import com.cysabex.jhgys.Base.RxPresenter;
import com.cysabex.jhgys.MainApplication;
import com.cysabex.jhgys.Model.base.ResultBean;
import com.cysabex.jhgys.Model.base.resp.LoginRequest;
import com.cysabex.jhgys.Model.base.resp.LoginResponse;
import com.cysabex.jhgys.api.Api;
import com.cysabex.jhgys.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.jhgys.api.EXceptionHandle.MySubscriber;
import com.cysabex.jhgys.util.data.SPUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Logs the supplier in and stores its ids ("id", "jc_gys_id") for the other presenters.
 */
public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter<LoginContract.View> {

    @Override
    public void login(String account, String password) {
        LoginRequest request = new LoginRequest();
        request.setAccount(account);
        request.setPassword(password);
        // Registered with addSubscribe so detachView can cancel it. The call runs on the io
        // scheduler and its results come back on the main thread, where the view callbacks update
        // the UI.
        addSubscribe(TokenApi_2.apiService().login(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResultBean<LoginResponse>>() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // e.message may be empty; in that case the view shows its own text.
                        view.showError(e.message);
                    }

                    @Override
                    public void onNext(ResultBean<LoginResponse> bean) {
                        // Only this code counts as success, and getData is read only in this
                        // branch.
                        if (bean.getCode() == Api.RESPONSE_RESULT_OK) {
                            // Both ids are stored before onLoginSuccess closes the screen, so they
                            // are in place when the calling screen resumes.
                            SPUtils.put(MainApplication.getInstance(), "id", bean.getData().getId());
                            SPUtils.put(MainApplication.getInstance(), "jc_gys_id", bean.getData().getJc_gys_id());
                            view.onLoginSuccess();
                        } else {
                            view.showError(bean.getMessage());
                        }
                    }

                    // Nothing to do here, since onNext has already handled the result.
                    @Override
                    public void onCompleted() {
                    }
                }));
    }
}
