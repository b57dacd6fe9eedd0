/*
 * Holds the product lines of one basket, each line's name, number and price kept as text.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * One basket of a delivery order.
 */
public class Product {
    public List<ProductBean> product;

    public static class ProductBean {
        public String product_name;
        public String product_number;
        public String product_prices;
    }
}
