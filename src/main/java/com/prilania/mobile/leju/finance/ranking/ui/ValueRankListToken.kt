/*
 * Gson type token for a list of nullable ValueRankBean, used to parse the response's list array.
 */
package com.prilania.mobile.leju.finance.ranking.ui

import com.prilania.mobile.leju.finance.ranking.bean.ValueRankBean
import com.google.gson.reflect.TypeToken

class ValueRankListToken internal constructor() : TypeToken<List<ValueRankBean?>?>()
