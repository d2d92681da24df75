/*
 * Gson-mapped comment or reply row. Its type marks it as a list divider (DIVIDE) or a comment
 * (COMMENT), and Gson keeps the COMMENT default when the JSON omits type.
 */
package com.prilania.mobile.leju.finance.news.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 评论
 */
public class CommentsDetailBean {

    public static final int DIVIDE =0;
    public static final int COMMENT=1;

    public int type=COMMENT;//0-Divide,1-comment

    @SerializedName("reply_id")
    public String replyId = "";

    @SerializedName("parent_id")
    public String parentId = "";

    public String username = "";

    @SerializedName("user_id")
    public String userId = "";

    public String time = "";

    /**
     * The JSON key pic_url fills this field, which is named url.
     */
    @SerializedName("pic_url")
    public String url = "";

    public String content = "";

    @SerializedName("user_type")
    public String userType = "";
}
