package com.sytara.mfysbfq.netword;

import android.text.TextUtils;

import com.sytara.mfysbfq.bean.MySelfInfo;
import com.sytara.mfysbfq.utils.URL;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit on the base URL (the system property "api.base.url", else URL.BASE_URL). Each
 * request carries the logged-in user's token in the "token" header; the token is read from
 * MySelfInfo once and kept until resetToken().
 */
public class RetrofitManager {

    private static RetrofitManager instance;
    private final ApiService apiService;
    private String token;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                if (token == null) {
                    token = MySelfInfo.getInstance().getToken();
                }
                if (!TextUtils.isEmpty(token)) {
                    request.header("token", token);
                }
                return chain.proceed(request.build());
            }
        }).build();
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", URL.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * Drops the kept token; the next request takes the one MySelfInfo holds then.
     */
    public void resetToken() {
        token = null;
    }
}
