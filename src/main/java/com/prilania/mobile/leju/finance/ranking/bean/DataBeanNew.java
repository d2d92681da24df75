/*
 * Collects the lists of a finance ranking page: share info, a date list, news and boxes, two
 * header lists, table titles and rank rows, the HK_data and SH_data market lists, stock
 * categories, a speed news timeline, a banner and title, and the nested section types below.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 数据列表实体类
 *
 */
public class DataBeanNew {

    public Sharebean share;
    public List<RankTimeBean> finance_datelist;
    public ArrayList<ArticleBean> news;
    public List<BoxBean> box;
    public List<FinanceRankHeaderBean> finance_header;
    public List<FinanceRankHeaderBean> finance_header_more;
    public ArrayList<RankTitleBean> finance_table_title;
    public ArrayList<FinanceRankBean> finance_rank_list;
    public ArrayList<StockMarketBean> HK_data;
    public ArrayList<StockMarketBean> SH_data;
    public ArrayList<StockCategoryBean> stock_header_list;
    public String current_time;
    public List<NewsflashBean.NewsflashTimeLineBean> speed_data;
    public String banner;
    public String title;
    public List<CutingSignNewsBean> cuting_sign_news;
    public List<CutingSignRankBean> cuting_sign_rank;
    public List<FunctionEntryBean> function_entry;

    /**
     * A section that carries its own table_title columns with RankBean rows, tagged by type and
     * rank_type strings.
     */
    public static class CutingSignRankBean {
        public String type;
        public String rank_type;
        public String title;
        public String desc;
        public List<RankTitleBean> table_title;
        public List<RankBean> rank_list;
    }

    /**
     * News section with title, type and topcolumn, all strings.
     */
    public static class CutingSignNewsBean {
        public String title;
        public String type;
        public String topcolumn;

    }

    /**
     * Unlike the other nested beans, type here is an int, not a string.
     */
    public static class FunctionEntryBean {
        public String title;
        public int type;
    }
}
