/*
 * Groups a list of CityBean entries under one type string.
 */
package com.prilania.mobile.leju.finance.home.bean

class CityListBean(var type: String, var list: List<CityBean>)
