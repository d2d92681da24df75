/*
 * Holds a review status with its text, an enterprise id, a reject reason and image strings; every
 * field defaults to null.
 */
package com.prilania.mobile.leju.finance.mine.bean;

import java.util.List;

public class CertificationBean {
    public String status;       // 审核状态值
    public String status_name;  // 审核状态说明
    public String id;           // 企业id
    public String reject_mark;  // 驳回原因
    public List<String> thumb;
}
