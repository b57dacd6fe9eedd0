/*
 * Lets a staff member pick a reason for a Zhuanpai request on an order and submits it to the
 * server. onCreate binds the views, caps the custom reason at 50 characters, reads the order id
 * from the intent, preselects reason 1 and fetches the remaining count. Taps on the reason rows go
 * to onRbClick, which keeps the radio buttons and mReason in step. The confirm button goes to
 * onClick, which takes the typed text for option 6 and checks the count stored in the tvTimes tag.
 * It then opens a confirmation dialog or a count notice, and commitReason posts the request and
 * finishes with RESULT_OK on success.
 */
package com.dorronor.shbstaff.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeOrderReasonActivity extends AppCompatActivity {

    TextView tvTitle;
    TextView tvSubtitle;
    RelativeLayout rlReason1;
    RelativeLayout rlReason2;
    RelativeLayout rlReason3;
    RelativeLayout rlReason4;
    RelativeLayout rlReason5;
    RelativeLayout rlReason6;
    TextView tvReason1;
    TextView tvReason2;
    TextView tvReason3;
    TextView tvReason4;
    TextView tvReason5;
    TextView tvReason6;
    RadioButton rbReason1;
    RadioButton rbReason2;
    RadioButton rbReason3;
    RadioButton rbReason4;
    RadioButton rbReason5;
    RadioButton rbReason6;
    ConstraintLayout clReason;
    EditText etCustomReason;
    TextView tvCount;
    private String mShippingId;
    private String mReason;
    TextView tvTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order_reason);

        ButterKnife.bind(this);
        // Limits typing to 50 characters; this matches the fixed 50 in the counter that
        // afterTextChanged shows.
        etCustomReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

        initTopBar();
        // finish() inside getShippingId does not return from onCreate, so the lines below still
        // run even when the id is missing.
        getShippingId();

        // Reason 1 is the default, so confirming without touching any row still sends a reason.
        rbReason1.setChecked(true);
        mReason = getString(R.string.str_reason_1);

        requestTimes();
    }

    /**
     * Shown when the stored count is not above zero; the only button closes the dialog and ends
     * the activity.
     */
    private void showZhuanpaiTimes() {
        AlertDialog dlg = new AlertDialog.Builder(this).
                setMessage(R.string.转派次数).
                setPositiveButton(R.string.确定, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).create();
        dlg.setOnShowListener(dialog -> {
            dlg.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0075FF"));
            dlg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0075FF"));
        });
        dlg.show();
    }

    /**
     * Stores has_total as the tvTimes tag, which onClick reads to decide between confirming and
     * refusing. The tag is set only on error "0"; before that, or after a failure, it stays unset
     * and confirming is left to the server, which checks the count itself.
     */
    private void requestTimes() {
        HttpUtils.httpRequest(Api.API_STAFF_ZHUANPAI_TIMES, "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                if ("0".equals(response.error)) {
                    String result = response.data.has_total;
                    // The tag holds the server's string as received; onClick parses it when
                    // confirm is pressed.
                    tvTimes.setText(getString(R.string.转派次数format,result));
                    tvTimes.setTag(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Toast.makeText(ChangeOrderReasonActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getShippingId() {
        // The extra "shippingId" is what commitReason later sends as order_id.
        mShippingId = getIntent().getStringExtra("shippingId");
        if (TextUtils.isEmpty(mShippingId)) {
            Toast.makeText(this, R.string.str_problem, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initTopBar() {
        tvTitle.setText(R.string.str_change_order_reason);
        tvSubtitle.setText(R.string.str_sure);
    }

    /**
     * Shows the current length over 50, for example 12 typed characters give "12/50"; a length
     * above 50 leaves the counter as it was.
     */
    public void afterTextChanged(Editable s) {
        int wordsNum = s.length();
        String count = String.format("%s/%s", wordsNum, 50);
        if (wordsNum <= 50) {
            tvCount.setText(count);
        }
    }

    /**
     * Also called for the reason rows by the binder, but only the confirm and back ids are handled
     * here.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_confirm) {
            // With option 6 selected, empty text shows a toast and stops; otherwise the typed text
            // replaces mReason.
            if (rbReason6.isChecked()) {
                String customReason = etCustomReason.getText().toString();
                if (TextUtils.isEmpty(customReason)) {
                    Toast.makeText(ChangeOrderReasonActivity.this, R.string.str_empty_reason, Toast.LENGTH_SHORT).show();
                    return;
                }
                mReason = customReason;
            }
            // A null tag means the count has not arrived, so confirming goes ahead. A tag of "3"
            // parses to 3 and opens the confirmation, while "0" opens the count notice instead.
            if (tvTimes.getTag() == null || Utils.parseInt((String) tvTimes.getTag()) > 0){
                showConfirmZhuanpai(mReason);
            }else {
                showZhuanpaiTimes();
            }
        } else if (id == com.qiangdiao.waimaistaff.R.id.title_back) {
            finish();
        }
    }

    /**
     * The reason passed in is the one committed when the positive button is pressed.
     */
    private void showConfirmZhuanpai(String reason) {
        AlertDialog dlg = new AlertDialog.Builder(this).
                setMessage(R.string.确认转派).
                setNegativeButton(R.string.取消, (dialog, which) -> {
                    dialog.dismiss();
                }).
                setPositiveButton(R.string.确定, (dialog, which) -> {
                    dialog.dismiss();
                    commitReason(reason);
                }).create();
        dlg.setOnShowListener(dialog -> {
            dlg.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0075FF"));
            dlg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0075FF"));
        });
        dlg.show();
    }

    /**
     * Sets all six radios on every call, so only the tapped row's radio ends up checked and any
     * previous choice is cleared.
     */
    public void onRbClick(View view) {
        rbReason1.setChecked(view.getId()==R.id.rl_reason_1);
        rbReason2.setChecked(view.getId()==R.id.rl_reason_2);
        rbReason3.setChecked(view.getId()==R.id.rl_reason_3);
        rbReason4.setChecked(view.getId()==R.id.rl_reason_4);
        rbReason5.setChecked(view.getId()==R.id.rl_reason_5);
        rbReason6.setChecked(view.getId()==R.id.rl_reason_6);

        // The custom input area is visible only while option 6 is selected.
        clReason.setVisibility(rbReason6.isChecked() ? View.VISIBLE : View.GONE);

        // The custom reason (option 6) is read from the input field on confirm
        switch (view.getId()){
            case R.id.rl_reason_1:
                mReason = tvReason1.getText().toString();
                break;
            case R.id.rl_reason_2:
                mReason = tvReason2.getText().toString();
                break;
            case R.id.rl_reason_3:
                mReason = tvReason3.getText().toString();
                break;
            case R.id.rl_reason_4:
                mReason = tvReason4.getText().toString();
                break;
            case R.id.rl_reason_5:
                mReason = tvReason5.getText().toString();
                break;
        }
    }

    /**
     * Sends {"order_id": mShippingId, "reason": reason, "type": 1}. Error "0" shows a success
     * toast, sets RESULT_OK for the caller and finishes, while any other error shows the server's
     * message. A transport failure shows errorMsg, and if the JSON cannot be built, nothing is
     * sent.
     */
    private void commitReason(String reason) {
        try {
            JSONObject json = new JSONObject();
            json.put("order_id", mShippingId);
            json.put("reason", reason);
            json.put("type",1);

            HttpUtils.httpRequest(Api.API_STAFF_ZHUANPAI, json.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    if ("0".equals(response.error)) {
                        ToastUtil.show(ChangeOrderReasonActivity.this,R.string.转派成功);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.show(ChangeOrderReasonActivity.this, response.message);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Toast.makeText(ChangeOrderReasonActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
