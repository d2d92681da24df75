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

    private val pathsCopy: ArrayList<String> = arrayListOf()


    /**
     * Copies the paths on the calling thread so the worker scans a snapshot unaffected by later
     * changes to filePathArrayList.
     */
    override fun prepare() {
        pathsCopy.addAll(filePathArrayList)
    }

    override fun loadFiles(filterArray: Array<String>)
            = FileScanUtil.scanFiles(type, pathsCopy, filterArray)

    /**
     * Runs after the callback, so the copy is empty again for the next load.
     */
    override fun cleanup() {
        pathsCopy.clear()
    }
}
