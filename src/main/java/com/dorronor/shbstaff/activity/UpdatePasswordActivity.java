/*
 * Forgotten-password form that checks the phone and both password entries locally, then posts
 * mobile and passwd as JSON to staff/entry/forget. Only one copy of the password is sent, because
 * the match is checked here. The reply message is always toasted, and only error "0" closes the
 * screen.
 */
package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgotten password: phone and the new password twice, posted to staff/entry/forget as mobile and
 * passwd. The server's message is shown; on success the screen closes.
 */
public class UpdatePasswordActivity extends BaseActivity {

    EditText etPhone;
    EditText etPasswd;
    EditText etPasswdAgain;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_password);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.scr_forget_title);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        etPhone = findViewById(R.id.et_phone);
        etPasswd = findViewById(R.id.et_passwd);
        etPasswdAgain = findViewById(R.id.et_passwd_again);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String phone = etPhone.getText().toString().trim();
        // Passwords are compared exactly as typed, untrimmed, so "ab " and "ab" differ.
        String passwd = etPasswd.getText().toString();
        String again = etPasswdAgain.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(passwd) || TextUtils.isEmpty(again)) {
            ToastUtil.show(this, R.string.scr_fill_all);
            return;
        }
        // Checked after the empty test, so two blank fields report fill-all rather than a
        // mismatch.
        if (!passwd.equals(again)) {
            ToastUtil.show(this, R.string.scr_passwd_differ);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", phone);
            json.put("passwd", passwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpRequest("staff/entry/forget", json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                ToastUtil.show(UpdatePasswordActivity.this, response.message);
                if ("0".equals(response.error)) {
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(UpdatePasswordActivity.this, msg);
            }
        });
    }
}
