/*
 * Declares the backend calls that RetrofitManager turns into an implementation. Each path is a URL
 * constant resolved against the base URL. Each call yields an Observable of the server's code, msg
 * and data envelope, and login and register take the same account and password body.
 */
package com.sytara.mfysbfq.netword;

import com.sytara.mfysbfq.bean.BindAliReserveEntity;
import com.sytara.mfysbfq.bean.NewLoginBean;
import com.sytara.mfysbfq.bean.RegisterEntity;
import com.sytara.mfysbfq.bean.ResponseDataBaseBean;
import com.sytara.mfysbfq.bean.SysConfigBean;
import com.sytara.mfysbfq.utils.URL;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    @GET(URL.GET_SYS_CONFIG)
    Observable<ResponseDataBaseBean<SysConfigBean>> getsysConfig();

    @POST(URL.LOGINACCOUNT)
    Observable<ResponseDataBaseBean<NewLoginBean>> login(@Body RegisterEntity data);

    @POST(URL.REGISTER)
    Observable<ResponseDataBaseBean<NewLoginBean>> register(@Body RegisterEntity data);

    @POST(URL.BINDALI)
    Observable<ResponseDataBaseBean<NewLoginBean>> bindali(@Body BindAliReserveEntity data);
}
