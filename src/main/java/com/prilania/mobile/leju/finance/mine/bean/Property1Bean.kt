/*
 * Mutable holder of twelve string fields that all start as empty strings rather than null.
 */
package com.prilania.mobile.leju.finance.mine.bean

class Property1Bean {
    var id = ""
    var city_en = ""
    var city_name = ""
    var property_news_id = ""
    var property_company = ""
    var house_id = ""
    var house_name = ""
    var developer = ""
    var user_type = ""
    var type_name = ""
    var score = ""
    var url = ""
}
