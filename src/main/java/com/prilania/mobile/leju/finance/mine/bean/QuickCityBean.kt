/*
 * Pairs a type string with a list of PropertyBean entries, both reassignable.
 */
package com.prilania.mobile.leju.finance.mine.bean

class QuickCityBean(var type:String,var list:List<PropertyBean>)
