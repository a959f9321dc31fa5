/*
 * Declares Retrofit endpoints for login and registration, which send a User object as the request
 * body through the configured converter, plus an SMS request sent as form fields, two banner
 * fetches, and a lookup keyed by an int city; each method returns an unexecuted Call.
 */
package com.zf.comlib.HttpApi;

import com.zf.comlib.entity.HomeBanner;
import com.zf.comlib.entity.LiveFnResult;
import com.zf.comlib.entity.Result;
import com.zf.comlib.entity.SmsResult;
import com.zf.comlib.entity.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 服务接口
 */
public interface CustomerService {


    @POST("user/login")
    Call<Result> login(@Body User user);
    //密码登陆

    @POST("user/register")
    Call<Result> register(@Body User user);
    //注册

    @FormUrlEncoded
    @POST("sms/sendSms")
    Call<SmsResult> sendSms(@Field("mobile") String phone, @Field("type") String type);

    @POST("ad")
    Call<HomeBanner> getBanner();

    @POST("ad/getMiddleBanner")
    Call<HomeBanner> getMiddleBanner();

    @FormUrlEncoded
    @POST("decoration/getLiveFn")
    Call<LiveFnResult> getLiveFn(@Field("city")int city);
}
