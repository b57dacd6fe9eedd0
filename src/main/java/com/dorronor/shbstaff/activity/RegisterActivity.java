/*
 * Sign-up form that checks all three fields are filled, posts them as JSON to staff/entry/register
 * and reports the server's reply. The reply message is toasted whether it signals success or not.
 * The screen closes only when error is "0"; otherwise the form stays filled for a retry.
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
 * Application to join: phone, name and password, posted to staff/entry/register as mobile, name
 * and passwd. The server's message is shown; on success the screen closes.
 */
public class RegisterActivity extends BaseActivity {

    EditText etPhone;
    EditText etName;
    EditText etPasswd;

    @Override
    public void initView() {
        setContentView(R.layout.activity_register);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.scr_register_title);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        etPhone = findViewById(R.id.et_phone);
        etName = findViewById(R.id.et_name);
        etPasswd = findViewById(R.id.et_passwd);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String phone = etPhone.getText().toString().trim();
        String name = etName.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed, while
        // phone and name are trimmed.
        String passwd = etPasswd.getText().toString();
        // Stops before any request if a field is empty; a name made only of spaces trims to empty
        // and is caught here.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name) || TextUtils.isEmpty(passwd)) {
            ToastUtil.show(this, R.string.scr_fill_all);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", phone);
            json.put("name", name);
            json.put("passwd", passwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpRequest("staff/entry/register", json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // Shown before the error check, so the user sees the server's text on both
                // outcomes.
                ToastUtil.show(RegisterActivity.this, response.message);
                if ("0".equals(response.error)) {
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(RegisterActivity.this, msg);
            }
        });
    }
}
