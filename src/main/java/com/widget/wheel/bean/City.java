package com.widget.wheel.bean;

import java.util.List;

/**
 * Second wheel level; next_list holds its counties (districts).
 */
public class City extends Area {
    /**
     * Null or empty leaves the county wheel hidden and the county list empty.
     */
    public List<County> next_list;
}
