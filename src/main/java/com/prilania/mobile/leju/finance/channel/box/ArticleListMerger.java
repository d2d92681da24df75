/*
 * Static helpers that splice ads and ranking blocks into a feed list in place and return that same
 * list. Each merge first picks anchor items from the list as it stands. It then inserts every
 * extra item just before its anchor, finding the anchor again with indexOf, so shifts from earlier
 * insertions do not move later targets. Both ad mergers run in the same order: location ads, then
 * every-fifth or every-third ads, then interval ads together with the top rolling ad. The hot-rank
 * method builds stock, finance, property and weekly blocks from one HotRankDataBean and anchors
 * them on items of a separate reference list.
 */
package com.prilania.mobile.leju.finance.channel.box;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.bean.HotFinalFinanceRankBean;
import com.prilania.mobile.leju.finance.home.bean.HotFinalStockRankBean;
import com.prilania.mobile.leju.finance.home.bean.HotNewsRankEntryBean;
import com.prilania.mobile.leju.finance.home.bean.HotRankDataBean;
import com.prilania.mobile.leju.finance.home.bean.PropertyRankListBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ArticleListMerger {

    /**
     * 合并广告到列表
     *
     * @param articleBeans    新闻列表
     * @param rollAdBeans     间隔n条显示
     * @param defaultAdBeans  第n条显示(由广告的location决定)
     * @param specialAdBeans  每5条显示
     * @param topRollAdsBeans 首位滚动广告, 插在第一个间隔广告之后
     * @param spaceNum        间隔条数
     * @return 结果列表
     */
    public static <T> LinkedList<T> mergeAdsByPosition(LinkedList<T> articleBeans, LinkedList<? extends T> rollAdBeans,
                                                       LinkedList<? extends T> defaultAdBeans,
                                                       LinkedList<? extends T> specialAdBeans,
                                                       LinkedList<? extends T> topRollAdsBeans,
                                                       int spaceNum) {
        // A null or empty list comes back unchanged, null included, and none of the ad lists is
        // read.
        if (articleBeans == null || articleBeans.size() == 0) {
            return articleBeans;
        }

        int num = spaceNum;

        //间隔插入广告的目标列表
        LinkedList<ArticleBean> rollAdTargetList = new LinkedList<>();
        //默认插入第n个显示广告的目标列表
        LinkedList<ArticleBean> defaultAdTargetList = new LinkedList<>();
        //特殊广告插入的目标列表
        LinkedList<ArticleBean> specialAdTargetList = new LinkedList<>();

        // Interval anchors are the num-th, 2num-th, ... articles (index num*i-1). For example,
        // spaceNum 4 with three roll ads and 10 articles gives anchors at indexes 3 and 7; the
        // third ad gets no anchor because 12 exceeds the size.
        if (rollAdBeans != null && rollAdBeans.size() > 0) {
            for (int i = 1; i <= rollAdBeans.size(); i++) {
                if (articleBeans.size() >= num * i) {
                    rollAdTargetList.add((ArticleBean) articleBeans.get(num * i - 1));
                }
            }
        }

        //按广告的location确定插入位置
        if (defaultAdBeans != null && defaultAdBeans.size() > 0) {
            // The location string is 1-based: location 3 anchors the third article, so the ad ends
            // up just ahead of it.
            for (int i = 0; i < defaultAdBeans.size(); i++) {
                ArticleBean articleBean = (ArticleBean) defaultAdBeans.get(i);
                try {
                    int location = Integer.valueOf(articleBean.location);
                    // Targets are pushed in list order, so the j-th target pairs with the j-th
                    // default ad; an ad without a valid location gets a null target.
                    if (location >= 1 && location <= articleBeans.size()) {
                        defaultAdTargetList.add((ArticleBean) articleBeans.get(location - 1));
                    } else {
                        defaultAdTargetList.add(null);
                    }
                } catch (NumberFormatException e) {
                    //广告位置不是数字
                    defaultAdTargetList.add(null);
                    // The error is only logged, and the loop goes on with the next ad.
                    e.printStackTrace();
                }
            }
        }

        // Special anchors are every fifth article (indexes 4, 9, ...); ads beyond size/5 get no
        // anchor and are never inserted.
        if (specialAdBeans != null && specialAdBeans.size() > 0) {
            for (int i = 1; i <= specialAdBeans.size(); i++) {
                if (articleBeans.size() >= i * 5) {
                    specialAdTargetList.add((ArticleBean) articleBeans.get(i * 5 - 1));
                }
            }
        }

        //先插入广告
        //默认位置广告
        for (int j = 0; j < defaultAdTargetList.size(); j++) {
            ArticleBean targetBean = defaultAdTargetList.get(j);
            if (j < defaultAdBeans.size() && targetBean != null) {
                int index = articleBeans.indexOf(targetBean);
                if (index >= 0) {
                    articleBeans.add(index, defaultAdBeans.get(j));
                }
            }
        }

        //特殊广告
        if (specialAdBeans != null && specialAdBeans.size() > 0) {
            for (int j = 0; j < specialAdTargetList.size(); j++) {
                ArticleBean targetBean = specialAdTargetList.get(j);
                if (j < specialAdBeans.size()) {
                    int indexOf = articleBeans.indexOf(targetBean);
                    // A special anchor starts at index 4 or later and insertions only raise its
                    // index, so this check passes whenever indexOf finds it.
                    if (indexOf > 0) {
                        articleBeans.add(indexOf, (T) specialAdBeans.get(j));
                    }
                }
            }
        }

        // Roll ads go in last, so each lands directly before its interval article even after
        // location and special ads have shifted it.
        if (rollAdTargetList.size() > 0) {
            for (int i = 0; i < rollAdTargetList.size(); i++) {
                ArticleBean targetBean = rollAdTargetList.get(i);
                if (i < rollAdBeans.size()) {
                    int index = articleBeans.indexOf(targetBean);
                    if (index >= 0) {
                        articleBeans.add(index, rollAdBeans.get(i));

                        // After the increment, index is the anchor's position, which lies inside
                        // the list. Only the first topRoll ad is ever used, and only with the
                        // first roll ad.
                        if (i == 0 && topRollAdsBeans != null && topRollAdsBeans.size() > 0) {
                            //首位滚动广告插在第一个广告之后 (targetBean前)
                            index++;
                            if (index < articleBeans.size()) {
                                articleBeans.add(index, topRollAdsBeans.get(0));
                            }
                        }
                    }
                }
            }
        } else {
            /*
             * 没有间隔广告时, 直接插入首位滚动广告
             */
            if (topRollAdsBeans != null && topRollAdsBeans.size() > 0) {
                // No interval anchor exists when rollAdBeans is empty or the list is shorter than
                // spaceNum. The top ad then goes before the spaceNum-th article, and is skipped
                // when the list has fewer than spaceNum items.
                int pos = num - 1;//在第num条前插入
                if (topRollAdsBeans != null && topRollAdsBeans.size() > 0) {
                    if (pos < articleBeans.size()) {
                        articleBeans.add(pos, topRollAdsBeans.get(0));
                    }
                }
            }
        }

        return articleBeans;
    }

    /**
     * 在指定位置插入热榜数据块
     *
     * @param articleBeans      结果列表
     * @param subList           用于定位插入位置的原始列表
     * @param entryBeans        入口列表
     * @param rankDataBean      热榜数据
     * @param rankBlock7        插在第3位的数据块
     * @param singleInsertIndex 插入间隔
     * @return 结果列表
     */
    public static <T> LinkedList<T> insertHotRankBlocks(LinkedList<T> articleBeans, LinkedList<T> subList
            , LinkedList<HotNewsRankEntryBean> entryBeans, HotRankDataBean rankDataBean, ArticleBean rankBlock7, int singleInsertIndex) {
        // Nothing is inserted unless both lists are non-empty and rank data is present; entryBeans
        // only changes where the stock and finance blocks go.
        if (articleBeans == null || articleBeans.size() == 0 || subList == null || subList.size() == 0 || rankDataBean == null) {
            return articleBeans;
        }

        // The stock block starts with an empty group list that the loops below fill; it is
        // inserted only if at least one group gets built.
        HotFinalStockRankBean stockRankBean = new HotFinalStockRankBean();
        List<HotFinalStockRankBean.StockListBean> mStockList = new ArrayList<>();
        stockRankBean.mStockList = mStockList;

        HotFinalFinanceRankBean financeRankBean = new HotFinalFinanceRankBean();
        // The finance block holds the finance_rank list itself and is inserted only when that list
        // is non-empty.
        financeRankBean.list = rankDataBean.finance_rank;

        HotRankDataBean.WeekSubjectBean weekSubjectBean = rankDataBean.week_subject;

        // rankBlock7 goes at raw index 3 of the result list, unlike the blocks below, which are
        // placed by locating a subList item. It still requires subList to have more than three
        // items.
        if (rankBlock7 != null && 3 < subList.size()) {
            articleBeans.add(3, (T) rankBlock7);
        }

        PropertyRankListBean propertyRankBean = new PropertyRankListBean();
        propertyRankBean.rankList = rankDataBean.question_rank;

        HotRankDataBean.StockRankBean stockRankDataBe = rankDataBean.stock;


        if (stockRankDataBe != null) {
            List<HotRankDataBean.StockRankListBean> aList = stockRankDataBe.stock_rank_list;
            HotRankDataBean.StockRankListBean bean;

            // Padding appends to the stock_rank_list inside rankDataBean, so the data bean keeps
            // the blank item after this call.
            if (aList != null && aList.size() > 0) {
                //奇数个时补一个空项, 保证两两一组
                if (aList.size() % 2 != 0) {
                    bean = new HotRankDataBean.StockRankListBean();
                    bean.isEmpaty = "1";
                    aList.add(bean);
                }
                // Each group holds two entries with 1-based ranks. For example, five stocks become
                // six after padding and form groups ranked 1-2, 3-4 and 5-6, the sixth being the
                // blank.
                for (int j = 0; j < aList.size(); j = j + 2) {
                    HotFinalStockRankBean.StockListBean listBean = new HotFinalStockRankBean.StockListBean();
                    listBean.img = stockRankDataBe.img;

                    List<HotRankDataBean.StockRankListBean> list = new ArrayList<>();
                    HotRankDataBean.StockRankListBean bean1 = aList.get(j);
                    bean1.numIndex = String.valueOf(j + 1);
                    list.add(bean1);

                    if (j + 1 < aList.size()) {
                        HotRankDataBean.StockRankListBean bean2 = aList.get(j + 1);
                        bean2.numIndex = String.valueOf(j + 2);
                        list.add(bean2);
                    }

                    listBean.list = list;
                    mStockList.add(listBean);
                }
            }

            // Hong Kong groups are appended after the stock_rank_list groups in the same
            // mStockList, take hk_img, and restart their ranks at 1. The odd-size padding is added
            // to stock_rank_list_hk the same way.
            List<HotRankDataBean.StockRankListBean> hkList = stockRankDataBe.stock_rank_list_hk;
            if (hkList != null && hkList.size() > 0) {
                if (hkList.size() % 2 != 0) {
                    bean = new HotRankDataBean.StockRankListBean();
                    bean.isEmpaty = "1";
                    hkList.add(bean);
                }
                for (int j = 0; j < hkList.size(); j = j + 2) {
                    HotFinalStockRankBean.StockListBean listBean = new HotFinalStockRankBean.StockListBean();
                    listBean.img = stockRankDataBe.hk_img;

                    List<HotRankDataBean.StockRankListBean> list = new ArrayList<>();
                    HotRankDataBean.StockRankListBean bean1 = hkList.get(j);
                    bean1.numIndex = String.valueOf(j + 1);
                    list.add(bean1);

                    if (j + 1 < hkList.size()) {
                        HotRankDataBean.StockRankListBean bean2 = hkList.get(j + 1);
                        bean2.numIndex = String.valueOf(j + 2);
                        list.add(bean2);
                    }

                    listBean.list = list;
                    mStockList.add(listBean);
                }
            }
        }

        // The weekly block and the property block are both inserted before the article at subList
        // index 3. Each lands immediately before that anchor, so the property block ends up after
        // the weekly one. An anchor that is missing or sits at index 0 is skipped.
        if (weekSubjectBean != null && weekSubjectBean.list != null && weekSubjectBean.list.size() > 0 && 3 < subList.size()) {/* 本周解读 */
            int index = articleBeans.indexOf((ArticleBean) subList.get(3));
            if (index > 0) {
                articleBeans.add(index, (T) weekSubjectBean);
            }
        }

        if (propertyRankBean.rankList != null && propertyRankBean.rankList.size() > 0 && 3 < subList.size()) {/* 楼市Q榜 */
            int index = articleBeans.indexOf((ArticleBean) subList.get(3));
            if (index > 0) {
                articleBeans.add(index, (T) propertyRankBean);
            }
        }

        // Stays 0 when no stock groups exist; the finance placement below depends on that value.
        int stockInsertIndex = 0;//股市新榜位置

        if (stockRankBean.mStockList != null && stockRankBean.mStockList.size() > 0) {   /* 财榜股市榜*/
            //有入口，股市榜靠后显示
            if (entryBeans != null && entryBeans.size() > 0) {
                // With entries, the stock block anchors on subList item 2*singleInsertIndex-1,
                // otherwise on item singleInsertIndex-1. For example, singleInsertIndex 6 gives 11
                // or 5. Index 0 (singleInsertIndex 1, no entries) fails the > 0 guard and the
                // block is dropped.
                stockInsertIndex = singleInsertIndex * 2 - 1;
            } else {
                stockInsertIndex = singleInsertIndex - 1;
            }
            if (stockInsertIndex < subList.size() && stockInsertIndex > 0) {
                int index = articleBeans.indexOf((ArticleBean) subList.get(stockInsertIndex));
                if (index > 0) {
                    articleBeans.add(index, (T) stockRankBean);
                }
            }
        }

        int financeInovkeIndex = 0;//财经公司榜位置

        //财经公司榜位置跟随股市新榜位置改变
        if (financeRankBean.list != null && financeRankBean.list.size() > 0) {  /* 财经公司榜财榜*/
            // Traced with singleInsertIndex 6: stock plus entries puts stock at 11 and finance at
            // 17; stock without entries gives 5 and 11; no stock and no entries gives finance 5;
            // no stock but entries gives finance 11. In each case the two blocks get different
            // anchors.
            financeInovkeIndex = singleInsertIndex * 2 - 1;
            if (stockInsertIndex == financeInovkeIndex) {//与股市榜位置相同时，财经榜后移
                financeInovkeIndex = singleInsertIndex * 3 - 1;
            } else if (stockInsertIndex != singleInsertIndex - 1 && (entryBeans == null || entryBeans.size() <= 0)) {//股市榜不在该位置，并且没有入口
                financeInovkeIndex = singleInsertIndex - 1;
            }
            if (financeInovkeIndex < subList.size() && financeInovkeIndex > 0) {
                int index = articleBeans.indexOf((ArticleBean) subList.get(financeInovkeIndex));
                if (index > 0) {
                    articleBeans.add(index, (T) financeRankBean);
                }
            }
        }

        return articleBeans;
    }

    /**
     * Puts bean at index 3 when the list has more than three items and appends it otherwise, which
     * for exactly three items is the same spot. A null or empty list, or a null bean, leaves the
     * list as it is.
     */
    public static <T> LinkedList<T> insertItemAtThree(LinkedList<T> articleBeans, T bean) {
        if (articleBeans == null || articleBeans.size() == 0 || bean == null) {
            return articleBeans;
        }
        if (articleBeans.size() > 3) {
            articleBeans.add(3, bean);
        } else {
            articleBeans.addLast(bean);
        }

        return articleBeans;
    }

    /**
     * 插入间隔广告
     *
     * @param channelList 频道列表
     * @param adList      广告列表
     * @param numInterval 间隔条数
     * @return 结果列表
     */
    public static <T> LinkedList<T> insertEveryInterval(LinkedList<T> channelList, LinkedList<? extends T> adList, int numInterval) {
        // Returns the list unchanged when either list is null; an empty adList simply inserts
        // nothing.
        if (channelList == null || adList == null) {
            return channelList;
        }
        int insertionTimes = 0; //插入次数
        // The slot count comes from the size before any ad is added, e.g. 10 items every 3 give 3
        // slots. A non-positive interval, or a list shorter than it, gives none.
        if (channelList.size() >= numInterval && numInterval > 0) {
            insertionTimes = channelList.size() / numInterval;
        }

        /**
         * 将广告插至间隔位置
         */
        if (insertionTimes > 0) {
            // Ad i goes before original item i*numInterval: that item's index i*numInterval-1 has
            // been pushed back by the i-1 ads already inserted, giving i*numInterval+i-2, which
            // every branch computes. With 9 items every 3, ads land at indexes 2, 6 and 10. Slots
            // beyond adList's size stay empty.
            for (int i = 1; i <= insertionTimes; i++) {
                if (i == 1 && i - 1 < adList.size()) {
                    channelList.add(numInterval - 1, adList.get(i - 1));
                } else if (i == 2) {
                    if (channelList.size() > i * numInterval && i - 1 < adList.size()) {
                        channelList.add(i * numInterval, adList.get(i - 1));
                    } else if (channelList.size() == i * numInterval && i - 1 < adList.size()) {
                        channelList.addLast(adList.get(i - 1));
                    }
                } else {
                    if (channelList.size() > i * numInterval + i - 2 && i - 1 < adList.size()) {
                        channelList.add(i * numInterval + i - 2, adList.get(i - 1));
                    } else if (channelList.size() == i * numInterval + i - 2 && i - 1 < adList.size()) {
                        channelList.addLast(adList.get(i - 1));
                    }
                }
            }
        }
        return channelList;
    }

    /**
     * 合并广告到列表(特殊广告每3条插入一次, 找不到位置时追加到末尾)
     *
     * @param articleBeans    新闻列表
     * @param rollAdBeans     间隔n条显示
     * @param defaultAdBeans  第n条显示(由广告的location决定)
     * @param specialAdBeans  每3条显示
     * @param topRollAdsBeans 首位滚动广告, 插在第一个间隔广告之后
     * @param spaceNum        间隔条数
     * @return 结果列表
     */
    public static <T> LinkedList<T> mergeAdsByPositionAlt(LinkedList<T> articleBeans, LinkedList<? extends T> rollAdBeans,
                                                          LinkedList<? extends T> defaultAdBeans,
                                                          LinkedList<? extends T> specialAdBeans,
                                                          LinkedList<? extends T> topRollAdsBeans,
                                                          int spaceNum) {
        // Unlike mergeAdsByPosition, an empty list is processed too. Every special ad is then
        // appended, while roll and location ads find no anchor.
        if (articleBeans == null) {
            return articleBeans;
        }

        int num = spaceNum;

        //间隔插入广告的目标列表
        LinkedList<ArticleBean> rollAdTargetList = new LinkedList<>();
        //默认插入第n个显示广告的目标列表
        LinkedList<ArticleBean> defaultAdTargetList = new LinkedList<>();
        //特殊广告插入的目标列表
        LinkedList<ArticleBean> specialAdTargetList = new LinkedList<>();

        if (rollAdBeans != null && rollAdBeans.size() > 0) {
            for (int i = 1; i <= rollAdBeans.size(); i++) {
                if (articleBeans.size() >= num * i) {
                    rollAdTargetList.add((ArticleBean) articleBeans.get(num * i - 1));
                }
            }
        }

        //按广告的location确定插入位置
        if (defaultAdBeans != null && defaultAdBeans.size() > 0) {
            for (int i = 0; i < defaultAdBeans.size(); i++) {
                ArticleBean articleBean = (ArticleBean) defaultAdBeans.get(i);
                try {
                    int location = Integer.valueOf(articleBean.location);
                    if (location >= 1 && location <= articleBeans.size()) {
                        defaultAdTargetList.add((ArticleBean) articleBeans.get(location - 1));
                    } else {
                        defaultAdTargetList.add(null);
                    }
                } catch (NumberFormatException e) {
                    //广告位置不是数字
                    defaultAdTargetList.add(null);
                    e.printStackTrace();
                }
            }
        }

        // Special anchors are every third article. For each ad beyond size/3, a fresh ArticleBean
        // keeps the target list aligned with the ad list, and when indexOf does not find that
        // placeholder the ad is appended at the end.
        if (specialAdBeans != null && specialAdBeans.size() > 0) {
            for (int i = 1; i <= specialAdBeans.size(); i++) {
                if (articleBeans.size() >= i * 3) {
                    specialAdTargetList.add((ArticleBean) articleBeans.get(i * 3 - 1));
                } else {
                    specialAdTargetList.add(new ArticleBean());
                }
            }
        }

        //先插入广告
        //默认位置广告
        for (int j = 0; j < defaultAdTargetList.size(); j++) {
            ArticleBean targetBean = defaultAdTargetList.get(j);
            if (j < defaultAdBeans.size() && targetBean != null) {
                int index = articleBeans.indexOf(targetBean);
                if (index >= 0) {
                    articleBeans.add(index, defaultAdBeans.get(j));
                }
            }
        }

        //特殊广告
        if (specialAdBeans != null && specialAdBeans.size() > 0) {
            for (int j = 0; j < specialAdTargetList.size(); j++) {
                ArticleBean targetBean = specialAdTargetList.get(j);
                if (j < specialAdBeans.size()) {
                    int indexOf = articleBeans.indexOf(targetBean);
                    // Real anchors start at index 2 and only move later, so the append branch is
                    // reached only when indexOf does not find the target, as with a placeholder.
                    if (indexOf > 0) {
                        articleBeans.add(indexOf, (T) specialAdBeans.get(j));
                    } else {
                        //找不到目标位置, 添加到集合底部
                        articleBeans.addLast((T) specialAdBeans.get(j));
                    }
                } else {
                    articleBeans.addLast((T) specialAdBeans.get(j));
                }
            }
        }

        // Roll anchors still come from the list as it was before the special ads were inserted or
        // appended.
        if (rollAdTargetList.size() > 0) {
            for (int i = 0; i < rollAdTargetList.size(); i++) {
                ArticleBean targetBean = rollAdTargetList.get(i);
                if (i < rollAdBeans.size()) {
                    int index = articleBeans.indexOf(targetBean);
                    if (index >= 0) {
                        articleBeans.add(index, rollAdBeans.get(i));

                        if (i == 0 && topRollAdsBeans != null && topRollAdsBeans.size() > 0) {
                            //首位滚动广告插在第一个广告之后 (targetBean前)
                            index++;
                            if (index < articleBeans.size()) {
                                articleBeans.add(index, topRollAdsBeans.get(0));
                            }
                        }
                    }
                }
            }
        } else {
            /*
             * 没有间隔广告时, 直接插入首位滚动广告
             */
            if (topRollAdsBeans != null && topRollAdsBeans.size() > 0) {
                // The size here counts any special ads appended above, so even an empty feed can
                // take the top ad once enough ads were appended.
                int pos = num - 1;//在第num条前插入
                if (topRollAdsBeans != null && topRollAdsBeans.size() > 0) {
                    if (pos < articleBeans.size()) {
                        articleBeans.add(pos, topRollAdsBeans.get(0));
                    }
                }
            }
        }

        return articleBeans;
    }
}
