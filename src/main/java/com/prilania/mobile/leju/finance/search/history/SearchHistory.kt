/*
 * Keeps one shared, most-recent-first list of search words in memory and saves it as JSON in
 * shared preferences under historyKey after each change. loadHistory reads the saved list only
 * while the in-memory list is empty. Call loadHistory before addWord: otherwise the list is no
 * longer empty, the stored words are never read, and the next save overwrites them.
 */
package com.prilania.mobile.leju.finance.search.history

import android.text.TextUtils
import com.prilania.mobile.leju.finance.common.ItemUpdateListener
import com.prilania.mobile.leju.finance.util.GsonUtil
import com.prilania.mobile.leju.finance.util.SharedPrefUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SearchHistory {

    companion object {

        var history = ArrayList<String>()
            private set
        var historyKey = "search_history"
            private set
        var listener: ItemUpdateListener<String>? = null

        fun loadHistory(): List<String> {
            if (history.isEmpty()) {
                val temp = GsonUtil.parseTypeTokenDataByGson(
                        SharedPrefUtil.get(historyKey, ""),
                        HistoryTypeToken()
                )
                if (temp != null && temp.isNotEmpty()) {
                    history.addAll(temp)
                }
            }
            return history
        }

        fun removeWord(word: String) {
            history.remove(word)
            SharedPrefUtil.put(historyKey, Gson().toJson(history))
        }

        fun clearHistory() {
            history.clear()
            SharedPrefUtil.put(historyKey, "")
        }

        fun addWord(word: String) {

            // A word that is already first returns here without saving or notifying; a word found
            // elsewhere is moved to the front.
            if (history.contains(word)) {
                if(TextUtils.equals(history[0], word)) {
                    return
                } else {
                    history.remove(word)
                }
            }

            // Caps the list at 10 words: with 10 stored and a new word, the oldest (last) is
            // dropped. A word removed above leaves 9, so nothing is evicted.
            if (history.size >= 10) {
                history.removeLast()
            }
            history.add(0, word)
            SharedPrefUtil.put(historyKey, Gson().toJson(history))
            // The listener hears only about changes that were saved.
            listener?.onUpdate(word)
        }

        /**
         * Subclassing captures the generic List<String> type so Gson can parse the JSON array.
         */
        private class HistoryTypeToken : TypeToken<List<String>>()

    }


}
