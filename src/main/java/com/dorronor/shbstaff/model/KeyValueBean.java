/*
 * Holds one key and its value, both as text, from the server's reply.
 */
package com.dorronor.shbstaff.model;

/**
 * One labelled value of the income info, e.g. key 预计收入, val "8.50".
 */
public class KeyValueBean {
    public String key;
    public String val;
}
