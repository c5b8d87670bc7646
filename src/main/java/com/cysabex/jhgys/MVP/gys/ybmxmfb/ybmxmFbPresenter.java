/*
 * Loads one page of package rows for a given project and the stored user, and reports the outcome
 * to the attached view. getNoticeList fills a YbmfbRequest with page, user id and project id. It
 * runs the request through the shared token API on an IO thread and hands the reply to the view on
 * the main thread. The subscription is kept through addSubscribe on the RxPresenter base.
 */
package com.cysabex.jhgys.MVP.gys.ybmxmfb;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.jhgys.Base.RxPresenter;
import com.cysabex.jhgys.MainApplication;
import com.cysabex.jhgys.Model.base.ResultBean;
import com.cysabex.jhgys.Model.base.resp.YbmfbRequest;
import com.cysabex.jhgys.Model.base.resp.YbmfbResponse;
import com.cysabex.jhgys.api.Api;
import com.cysabex.jhgys.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.jhgys.api.EXceptionHandle.MySubscriber;
import com.cysabex.jhgys.util.LogUtils;
import com.cysabex.jhgys.util.data.SPUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ybmxmFbPresenter extends RxPresenter<ybmxmFbContract.View> implements ybmxmFbContract.Presenter<ybmxmFbContract.View> {
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(ybmxmFbContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getNoticeList(String xmid,int lb, int pageIndex) {
        try {
            /*获取请求Id*/
            YbmfbRequest params = new YbmfbRequest();
            // User id from shared preferences under "id", empty when none is stored.
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            // Page number as text, so 3 becomes "3". The project id is sent as received.
            params.setPage(String.valueOf(pageIndex));
            params.setZzid(id);
            params.setXmid(xmid);

            /*订阅请求的方法*/
            addSubscribe(TokenApi_2.apiService().getybmfblist(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<YbmfbResponse>>>() {
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                            LogUtils.e("msg", responeThrowable.toString());
                            int code = responeThrowable.code;
                            Log.d("msg", String.valueOf(code));
                            // Both 401 and 1000 are reported as "401", which the view takes as a
                            // sign to log in again. Other errors keep their own message.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            } else {
                                view.showError(responeThrowable.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<YbmfbResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getCode() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson = new Gson();
                                        // fastjson turns the data back into JSON text, and Gson
                                        // reads it as a list of YbmfbResponse.
                                        List<YbmfbResponse> list = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<YbmfbResponse>>() {
                                        }.getType());
                                        view.onListSuccess(list);
                                    } else {
                                        // A non-OK code passes on the server's message, and a null
                                        // result becomes a no-data failure.
                                        view.onListFailed(resultBean.getMessage());
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                // Parse errors, or errors thrown by the view's handler, get a
                                // message from Api and reach the view as a failed list.
                                e.printStackTrace();
                                String errorMsg = Api.getInstance().showErrorMsg(e);
                                view.onListFailed(errorMsg);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    }));
        } catch (Exception e) {
            // A failure while building or subscribing the request is reported as a generic request
            // error.
            e.printStackTrace();
            view.onListFailed("请求错误");
        }
    }
}
