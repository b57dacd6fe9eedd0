/*
 * Holds the text fields of one chat message as read from the server's reply.
 */
package com.dorronor.shbstaff.model;

/**
 * One chat message of an order.
 */
public class MessageBean {
    public String shop_title;
    public String content_format;
    public String dateline_label;
    public String shop_logo;
}
