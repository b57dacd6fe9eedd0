/*
 * Fetches the protocol data lazily, the first time getContent is called, and keeps it in LiveData
 * that outlives the screen's configuration changes. getContent creates the holder and starts the
 * one request; later calls return the same holder without asking the server again. load must run
 * only after content is set, because its callback writes into that holder.
 */
package com.dorronor.shbstaff.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorronor.shbstaff.utils.HttpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the protocol and privacy urls once (Api.api_get_protocol) and keeps them for its screen.
 */
public class MyProtocolViewModel extends AndroidViewModel {

    private MutableLiveData<Data> content;

    public MyProtocolViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Data> getContent() {
        if (content == null) {
            content = new MutableLiveData<>();
            load();
        }
        return content;
    }

    // Only a successful reply with data is given out; failures leave the value unset.
    private void load() {
        HttpUtils.requestData(Api.api_get_protocol, "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse body = response.body();
                if (body != null && "0".equals(body.error) && body.data != null) {
                    // setValue is used because Retrofit's enqueue delivers its callbacks on the
                    // main thread on Android.
                    content.setValue(body.data);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
