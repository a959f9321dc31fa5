/*
 * Builds Retrofit proxies for the customer and craftsman HTTP service interfaces. Each factory
 * method assembles a new Retrofit with scalar, Moshi and Gson converters and a new OkHttp client
 * carrying the header-rewriting interceptor from getInterceptor. The methods differ only in which
 * interface they create and, for the extra variant, a base URL supplied by the caller. The default
 * addresses can be replaced through JVM system properties.
 */
package com.zf.comlib.HttpApi;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Api {


    /**
     * Read once at class load; a set property replaces the default. Retrofit rejects a base URL
     * whose path does not end in a slash, so an override must keep the trailing one.
     */
    public static final String URL = System.getProperty("craftsman.api.url", "http://api.app-host.example/index/");
    public static final String BASE_URL = System.getProperty("craftsman.base.url", "http://app-host.example");
    public static final String TAG = "hh";

    public static CustomerService getCustomerService(Context ct) {
        Log.d(TAG, "getService() ");

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(URL);
        // Retrofit asks converter factories in the order they are added, so scalars handle String
        // and primitive bodies first, and Moshi gets the next chance before Gson.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(MoshiConverterFactory.create());
        builder.addConverterFactory(GsonHelp.getGsonConverterFactory());


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // A fresh client is built on every call, so services obtained separately do not share one
        // connection pool.
        httpClient.addInterceptor(getInterceptor());
        //添加http访问拦截
        builder.client(httpClient.build());

        Retrofit retrofit = builder.build();
        return retrofit.create(CustomerService.class);
    }

    public static CraftsmanService getCraftsmanService(Context ct) {
        Log.d(TAG, "getService() ");

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(URL);
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(MoshiConverterFactory.create());
        builder.addConverterFactory(GsonHelp.getGsonConverterFactory());


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(getInterceptor());
        //添加http访问拦截
        builder.client(httpClient.build());

        Retrofit retrofit = builder.build();

       return retrofit.create(CraftsmanService.class);
    }
    /**
     * Works like getCraftsmanService but uses the caller's url, which must be an absolute URL
     * ending in a slash.
     */
    public static CraftsmanService getExtraCraftsmanService(Context ct,String url) {
        Log.d(TAG, "getService() ");

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(url);
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(MoshiConverterFactory.create());
        builder.addConverterFactory(GsonHelp.getGsonConverterFactory());


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(getInterceptor());
        //添加http访问拦截
        builder.client(httpClient.build());

        Retrofit retrofit = builder.build();

        return retrofit.create(CraftsmanService.class);
    }

    private static Interceptor getInterceptor() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Log.d(TAG, "拦截URI[" + request.method() + "]" + request.url().encodedPath());

                Request.Builder builder = request.newBuilder();

                // Setting Accept-Encoding, even to an empty value, stops OkHttp from requesting
                // gzip on its own and from decompressing responses transparently.
                builder.header("Accept-Encoding", "");
                // OkHttp later replaces this with the body's own media type when the body declares
                // one, so it only takes effect for bodies without a type.
                builder.header("Content-Type", "application/x-www-form-urlencoded");
                // newBuilder already carries the method and body, so this keeps them as they were
                // and only the headers change.
                builder.method(request.method(), request.body());
                request = builder.build();
                Log.d(TAG, "完成拦截");

                return chain.proceed(request);
            }
        };
        return interceptor;
    }

}
