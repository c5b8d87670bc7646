/*
 * Loads one page of YbmxmResponse rows for the signed-in user and passes the outcome to the
 * attached view. getNoticeList builds the request from the stored user id and page number. It runs
 * the request through the shared token API on an IO thread and delivers onNext or onError on the
 * main thread. The subscription is registered through addSubscribe on the RxPresenter base.
 */
package com.cysabex.jhgys.MVP.gys.ybmxm;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.jhgys.Base.RxPresenter;
import com.cysabex.jhgys.MainApplication;
import com.cysabex.jhgys.Model.base.ResultBean;
import com.cysabex.jhgys.Model.base.resp.YbmxmRequest;
import com.cysabex.jhgys.Model.base.resp.YbmxmResponse;
import com.cysabex.jhgys.api.Api;
import com.cysabex.jhgys.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.jhgys.api.EXceptionHandle.MySubscriber;
import com.cysabex.jhgys.util.LogUtils;
import com.cysabex.jhgys.util.data.SPUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ybmxmPresenter extends RxPresenter<ybmxmFragentContract.View> implements ybmxmFragentContract.Presenter<ybmxmFragentContract.View> {
    public static final String IS_LOGIN = "is_login";


    @Override
    public void attachView(ybmxmFragentContract.View view) {
        super.attachView(view);
    }


    @Override
    public void getNoticeList(int pageIndex){/*上拉加载下拉刷新*/
        try {
            /*获取请求Id*/
            YbmxmRequest params = new YbmxmRequest();
            // The user id is read from shared preferences under "id", with an empty string when
            // none is stored.
            String id = (String) SPUtils.get(MainApplication.getInstance(), "id", "");
            params.setZzid(id);
            // The page goes to the server as text, so page 2 is sent as "2".
            params.setPage(String.valueOf(pageIndex));

            /*订阅请求的方法*/
            addSubscribe(TokenApi_2.apiService().getybmxmlist(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<YbmxmResponse>>>() {
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                            LogUtils.e("msg",responeThrowable.toString());
                            int code = responeThrowable.code;
                            Log.d("msg", String.valueOf(code));
                            // Codes 401 and 1000 both become the "401" message, which the view
                            // treats as a need to sign in again. Any other error passes its own
                            // message on.
                            if (code == 401 || code==1000) {
                                view.showError("401");
                            } else {
                                view.showError(responeThrowable.message);
                            }
                        }
                        @Override
                        public void onNext(ResultBean<List<YbmxmResponse>> resultBean) {
                            try{
                                if (resultBean != null) {
                                    if (resultBean.getCode() == Api.RESPONSE_RESULT_OK) {
                                        Gson gson  = new Gson();
                                        // The data is written back to JSON text with fastjson and
                                        // parsed by Gson into a list typed as YbmxmResponse.
                                        List<YbmxmResponse> list = gson.fromJson(JSON.toJSONString(resultBean.getData()),new TypeToken<List<YbmxmResponse>>(){}.getType());
                                        view.onListSuccess(list);
                                    } else {
                                        // A non-OK code shows the server's message, and a null
                                        // result is reported as no data.
                                        view.onListFailed(resultBean.getMessage());
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            }
                            catch (Exception e){
                                // A failure while parsing, or one thrown inside the view's
                                // handler, is turned into a readable message by Api and reported
                                // as a failed list.
                                e.printStackTrace();
                                String errorMsg = Api.getInstance().showErrorMsg(e);
                                view.onListFailed(errorMsg);
                            }
                        }
                        @Override
                        public void onCompleted() {
                        }
                    }));
        }
        catch (Exception e)
        {
            // Errors while building the request or subscribing are reported as a generic request
            // error.
            e.printStackTrace();
            view.onListFailed("请求错误");
        }
    }
}
