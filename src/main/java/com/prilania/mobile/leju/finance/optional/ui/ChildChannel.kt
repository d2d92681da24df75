package com.prilania.mobile.leju.finance.optional.ui

/**
 * Each channel maps to a fixed string code; codes must stay unique.
 */
enum class ChildChannel(val code: String) {
    STOCK_MARKET("1"),  // 股市
    YI_DONG("2"),  // 异动
    EVENT("3"),  // 事件
    NEWS("4"),  // 快讯
    COLUMN("5")  // 专栏
}
