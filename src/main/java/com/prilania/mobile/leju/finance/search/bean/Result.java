/*
 * Generic holder for a response that carries a single list of items.
 */
package com.prilania.mobile.leju.finance.search.bean;

import java.util.List;

public class Result<T> {
    public List<T> list;
}
