/*
 * Mutable holder of three nullable strings (channel_name, channel_url and if_empty), each null
 * until assigned.
 */
package com.prilania.mobile.leju.finance.mine.bean

class ChainBean {
    var channel_name: String? = null
    var channel_url: String? = null
    var if_empty: String? = null
}
