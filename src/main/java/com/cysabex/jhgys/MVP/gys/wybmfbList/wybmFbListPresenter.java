/*
 * Loads one page of enrollable packages for a project from the server and hands it to the attached
 * view. getNoticeList builds the request from the stored "id" value, the page number and the
 * project id. The call runs on the io scheduler, results arrive on the main thread, and the
 * subscription is registered through addSubscribe. Transport errors go to showError, with codes
 * 401 and 1000 both sent as "401". A null body, a non-OK code or a failure while parsing goes to
 * onListFailed; otherwise the data becomes a BmfbResponse list passed to onListSuccess.
 */
package com.cysabex.jhgys.MVP.gys.wybmfbList;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.jhgys.Base.RxPresenter;
import com.cysabex.jhgys.MainApplication;
import com.cysabex.jhgys.Model.base.ResultBean;
import com.cysabex.jhgys.Model.base.resp.BmfbRequest;
import com.cysabex.jhgys.Model.base.resp.BmfbResponse;
import com.cysabex.jhgys.api.Api;
import com.cysabex.jhgys.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.jhgys.api.EXceptionHandle.MySubscriber;
import com.cysabex.jhgys.util.LocalFileUtils;
import com.cysabex.jhgys.util.LogUtils;
import com.cysabex.jhgys.util.data.SPUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wybmFbListPresenter extends RxPresenter<wybmFbListContract.View> implements wybmFbListContract.Presenter<wybmFbListContract.View> {

    /**
     * Tag used for this presenter's log lines.
     */
    public String msg = "wdxmPresenter::";

    @Override
    public void attachView(wybmFbListContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context context) {
        String filesData = LocalFileUtils.getStringFormAsset(context, "wdxmList.json");
        Log.d(msg,filesData);
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<BmfbResponse>>() {
        }.getType();
        List<BmfbResponse> partList = gson.fromJson(filesData, type);
    }



    @Override
    public void getNoticeList(int type, int pageNo, String xmid) {
        try {
            BmfbRequest request = new BmfbRequest();
            // Reads the "id" value from SPUtils and sends it as the zzid field.
            request.setZzid((String) SPUtils.get(MainApplication.getInstance(),"id", ""));
            // The page number is sent as text.
            request.setPage(String.valueOf(pageNo));
            request.setXmid(xmid);
            addSubscribe(TokenApi_2.apiService()
                    .getbmfblist(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new MySubscriber<ResultBean<List<BmfbResponse>>>() {
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            LogUtils.e(msg,e.toString());
                            int code = e.code;
                            Log.d(msg,String.valueOf(code));
                            // Codes 401 and 1000 both become "401", which the activity treats as a
                            // prompt to log in again.
                            if (code == 401 || code == 1000) {
                                view.showError("401");
                            }else{
                                view.showError(e.message);
                            }
                        }

                        @Override
                        public void onNext(ResultBean<List<BmfbResponse>> respResultBean) {
                            try {
                                if (respResultBean == null) {
                                    view.onListFailed("暂无数据");
                                }else {
                                    LogUtils.d(msg, JSON.toJSONString(respResultBean.getCode()));
                                    LogUtils.d(msg, JSON.toJSONString(respResultBean.getMessage()));
                                    LogUtils.d(msg, JSON.toJSONString(respResultBean.getData()));
                                    // Any code other than Api.RESPONSE_RESULT_OK is reported with
                                    // the server's message, and no rows reach the view.
                                    if (respResultBean.getCode() != Api.RESPONSE_RESULT_OK) {
                                        view.onListFailed(respResultBean.getMessage());
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    java.lang.reflect.Type type = new TypeToken<List<BmfbResponse>>() {
                                    }.getType();
                                    // The data is written to JSON with fastjson and read back with
                                    // Gson into a typed BmfbResponse list, so each element ends up
                                    // as a BmfbResponse whatever form getData returned.
                                    String json = JSON.toJSONString(respResultBean.getData());
                                    List<BmfbResponse> partList = gson.fromJson(json, type);
                                    view.onListSuccess(partList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.onListFailed(Api.getInstance().showErrorMsg(e));

                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
            view.onListFailed("请求错误");
        }
    }
}
