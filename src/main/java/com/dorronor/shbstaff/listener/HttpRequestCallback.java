/*
 * Result callback for HttpUtils.httpRequest: either a parsed reply, or a failure code with its
 * message.
 */
package com.dorronor.shbstaff.listener;

import com.dorronor.shbstaff.model.StaffResponse;

/**
 * Answer of HttpUtils.httpRequest: the reply body, or the failure's code and message.
 */
public interface HttpRequestCallback {
    void onSuccess(StaffResponse response);

    void onFailure(int code, String message);
}
