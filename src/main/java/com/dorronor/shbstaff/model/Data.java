package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * The data of a StaffResponse and of the order detail / operator replies: the session (login),
 * the account, one order's detail, the protocol urls, the transfer count, the update check, and
 * the chat messages (items) and colleagues (riders) lists.
 */
public class Data {
    // session and account
    public String token;
    public String from;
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
    public String order_id;
    public String day_num;
    public String type;
    public String order_status;
    public String order_status_label;
    public String refund_status;
    public String aide_order_status;
    public String staff_id;
    public Staff old_staff;
    public String is_paidan;
    public String paidan_difftime;
    public String paidan_intro;
    public String staff_amount;
    public String order_amount;
    public String yuji_price;
    public List<KeyValueBean> yuji_info;
    public String online_pay;
    public String shop_name;
    public String o_addr;
    public String o_mobile;
    public String o_lat;
    public String o_lng;
    public String shop_spare_phone;
    public String contact;
    public String addr;
    public String mobile;
    public String lat;
    public String lng;
    public String show_phone;
    public String juli_qidian = "";
    public String juli_zhongdian = "";
    public String chucan_time;
    public String chucan_time_label;
    public String expect_time;
    public String timeout_time;
    public String cui_time;
    public String dateline;
    public String intro;
    public List<String> product;
    public List<String> product_photo;
    public List<Product> products;
    public List<Logs> logs;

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
