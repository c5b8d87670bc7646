/*
 * Loads WdxmResponse lists for the wybmDetails screen, either from the bundled wdxmList.json asset
 * or from the server one page at a time. Results go back through the attached view's
 * onListSuccess, onListFailed or showError, so attachView must run before either load. The
 * activity attaches itself in onCreate, before any request.
 */
package com.cysabex.jhgys.MVP.gys.wybmDetails;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.jhgys.Base.RxPresenter;
import com.cysabex.jhgys.Model.base.ResultBean;
import com.cysabex.jhgys.Model.base.resp.WdxmRequest;
import com.cysabex.jhgys.Model.base.resp.WdxmResponse;
import com.cysabex.jhgys.api.Api;
import com.cysabex.jhgys.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.jhgys.api.EXceptionHandle.MySubscriber;
import com.cysabex.jhgys.util.LocalFileUtils;
import com.cysabex.jhgys.util.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wybmDetailsPresenter extends RxPresenter<wybmDetailsContract.View> implements wybmDetailsContract.Presenter<wybmDetailsContract.View> {
    /**
     * Used only as the log tag.
     */
    public String msg = "wdxmPresenter::";

    @Override
    public void attachView(wybmDetailsContract.View view) {
        super.attachView(view);
    }

    @Override
    public void getLocaFilesData(Context context) {
        // Reads and parses on the caller's thread and hands the whole asset list to onListSuccess
        // in one call.
        String filesData = LocalFileUtils.getStringFormAsset(context, "wdxmList.json");
        Log.d(msg, filesData);
        Type type = new TypeToken<List<WdxmResponse>>() {
        }.getType();
        List<WdxmResponse> dataList = new Gson().fromJson(filesData, type);
        view.onListSuccess(dataList);
    }


    @Override
    public void getNoticeList(int page) {
        try {
            WdxmRequest wdxmRequest = new WdxmRequest();
            // The page number is sent as text, so page 2 becomes "2".
            wdxmRequest.setPage(String.valueOf(page));
            Log.d(msg,wdxmRequest.toString());
            // The call runs on the io scheduler and its results are delivered on the Android main
            // thread, so the view callbacks below touch the UI on the correct thread. The
            // subscription is handed to RxPresenter's addSubscribe.
            addSubscribe(TokenApi_2.apiService().getwdxmList(wdxmRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>(){
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            LogUtils.e( msg,e.toString());
                            int e_code = e.code;
                            Log.d(msg, String.valueOf(e_code));
                            // Codes 401 and 1000 are both turned into the literal "401", which the
                            // view treats as a request to log in again.
                            if(e_code == 401||e_code == 1000){
                                view.showError("401");
                            }else {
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
                                    LogUtils.d(msg,JSON.toJSONString(resultBean.getCode()));
                                    LogUtils.d(msg,JSON.toJSONString(resultBean.getMessage()));
                                    LogUtils.d(msg,JSON.toJSONString(resultBean.getData()));
                                    // Only Api.RESPONSE_RESULT_OK counts as success. Any other
                                    // code passes the server's message to onListFailed.
                                    if (resultBean.getCode() == Api.RESPONSE_RESULT_OK) {
                                        Type type = new TypeToken<List<WdxmResponse>>() {}.getType();
                                        // Whatever getData holds is written back to JSON text with
                                        // fastjson, then Gson reads it as a typed
                                        // List<WdxmResponse>.
                                        List<WdxmResponse> dataList = new Gson().fromJson(JSON.toJSONString(resultBean.getData()),type);
                                        view.onListSuccess(dataList);
                                    }else{
                                        view.onListFailed(resultBean.getMessage());
                                    }
                                }else {
                                    view.onListFailed("暂无数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.onListFailed(Api.getInstance().showErrorMsg(e));
                            }
                        }
                    }));
        }catch (Exception e){
            e.printStackTrace();
            view.onListFailed("请求错误");
        }
    }
}
