/*
 * Holds the overall ranking page: a list of channel tabs and the list of rankings to show.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 总排行榜实体类
 *
 */

public class LejuFinanceRankingBean implements Serializable{

    public List<ChannelInfo> channel;
    public List<RankListItemInfo> ranklist;

    /**
     * One ranking link; index is an int, while rank_list_type, type, sort and id are strings.
     */
    public static class RankListItemInfo {
        /**
         * index : 1
         * rank_list_type : 1
         * type : 1
         * title : 市值排行榜
         * sort : 1
         * id : 1
         */
        public int index;
        public String rank_list_type;
        public String type;
        public String title;
        public String sort;
        public String id;
    }

    /**
     * One channel tab with its id, a select flag string and a display name.
     */
    public static class ChannelInfo {
        /**
         * channel_id : 0
         * select : 0
         * channel_alias_cn : 地产榜
         */
        public String channel_id;
        public String select;
        public String channel_alias_cn;
    }
}
