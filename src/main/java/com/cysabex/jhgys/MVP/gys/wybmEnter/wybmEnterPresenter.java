/*
 * Builds and sends sign-up requests for a project and fetches a contact list, reporting each
 * outcome to the attached wybmEnterContract.View. Both sendbmxx overloads copy the form fields
 * into a BmxxRequest, join the selected pzid values into one comma-separated xmfbid and read the
 * stored "id" preference. The first overload posts the request as one object. The second sends it
 * as a JSON part next to one multipart part per image. Every call runs on the io scheduler,
 * delivers results on the Android main thread and hands its subscription to addSubscribe, so
 * attachView must have run before any callback reaches view.
 */
package com.cysabex.jhgys.MVP.gys.wybmEnter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysabex.jhgys.Base.RxPresenter;
import com.cysabex.jhgys.MainApplication;
import com.cysabex.jhgys.Model.base.ResultBean;
import com.cysabex.jhgys.Model.base.resp.BmxxRequest;
import com.cysabex.jhgys.Model.base.resp.LxrResponse;
import com.cysabex.jhgys.Model.base.resp.WdxmRequest;
import com.cysabex.jhgys.Model.base.resp.WdxmResponse;
import com.cysabex.jhgys.api.Api;
import com.cysabex.jhgys.api.EXceptionHandle.ExceptionHandle;
import com.cysabex.jhgys.api.EXceptionHandle.MySubscriber;
import com.cysabex.jhgys.util.LocalFileUtils;
import com.cysabex.jhgys.util.LogUtils;
import com.cysabex.jhgys.util.TextUtils;
import com.cysabex.jhgys.util.data.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.model.TImage;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class wybmEnterPresenter extends RxPresenter<wybmEnterContract.View> implements wybmEnterContract.Presenter<wybmEnterContract.View> {
    /**
     * Log tag used by the log calls here that don't pass a tag of their own.
     */
    public String msg="wdxmPresenter::";
    @Override
    public void attachView(wybmEnterContract.View view) {
        super.attachView(view);
    }
    @Override
    public void getLocaFilesData(Context context) {
        // Reads the bundled wdxmList.json asset as one string and logs it before parsing it as a
        // JSON array of WdxmResponse.
        String str = LocalFileUtils.getStringFormAsset(context, "wdxmList.json");
        Log.d(msg,str);
        List<WdxmResponse> dataList = new Gson().fromJson(str, new TypeToken<List<WdxmResponse>>() {
        }.getType());
    }

    /**
     * Sends a sign-up without attachments. Unlike the overload below, it fills zzid rather than
     * userid from the stored "id" preference, and it leaves xmly unset.
     */
    @Override
    public void sendbmxx(String xmid,int  xmly,String lxr, String lxrsjh, String dzyx, String bgdh, String cz,
                         ArrayList<String> pzidlist) {
        try {
            BmxxRequest request=new BmxxRequest();
            request.setDzyx(dzyx);
            request.setCz(cz);
            request.setBgdh(bgdh);
            request.setLxr(lxr);
            request.setLxrsjh(lxrsjh);
            request.setXmid(xmid);
            // Joins the pzid list with commas: ["a","b"] builds "a,b," and the trim below leaves
            // "a,b". An empty list leaves "" and xmfbid stays unset. A null list throws in the
            // loop and ends in the outer catch.
            String pzid = "";
            for (String id : pzidlist) {
                pzid += id+",";
            }
            if (!TextUtils.isEmpty(pzid)) {
                pzid = pzid.substring(0, pzid.length() - 1);
                request.setXmfbid(pzid);
            }
            // The "id" preference is read with an empty-string default, so zzid is "" when nothing
            // is stored.
            request.setZzid((String) SPUtils.get(MainApplication.getInstance(), "id", ""));
            // The request runs on the io scheduler and the callbacks below run on the main thread,
            // so they can update the view.
            addSubscribe(TokenApi_2.apiService().sendbmxx(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            LogUtils.e(msg,e.toString());
                            int code=e.code;
                            Log.d(msg,String.valueOf(code));
                            // Codes 401 and 1000 both become the literal "401", so the view can
                            // handle them with one check. Any other code passes the handler's
                            // message through.
                            if(code==401||code==1000) {
                                view.showError("401");
                            }else{
                                view.showError(e.message);
                            }
                        }
                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                if (resultBean != null) {
                                    LogUtils.i("====1===",resultBean.getMessage());
                                    LogUtils.i("====3===",resultBean.getMessage());
                                    // Only Api.RESPONSE_RESULT_OK counts as success. Any other
                                    // code shows the server's message as an error.
                                    if (resultBean.getCode() == Api.RESPONSE_RESULT_OK) {
                                        view.onBMSuccess(resultBean.getMessage());
                                    } else {
                                        view.showError(resultBean.getMessage());
                                    }
                                } else {
                                    view.showError("暂无数据");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                view.showError(Api.getInstance().showErrorMsg(ex));
                            }

                        }
                        @Override
                        public void onCompleted() {
                        }
                    })
            );
        } catch (Exception e) {
            // A failure while building or subscribing the request is reported through
            // onListFailed, not showError as in the callbacks.
            e.printStackTrace();
            view.onListFailed("请求错误");
        }
    }
    /**
     * Sends a sign-up with image attachments as multipart form data: the request object goes as
     * one JSON part and each image as a file part. This overload sets xmly and fills userid rather
     * than zzid from the stored "id" preference.
     */
    @Override
    public void sendbmxx(String xmid, int xmly, String lxr, String lxrsjh, String dzyx, String bgdh, String cz,ArrayList<String> pzidlist,
                         ArrayList<TImage> imagelist) {
        try {
            BmxxRequest request=new BmxxRequest();
            request.setDzyx(dzyx);
            request.setCz(cz);
            request.setBgdh(bgdh);
            request.setXmly(xmly);
            request.setLxr(lxr);
            request.setLxrsjh(lxrsjh);
            request.setXmid(xmid);
            String pzid = "";
            for (String id : pzidlist) {
                pzid += id+",";
            }
            if (!TextUtils.isEmpty(pzid)) {
                pzid = pzid.substring(0, pzid.length() - 1);
                request.setXmfbid(pzid);
            }
            request.setUserid((String) SPUtils.get(MainApplication.getInstance(), "id", ""));

            // The whole BmxxRequest, serialised by Gson, becomes a single text body with the
            // multipart/form-data media type.
            RequestBody description =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"),new Gson().toJson(request));
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody body =
                    RequestBody.create(MediaType.parse("multipart/form-data"), "");
            int i = 0;
            while (i < imagelist.size()) {
                // Each image is read from its compressed path, and every file is added under the
                // same form name "fj".
                File file=new File(imagelist.get(i).getCompressPath());
                // The filename sent has each "Luban" replaced by "zybtp", so "Luban123.jpg" goes
                // out as "zybtp123.jpg".
                builder.addFormDataPart("fj" , file.getName().replaceAll("Luban","zybtp"),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
                i++;
            }
            // OkHttp's build() throws when no part was added, so an empty image list ends in the
            // outer catch.
            MultipartBody multipartBody = builder.build();
            // Only the parts are passed on, because the service takes the JSON body and the file
            // parts as separate arguments.
            List<MultipartBody.Part> parts = multipartBody.parts();
            addSubscribe(TokenApi_2.apiService().sendbmxx(description, parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean>() {
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            // Unlike the overload above, every error code here, 401 included,
                            // shows the handler's message as it is.
                            int code=e.code;
                            Log.d("mesg",String.valueOf(code));
                            view.showError(e.message);
                        }
                        @Override
                        public void onNext(ResultBean resultBean) {
                            try {
                                // A throw here, including one from a null result, lands in the
                                // catch and shows a fixed network-error message.
                                if (resultBean.getCode() == Api.RESPONSE_RESULT_OK) {
                                    view.onBMSuccess(resultBean.getMessage());
                                } else {
                                    view.showError(resultBean.getMessage());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                view.showError("网络错误");
                            }
                        }
                        @Override
                        public void onCompleted() {
                        }
                    })
            );
        } catch (Exception e) {
            e.printStackTrace();
            // Building errors, such as a null or empty image list, end here and show a fixed
            // request-failed message.
            view.showError("请求失败");
        }
    }

    /**
     * Fetches the contact list for the jc_gys_id stored in preferences. It hands the list to
     * onListSuccess, or a message to onListFailed.
     */
    @Override
    public void getlxrlist() {
        try {
            WdxmRequest request=new WdxmRequest();
            request.setJc_gys_id((String) SPUtils.get(MainApplication.getInstance(), "jc_gys_id", ""));
            addSubscribe(TokenApi_2.apiService().getlxrlist(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ResultBean<List<LxrResponse>>>() {
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            LogUtils.e(msg,e.toString());
                            int code=e.code;
                            Log.d(msg,String.valueOf(code));
                            if(code==401||code==1000) {
                                view.showError("401");
                            }else{
                                view.showError(e.message);
                            }
                        }
                        @Override
                        public void onNext(ResultBean<List<LxrResponse>> resultBean) {
                            try {
                                if (resultBean != null) {
                                    if (resultBean.getCode() == Api.RESPONSE_RESULT_OK) {
                                        // The data is re-serialised with fastjson and parsed back
                                        // with Gson, so the list handed to the view is built as
                                        // LxrResponse objects whatever element type getData()
                                        // holds at runtime.
                                        String jsonstr = JSON.toJSONString(resultBean.getData());
                                        List<LxrResponse> resp = new Gson().fromJson(jsonstr, new TypeToken<List<LxrResponse>>() {
                                        }.getType());
                                        view.onListSuccess(resp);
                                    } else {
                                        view.onListFailed(resultBean.getMessage());
                                    }
                                } else {
                                    // A null result is reported as a fixed no-data message through
                                    // onListFailed, not as an error.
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
            // A setup failure is reported through onListFailed with a fixed request-error message.
            view.onListFailed("请求错误");
        }
    }
}
