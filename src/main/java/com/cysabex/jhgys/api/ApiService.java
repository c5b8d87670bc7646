/*
 * Declares every server call as a POST. Gson serialises the request bean into a JSON body, and the
 * reply is parsed into a ResultBean. Each call returns an RxJava 1 Observable that sends the
 * request only when subscribed. Typed calls parse the data into the named list or bean; untyped
 * ones leave ResultBean raw. sendbmxx is overloaded: one form sends a plain JSON body, the other a
 * multipart form posted to a different path.
 */
package com.cysabex.jhgys.api;

import com.cysabex.jhgys.Model.base.ResultBean;
import com.cysabex.jhgys.Model.base.resp.BmfbRequest;
import com.cysabex.jhgys.Model.base.resp.BmfbResponse;
import com.cysabex.jhgys.Model.base.resp.BmlbRequest;
import com.cysabex.jhgys.Model.base.resp.BmlbResponse;
import com.cysabex.jhgys.Model.base.resp.BmxxRequest;
import com.cysabex.jhgys.Model.base.resp.BsxzRequest;
import com.cysabex.jhgys.Model.base.resp.LoginRequest;
import com.cysabex.jhgys.Model.base.resp.LoginResponse;
import com.cysabex.jhgys.Model.base.resp.LxrResponse;
import com.cysabex.jhgys.Model.base.resp.WdxmRequest;
import com.cysabex.jhgys.Model.base.resp.YbmfbRequest;
import com.cysabex.jhgys.Model.base.resp.YbmfbResponse;
import com.cysabex.jhgys.Model.base.resp.YbmxmRequest;
import com.cysabex.jhgys.Model.base.resp.YbmxmResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * The app server's endpoints.
 */
public interface ApiService {

    @POST("api/login")
    Observable<ResultBean<LoginResponse>> login(@Body LoginRequest request);

    /**
     * Takes no parameter, so the request is posted with an empty body.
     */
    @POST("api/getCGFS")
    Observable<ResultBean> getCGFS();

    @POST("api/sendbmlblist")
    Observable<ResultBean<List<BmlbResponse>>> sendbmlblist(@Body BmlbRequest request);

    @POST("api/getybmxmlist")
    Observable<ResultBean<List<YbmxmResponse>>> getybmxmlist(@Body YbmxmRequest request);

    @POST("api/getwdxmList")
    Observable<ResultBean> getwdxmList(@Body WdxmRequest request);

    /**
     * Takes the same request type as getwdxmList, but parses the data as a list of LxrResponse.
     */
    @POST("api/getlxrlist")
    Observable<ResultBean<List<LxrResponse>>> getlxrlist(@Body WdxmRequest request);

    @POST("api/getbmfblist")
    Observable<ResultBean<List<BmfbResponse>>> getbmfblist(@Body BmfbRequest request);

    @POST("api/getybmfblist")
    Observable<ResultBean<List<YbmfbResponse>>> getybmfblist(@Body YbmfbRequest request);

    @POST("api/getBsxzlist")
    Observable<ResultBean> getBsxzlist(@Body BsxzRequest request);

    @POST("api/sendbmxx")
    Observable<ResultBean> sendbmxx(@Body BmxxRequest request);

    @Multipart
    @POST("api/sendbmxxfj")
    Observable<ResultBean> sendbmxx(@Part("data") RequestBody data, @Part List<MultipartBody.Part> files);
}
