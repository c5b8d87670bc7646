/*
 * Lazily builds one process-wide server client. getInstance hands out the singleton, and
 * apiService creates the Retrofit proxy for ApiService on its first call, backed by OkHttp with
 * fixed timeouts, RxJava call adapters and Gson converters. Both methods are synchronized, so
 * concurrent first calls share one instance. The base URL is read from resources only once, and
 * the static instance keeps it for the life of the process. showErrorMsg turns an exception into a
 * short user-facing message.
 */
package com.cysabex.jhgys.api;

import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;
import com.cysabex.jhgys.MainApplication;
import com.cysabex.jhgys.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry to the app's server: builds the Retrofit {@link ApiService} on the address of the
 * string resource server_url.
 */
public class Api {
    public static final int RESPONSE_RESULT_OK = 200;

    private static Api instance;
    private ApiService apiService;

    private Api() {
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    public synchronized ApiService apiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            // Retrofit rejects a base URL that does not end in a slash; the relative paths in
            // ApiService resolve beneath it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MainApplication.getInstance().getString(R.string.server_url))
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    public String showErrorMsg(Exception e) {
        // Gson's and fastjson's parse exceptions both count as a parse failure; every other
        // exception, network errors included, gets the generic message.
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return "数据解析错误";
        }
        return "请求失败";
    }
}
