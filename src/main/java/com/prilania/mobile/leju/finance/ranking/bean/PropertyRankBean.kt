/*
 * Holds one ranking row; count_sort, score_num and rank are Strings, so sorting them as text puts
 * "10" before "9".
 */
package com.prilania.mobile.leju.finance.ranking.bean

class PropertyRankBean(count_sort:String,property_company:String,property_news_id:String,score_num:String,rank:String) {
    var count_sort:String = count_sort
    var property_company:String = property_company
    var property_news_id:String = property_news_id
    var score_num:String = score_num
    var rank:String = rank
}
