/*
 * Holds the id, name and mobile of one staff member as text.
 */
package com.dorronor.shbstaff.model;

/**
 * A staff member: the previous staff of a transferred order (old_staff) and a colleague of the
 * rider list.
 */
public class Staff {
    public String staff_id;
    public String name;
    public String mobile;
}
