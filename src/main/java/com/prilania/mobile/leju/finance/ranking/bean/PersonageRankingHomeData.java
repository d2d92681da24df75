/*
 * One person entry on the personage ranking home list. It holds profile fields, and its follow and
 * MVP flags are strings. It is tagged with a PersonageRankingType defined by the adapter.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import com.prilania.mobile.leju.finance.ranking.adapter.PersonageRankingHomeAdapter;

public class PersonageRankingHomeData {
    public String id;
    public String title;
    public String desc;
    public String rank_list_id;
    public String user_type;
    public String total;
    public String is_follow;
    public String avatar;
    public String catname;
    public String catid;
    public String is_mvp_flag;
    public PersonageRankingHomeAdapter.PersonageRankingType rankingType;
}
