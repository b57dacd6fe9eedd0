/*
 * Holds one order row from the server's reply with every field kept as text, except old_staff,
 * which nests a Staff, and product, which is a list of text lines.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * One row of an order list. Times (expect_time, chucan_time) are in seconds, paidan_difftime and
 * timeout_time are seconds; the other numbers come as text.
 */
public class Items {
    public String order_id;
    public String day_num;
    public String type;
    public String from;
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
    public String yuji_price;
    public String online_pay;
    public String shop_name;
    public String o_addr;
    public String o_mobile;
    public String shop_spare_phone;
    public String addr;
    public String mobile;
    public String show_phone;
    /**
     * These two fields start as empty text rather than null, unlike every other field of the row.
     */
    public String juli_qidian = "";
    public String juli_zhongdian = "";
    public String chucan_time;
    public String chucan_time_label;
    public String expect_time;
    public String timeout_time;
    public String cui_time;
    public List<String> product;
}
