/*
 * Fetches one page of BsxzResponse items for the stored user and hands the result to the attached
 * view. getNoticeList builds a BsxzRequest from the "id" saved in SPUtils, the page number and a
 * fixed base address. It runs the call on the IO scheduler, delivers on the main thread, and
 * registers the subscription through addSubscribe. Stream errors go to showError, a parsed page to
 * onListSuccess, and a null body or parse failure to onListFailed.
 */
package com.cysabex.jhgys.MVP.gys.bsxz;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.jhgys.Base.RxPresenter;
import com.cysabex.jhgys.MainApplication;
import com.cysabex.jhgys.Model.base.ResultBean;
import com.cysabex.jhgys.Model.base.resp.BsxzRequest;
import com.cysabex.jhgys.Model.base.resp.BsxzResponse;
import com.cysabex.jhgys.api.Api;
import com.cysabex.jhgys.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.jhgys.api.EXceptionHandle.MySubscriber;
import com.cysabex.jhgys.util.data.SPUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class bsxzPresenter extends RxPresenter<bsxzListContract.View> implements bsxzListContract.Presenter<bsxzListContract.View> {
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(bsxzListContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getNoticeList(int pageIndex) {
        try {
            BsxzRequest apiRequest = new BsxzRequest();
            // The default passed to SPUtils.get is used when no "id" has been saved.
            apiRequest.setZzid((String) SPUtils.get(MainApplication.getInstance(), "id", ""));
            apiRequest.setPage(String.valueOf(pageIndex));
            apiRequest.setIp("http://203.0.113.50/bjjh/");
            addSubscribe(waterApi.apiService().getBsxzlist(apiRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            // 401 和 1000 都按需要重新登录处理
                            if (e.code == 401 || e.code == 1000) {
                                // The view tests for the literal "401" to open login, so both
                                // codes are mapped to it.
                                view.showError("401");
                            } else {
                                view.showError(e.message);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    Gson gson = new Gson();
                                    // The data is written back to JSON with fastjson and read
                                    // again with Gson as a List. A null data field becomes "null"
                                    // and then a null list, which the view treats as an empty
                                    // page.
                                    List<BsxzResponse> responselist = gson.fromJson(JSON.toJSONString(resultBean.getData()), new TypeToken<List<BsxzResponse>>() {
                                    }.getType());
                                    view.onListSuccess(responselist);
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A shape that Gson cannot read as a list ends here, and the view
                                // gets a readable message instead.
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
            view.onListFailed("请求错误");
        }
    }
}
