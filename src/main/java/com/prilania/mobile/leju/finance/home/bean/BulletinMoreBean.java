/*
 * Holds a bulletin list response whose items reuse CompanyDetailData's bulletin list entry type.
 */
package com.prilania.mobile.leju.finance.home.bean;

import java.io.Serializable;
import java.util.List;

public class BulletinMoreBean implements Serializable {

    public int result;
    public String message;
    public List<CompanyDetailData.BulletinData.ListBean> data;
}
