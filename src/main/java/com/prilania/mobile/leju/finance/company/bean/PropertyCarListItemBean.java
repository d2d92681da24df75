/*
 * One complaint card as a field-only Serializable bean with a fixed serialVersionUID. It reuses
 * ComplaintDetailBean's UserInfoBean and ReplyInfoBean for the author and the replies. The is*
 * display fields are Strings except isRecomend, a boolean that is false when unset.
 */
package com.prilania.mobile.leju.finance.company.bean;

import com.prilania.mobile.leju.finance.common.bean.Sharebean;

import java.io.Serializable;
import java.util.List;

public class PropertyCarListItemBean implements Serializable {
    private static final long serialVersionUID = 8786357837691843854L;

    public String id;
    public String title;
    public String content;
    public String create_date;
    public String create_time;
    public String status;
    public String reject_reason;
    public String state_desc;
    public String house_district;
    public String is_praise;
    public String praise_count;
    public String comment_count;
    public String read_num;
    public ComplaintDetailBean.UserInfoBean userInfo;
    public List<String> image;
    public String show_type;
    /**
     * open is an int and reads 0 when unset, the same type as ReplyInfoBean.open.
     */
    public int open;
    public List<ComplaintDetailBean.ReplyInfoBean> reply_set;
    public String isReplyedEmpatyType;  // 是否被回复过
    public String isShowRejectReason;   // 是否显示拒绝原因
    public String reply_time;   // 等待回复多长时间
    public String isTitleShowLine;  // 楼盘的分割线
    public String isTitleType;       // 标题分类
    public String isTitleOrEmpaty;    // 区分 “楼盘”和“暂无楼盘”
    public String company_name;         // 物业公司名称
    public Sharebean share;
    public boolean isRecomend;        // 是否热门推荐
    public String state;
}
