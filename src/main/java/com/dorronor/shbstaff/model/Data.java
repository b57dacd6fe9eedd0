/*
 * One wide reply model reused by many endpoints; each reply fills only its own fields and leaves
 * the rest null. Counts, coordinates and status are all strings, so callers must parse them, for
 * example o_lat into a double for a route on the map. It extends Items, so it also carries the
 * fields of a list row.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * The data of a StaffResponse and of the order detail / operator replies: the session (login),
 * the account, one order's detail (the list row's fields and more), the protocol urls, the
 * transfer count, the update check, and the chat messages (items) and colleagues (riders) lists.
 */
public class Data extends Items {
    // session and account
    public String token;
    public String status;
    // transfer count left
    public String has_total;
    // protocol urls
    public String protocol;
    public String privacy_policy;
    public String privacy_protocol;
    // update check: the newest versionName and where to get it
    public String version;
    public String download_url;
    // chat messages of an order
    public List<MessageBean> items;
    // colleagues an order can be transferred to
    public List<Staff> riders;

    // order detail
    public String order_amount;
    public List<KeyValueBean> yuji_info;
    public String o_lat;
    public String o_lng;
    public String contact;
    public String lat;
    public String lng;
    public String dateline;
    public String intro;
    public List<String> product_photo;
    public List<Product> products;
    public List<Logs> logs;

    /**
     * Getters exist only for the three protocol urls; the other fields are read directly.
     */
    public String getProtocol() {
        return protocol;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getPrivacy_protocol() {
        return privacy_protocol;
    }
}
