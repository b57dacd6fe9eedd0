/*
 * Generic reply wrapper holding a single items list of type T.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * A reply body that is just a list.
 */
public class BaseItems<T> {
    public List<T> items;
}
