/*
 * Loads the purchase-method list for the view, with an extra first entry standing for all of them.
 * getNoticeList subscribes to the API call on an io thread, delivers on the main thread and
 * registers the subscription through addSubscribe. The result data is written to JSON with
 * fastjson and read back with Gson into the typed list. A null bean, a parse failure or a failure
 * while building the request goes to onListFailed, while errors reported by the subscriber go to
 * showError.
 */
package com.cysabex.jhgys.MVP.gys.wybm;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.jhgys.Base.RxPresenter;
import com.cysabex.jhgys.Model.base.ResultBean;
import com.cysabex.jhgys.Model.base.resp.CgfsResponse;
import com.cysabex.jhgys.api.Api;
import com.cysabex.jhgys.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.jhgys.api.EXceptionHandle.MySubscriber;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wybmPresenter extends RxPresenter<wybmFragentContract.View> implements wybmFragentContract.Presenter<wybmFragentContract.View>{
    public static final String IS_LOGIN = "is_login";

    @Override
    public void attachView(wybmFragentContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getNoticeList() {
        try {
            addSubscribe(waterApi.apiService().getCGFS().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new MySubscriber<ResultBean>() {
                                @Override
                                public void onError(ExceptionHandle.ResponeThrowable throwable) {
                                    // Codes 401 and 1000 both become the string "401", which the
                                    // view treats as an expired login; any other error passes its
                                    // message through.
                                    if (throwable.code == 401 || throwable.code == 1000) {
                                        view.showError("401");
                                    } else {
                                        view.showError(throwable.message);
                                    }
                                }

                                @Override
                                public void onNext(ResultBean bean) {
                                    try {
                                        if (bean != null) {
                                            // fastjson writes the untyped data out as JSON and
                                            // Gson reads it back with the TypeToken, giving typed
                                            // CgfsResponse objects instead of maps.
                                            List<CgfsResponse> data = new Gson().fromJson(JSON.toJSONString(bean.getData()), new TypeToken<List<CgfsResponse>>() {
                                            }.getType());
                                            // An "all" entry goes ahead of the server rows, so
                                            // three server rows reach the view as four entries
                                            // with "all" first.
                                            data.add(0,new CgfsResponse("all","全部"));
                                            view.onListSuccess(data);
                                        } else {
                                            view.onListFailed("暂无数据");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        view.onListFailed(Api.getInstance().showErrorMsg(e));
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }
                            }
                    ));
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when building or subscribing throws at once; the view then gets a generic
            // failure message.
            view.onListFailed("请求错误");
        }
    }
}
