/*
 * Login screen: reads a phone number and password, posts them with the push registration ID to the
 * login endpoint, and on success stores the returned user data and opens MainActivity. initView
 * inflates the layout, binds views, and observes a MyProtocolViewModel whose content fills the
 * static protocol and privacy fields on Api that the two link taps later pass on. onViewClicked is
 * the single handler for every bound clickable view. requestLogin runs asynchronously and shows a
 * progress dialog that each callback path dismisses.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewLoginActivity extends BaseActivity {

    @BindView(R.id.cet_phone)
    ClearEditText cetPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.cet_passwd)
    EditText cetPasswd;
    @BindView(R.id.iv_express)
    ImageView ivExpress;
    @BindView(R.id.rl_passwd)
    RelativeLayout rlPasswd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.p_protocol)
    TextView pProtocol;
    @BindView(R.id.p_yinsi)
    TextView pYinsi;
    /**
     * Whether the password is shown as plain text; ivExpress's selected state is kept equal to it.
     */
    private boolean isExpress = false;
    private Context mContext;
    /**
     * Profile from the last successful login, also saved through Hawk.
     */
    private Data data;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_login);
        ButterKnife.bind(this);
        mContext = this;
        //协议的liveData
        MyProtocolViewModel viewModel = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        // The observer is tied to this activity's lifecycle; if reading the model throws, the
        // exception is printed and any Api fields not yet assigned keep their earlier values.
        viewModel.getContent().observe(this, myProtocolModel -> {
            try {
                Api.privacy_protocol = myProtocolModel.getPrivacy_protocol();
                Api.privacy_policy = myProtocolModel.getPrivacy_policy();
                Api.protocol = myProtocolModel.getProtocol();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_express, R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_enter, R.id.p_protocol, R.id.p_yinsi})
    public void onViewClicked(View view) {
        // One Intent is built up front; only the navigation cases use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_express:
                // Toggles between hidden and visible input types, both combined with
                // TYPE_CLASS_TEXT. Example: the first tap with isExpress false selects the icon
                // and shows the text; a second tap deselects it and hides the text again.
                if (isExpress) {
                    ivExpress.setSelected(false);
                    cetPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isExpress = false;
                } else {
                    ivExpress.setSelected(true);
                    isExpress = true;
                    cetPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);

                }
                break;
            case R.id.btn_login:
                // Both values are trimmed, so input of only spaces counts as empty and is rejected
                // below without a network call.
                String phonenum = cetPhone.getText().toString().trim();
                String pwd = cetPasswd.getText().toString().trim();

                if (TextUtils.isEmpty(phonenum) || TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(mContext, getResources().getString(R.string.账号和密码不能为空));
                } else {
                    requestLogin(phonenum, pwd);
                }

                break;
            case R.id.tv_forget_pwd:
                intent.setClass(this, UpdatePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_enter:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            // Both link cases open WhatSpeechActivity with the URL Api holds at tap time; if the
            // observer has not delivered yet, that is whatever Api held before.
            case R.id.p_protocol:
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.protocol);
                startActivity(intent);
                break;
            case R.id.p_yinsi:
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.privacy_policy);
                startActivity(intent);
                break;
        }

    }


    private void requestLogin(String phone, String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("passwd", pwd);
            // A JSONException here is only printed, so the request still goes out with whichever
            // fields were added.
            jsonObject.put("register_id", Api.registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = jsonObject.toString();
        // The dialog shown here is closed in the finally block of onResponse and at the start of
        // onFailure, so both outcomes close it.
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        Call<StaffResponse> call = HttpUtils.requestData("staff/entry/login", jsonstr);

        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse staffResponse;
                try {
                    staffResponse = response.body();
                    // Success means error equals "0". A null body or null error throws here and
                    // lands in the catch, which shows a generic error toast and writes the
                    // exception to a crash file.
                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;
                        // The token and origin are saved both through Hawk and in the static Api
                        // fields, so they are available from storage and from memory in this
                        // process.
                        Hawk.put("user", data);
                        Hawk.put("token", data.token);
                        Hawk.put("from", data.from);
                        Api.TOKEN = data.token;
                        Api.FROM = data.from;
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        ToastUtil.show(mContext, getResources().getString(R.string.登录成功));
                        // Push delivery is resumed if it had been stopped, then this screen
                        // finishes so Back does not return to login.
                        if (JPushInterface.isPushStopped(getApplicationContext())) {
                            JPushInterface.resumePush(getApplicationContext());
                        }
                        finish();
                    } else {

                        // A refusal from the server shows the server's message in a snackbar
                        // anchored to the login button.
                        SnackUtils.show(btnLogin, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(mContext, getResources().getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomeroadingIndicatorDialog.dismiss();
                }


            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomeroadingIndicatorDialog.dismiss();
                SnackUtils.show(btnLogin, NewLoginActivity.this.getString(R.string.网络出了点小问题), null);

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
