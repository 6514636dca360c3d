/*
 * Builds Retrofit proxies of ApiInterface. Every call makes a new lenient Gson converter and a new
 * OkHttp client with one-minute connect and read timeouts, so the proxies it returns share
 * nothing. The two methods differ only in the base URL they join together.
 */
package com.sytadex.smurti.recharge;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {


    static ApiInterface createApi()
    {

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConfig.scheme + ServerConfig.domain + ServerConfig.appPath + WebServiceConfig.apiPath)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        return  retrofit.create(ApiInterface.class);



    }

    static ApiInterface createPlanApi()
    {


        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Complaint.scheme + Support.baseUrl + View_Member.apiPath + MainActivity.mobilePrefix)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        return  retrofit.create(ApiInterface.class);



    }
}
