/*
 * Loads an order's messages from the server into a RecyclerView and posts new text messages for
 * the same order. The adapter is built in initView, and orderId is read from the intent in
 * initData, which runs afterwards. Both requests use the body from orderJson, so both depend on
 * that orderId. A successful send clears the input box and reloads the whole list instead of
 * adding the message locally, so the list shows the server's copy.
 */
package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.WechatMsgAdapter;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages of the order in the "order_id" extra, and a box to send a text message to it.
 */
public class ChatActivity extends BaseActivity {

    private String orderId;
    private RecyclerView rvMsg;
    private EditText etContent;
    private WechatMsgAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_chat);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.scr_chat_title);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        rvMsg = findViewById(R.id.rv_msg);
        etContent = findViewById(R.id.et_content);
        adapter = new WechatMsgAdapter(this);
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        rvMsg.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("order_id");
        loadMessages();
    }

    /**
     * Builds the body shared by both requests: order_id is always put, and content only when it is
     * given. loadMessages passes null, so its body holds only order_id. A JSONException is
     * printed, and whatever had been put is still returned and sent.
     */
    private String orderJson(String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
            if (content != null) json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private void loadMessages() {
        HttpUtils.httpRequest(Api.GET_ORDER_MSG, orderJson(null), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // Any error other than the string "0" toasts the server message and leaves the
                // current rows as they are.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(ChatActivity.this, response.message);
                    return;
                }
                // The old rows are cleared before the reply's items are added, so a reload after a
                // send replaces the list instead of growing it. With null data nothing is added.
                adapter.clearData();
                if (response.data != null) adapter.addData(response.data.items);
                adapter.notifyDataSetChanged();
                // Scrolls to the last row, e.g. index 11 of 12 rows. It is skipped on an empty
                // list, where the index would be -1.
                if (adapter.getItemCount() > 0) rvMsg.scrollToPosition(adapter.getItemCount() - 1);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(ChatActivity.this, msg);
            }
        });
    }

    private void send() {
        // The text is trimmed, so input made only of spaces counts as empty and no request is
        // made.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, R.string.scr_chat_empty);
            return;
        }
        HttpUtils.httpRequest(Api.SEND_TEXT_MSG, orderJson(content), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                if ("0".equals(response.error)) {
                    // The box is emptied only after the server accepts the message, so a failed
                    // send keeps the text for another try.
                    etContent.setText("");
                    loadMessages();
                } else {
                    ToastUtil.show(ChatActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(ChatActivity.this, msg);
            }
        });
    }
}
