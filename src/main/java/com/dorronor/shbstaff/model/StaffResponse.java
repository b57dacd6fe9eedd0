/*
 * Wraps every staff server reply; data is the shared Data payload that each caller reads.
 */
package com.dorronor.shbstaff.model;

/**
 * Reply of the staff server read through HttpUtils: error "0" on success, else the server's
 * message.
 */
public class StaffResponse {
    public String error;
    public String message;
    public Data data;
}
