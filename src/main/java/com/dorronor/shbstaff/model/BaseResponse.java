/*
 * Generic reply envelope: an error code, a message text and a typed data payload.
 */
package com.dorronor.shbstaff.model;

/**
 * Reply of the staff server read through ApiService: error 0 on success.
 */
public class BaseResponse<T> {
    public int error;
    public String message;
    public T data;
}
