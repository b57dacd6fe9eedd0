/*
 * Sends every staff server call as a form POST to api.php with two fields: the endpoint name and
 * its JSON data. The Retrofit interface is created once, lazily, from RetrofitClient's instance.
 * requestData hands back the raw Call, and httpRequest enqueues it and maps Retrofit's two
 * callbacks onto HttpRequestCallback's success and failure.
 */
package com.dorronor.shbstaff.utils;

import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Posts an endpoint name and its JSON data to the staff server through RetrofitClient's Retrofit,
 * whose interceptor adds the common params.
 */
public class HttpUtils {

    interface StaffApi {
        @FormUrlEncoded
        @POST("api.php")
        Call<StaffResponse> requestData(@Field("API") String api, @Field("data") String data);
    }

    private static StaffApi staffApi;

    /**
     * Synchronized so that two threads asking first do not both create the interface.
     */
    private static synchronized StaffApi getStaffApi() {
        if (staffApi == null) {
            staffApi = RetrofitClient.getInstance().create(StaffApi.class);
        }
        return staffApi;
    }

    /**
     * @param api  the endpoint name, e.g. "staff/entry/login"
     * @param data the JSON string of the request, or ""
     */
    public static Call<StaffResponse> requestData(String api, String data) {
        return getStaffApi().requestData(api, data);
    }

    /**
     * Enqueues requestData(url, params): a reply with a body goes to onSuccess (whatever its
     * error), anything else to onFailure with the HTTP code (-1 when no reply came).
     */
    public static void httpRequest(String url, String params, final HttpRequestCallback callback) {
        requestData(url, params).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse body = response.body();
                // Callers such as DeliveryCompleteLogicUtils therefore check error for "0"
                // themselves.
                if (body != null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // A throwable may have no message; toString then gives at least its class name, so
                // onFailure always receives some text.
                callback.onFailure(-1, t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }
}
