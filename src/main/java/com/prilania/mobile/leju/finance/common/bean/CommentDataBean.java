/*
 * Wrapper holding one comment list under comment_list.
 */
package com.prilania.mobile.leju.finance.common.bean;

public class CommentDataBean {
    public CommentListBean comment_list;
}
