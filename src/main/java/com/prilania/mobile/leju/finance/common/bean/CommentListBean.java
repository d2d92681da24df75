/*
 * Comment page: a total count as int plus the CommentBean items.
 */
package com.prilania.mobile.leju.finance.common.bean;

import com.prilania.mobile.leju.finance.news.bean.CommentBean;

import java.io.Serializable;
import java.util.List;

public class CommentListBean implements Serializable {
    public int total;
    public List<CommentBean> list;
}
