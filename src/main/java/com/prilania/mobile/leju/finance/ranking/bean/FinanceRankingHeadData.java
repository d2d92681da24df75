/*
 * Pairs a display name with a type string.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

public class FinanceRankingHeadData {

    /**
     * name : 总部
     * type : 1
     */

    public String name;
    public String type;
}
