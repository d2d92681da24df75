package com.widget.wheel.bean;

import java.util.List;

/**
 * First wheel level; next_list holds its cities.
 */
public class Province extends Area {
    /**
     * Null or empty hides the city wheel and the county level below it.
     */
    public List<City> next_list;
}
