/*
 * Groups a list of ArticleBean items with follow and update notice strings, an image_url, an
 * is_follow number and a Sharebean; every field is a mutable, non-null var.
 */
package com.prilania.mobile.leju.finance.ranking.bean

import com.prilania.mobile.leju.finance.common.bean.ArticleBean
import com.prilania.mobile.leju.finance.common.bean.Sharebean

class NewsHotRankBean(list:List<ArticleBean>,follow_notice:String,update_notice:String,image_url:String,is_follow:Int,share:Sharebean) {
    var list:List<ArticleBean> = list
    var follow_notice:String = follow_notice
    var update_notice:String = update_notice
    var image_url:String = image_url
    var is_follow:Int = is_follow
    var share:Sharebean = share
}
