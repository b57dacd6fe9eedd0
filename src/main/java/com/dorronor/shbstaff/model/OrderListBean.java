/*
 * Holds one page of orders; items starts as an empty list rather than null, while count_obj has no
 * default.
 */
package com.dorronor.shbstaff.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page of an order list. count_obj holds the order count of each list, keyed by the list
 * status ("1" 待抢单, "2" 待取送, "3" 待完成, ...).
 */
public class OrderListBean {
    public List<Items> items = new ArrayList<>();
    public Map<String, String> count_obj;
}
