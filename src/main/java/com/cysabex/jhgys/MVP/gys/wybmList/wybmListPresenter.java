/*
 * Loads one page of BmlbResponse rows for the stored "id" preference and reports it to the
 * attached wybmListContract.View. getNoticeList runs the request on the io scheduler and answers
 * on the main thread. It sends rows to onListSuccess, server or parsing failures to onListFailed
 * and transport errors to showError. getLocaFilesData instead parses the bundled wdxmList.json
 * asset and passes it straight to onListSuccess.
 */
package com.cysabex.jhgys.MVP.gys.wybmList;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.jhgys.Base.RxPresenter;
import com.cysabex.jhgys.MainApplication;
import com.cysabex.jhgys.Model.base.ResultBean;
import com.cysabex.jhgys.Model.base.resp.BmlbRequest;
import com.cysabex.jhgys.Model.base.resp.BmlbResponse;
import com.cysabex.jhgys.api.Api;
import com.cysabex.jhgys.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.jhgys.api.EXceptionHandle.MySubscriber;
import com.cysabex.jhgys.util.LocalFileUtils;
import com.cysabex.jhgys.util.data.SPUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wybmListPresenter extends RxPresenter<wybmListContract.View> implements wybmListContract.Presenter<wybmListContract.View> {
    public String msg="wdxmPresenter::";
    @Override
    public void attachView(wybmListContract.View view) {
        super.attachView(view);
    }
    @Override
    public void getLocaFilesData(Context context) {
        String str = LocalFileUtils.getStringFormAsset(context, "wdxmList.json");
        Log.d(msg,str);
        List<BmlbResponse> dataList = new Gson().fromJson(str, new TypeToken<List<BmlbResponse>>() {
        }.getType());
        // Runs synchronously, so the view gets the rows on the caller's thread.
        view.onListSuccess(dataList);
    }

    @Override
    public void getNoticeList(int page) {
        try {
            BmlbRequest request=new BmlbRequest();
            request.setZzid((String) SPUtils.get(MainApplication.getInstance(), "id", ""));
            // The page is sent as text, so 3 becomes "3".
            request.setPage(String.valueOf(page));
            addSubscribe(TokenApi_2.apiService().sendbmlblist(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<BmlbResponse>>>() {
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            int code=e.code;
                            // Codes 401 and 1000 both become "401", which
                            // wybmListActivity.showError takes as a cue to open the login screen.
                            if(code==401||code==1000) {
                                view.showError("401");
                            }else{
                                view.showError(e.message);
                            }
                        }
                        @Override
                        public void onNext(ResultBean<List<BmlbResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getCode() == Api.RESPONSE_RESULT_OK) {
                                        // The data is round-tripped through JSON so the list
                                        // handed to the view is built by Gson as BmlbResponse
                                        // objects.
                                        String jsonstr = JSON.toJSONString(resultBean.getData());
                                        List<BmlbResponse> resp = new Gson().fromJson(jsonstr, new TypeToken<List<BmlbResponse>>() {
                                        }.getType());
                                        view.onListSuccess(resp);
                                    } else {
                                        view.onListFailed(resultBean.getMessage());
                                    }
                                } else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                view.onListFailed(Api.getInstance().showErrorMsg(ex));
                            }
                        }
                        @Override
                        public void onCompleted() {
                        }
                    })
            );
        } catch (Exception e) {
            e.printStackTrace();
            // A throw while building or subscribing reaches the view as onListFailed, which also
            // rolls back a load-more page step.
            view.onListFailed("请求错误");
        }
    }
}
