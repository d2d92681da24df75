package com.prilania.mobile.leju.finance.ugc.async

import android.content.Context
import com.prilania.mobile.leju.finance.ugc.content.ZFileBean
import com.filescan.core.util.FileScanUtil

class FileSearchTask(
        private val type: Int,
        private val filePathArrayList: List<String>,
        context: Context,
        block: (List<ZFileBean?>?) -> Unit
) : ZFileAsync(context, block) {

    @Volatile
    private var pathsCopy: ArrayList<String> = arrayListOf()


    /**
     * Copies the paths on the calling thread so the worker scans a snapshot unaffected by later
     * changes to filePathArrayList.
     */
    override fun prepare() {
        pathsCopy = ArrayList(filePathArrayList)
    }

    override fun loadFiles(filterArray: Array<String>)
            = FileScanUtil.scanFiles(type, pathsCopy, filterArray)

    /**
     * Runs after the callback. The next load replaces the copy with a new list, so a scan that
     * is still running keeps its own list.
     */
    override fun cleanup() {
    }
}
