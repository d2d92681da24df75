/*
 * Gson type token for a list of nullable RankTimeBean, used to parse select_list arrays.
 */
package com.prilania.mobile.leju.finance.ranking.ui

import com.prilania.mobile.leju.finance.ranking.bean.RankTimeBean
import com.google.gson.reflect.TypeToken

class RankTimeListToken internal constructor() : TypeToken<List<RankTimeBean?>?>()
