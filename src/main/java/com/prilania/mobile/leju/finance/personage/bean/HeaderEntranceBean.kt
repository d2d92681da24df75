/*
 * Holds one header entry's img, title, app_url and h5_url as mutable, non-null strings.
 */
package com.prilania.mobile.leju.finance.personage.bean

class HeaderEntranceBean (img:String, title:String, app_url:String, h5_url:String){
    var img:String = img
    var title:String = title
    var app_url:String = app_url
    var h5_url:String = h5_url
}
