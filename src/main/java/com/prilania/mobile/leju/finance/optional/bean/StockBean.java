package com.prilania.mobile.leju.finance.optional.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the watch-list market table: the company and its column values, in the order of the
 * table's title columns.
 */
public class StockBean {
    public String id;
    public String name;
    public String code;
    public String is_hk;
    public String code_state;
    public String status_name;
    /**
     * data starts empty, not null. Its i-th entry goes under the i-th title column.
     */
    public List<String> data = new ArrayList<>();
}
