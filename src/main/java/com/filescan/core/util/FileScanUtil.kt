/*
 * Builds one ZFileBean for each matching file, folder by folder in the given order. It then sorts
 * the whole list by originalDate, largest first, with dates and sizes formatted under Locale.CHINA
 * rules.
 */
package com.filescan.core.util

import com.prilania.mobile.leju.finance.ugc.content.ZFileBean
import com.prilania.mobile.leju.finance.ugc.content.toFile
import com.prilania.mobile.leju.finance.ugc.file.FileTypeFilter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Lists the files of the given folders (not their subfolders) whose names end with one of the
 * filter's extensions, newest first.
 */
object FileScanUtil {

    /**
     * @param type the kind of list asked for (2: documents)
     */
    fun scanFiles(type: Int, paths: List<String>, filterArray: Array<String>): List<ZFileBean?>? {
        val list = ArrayList<ZFileBean?>()
        // A path whose folder does not exist is skipped, and a null result from listFiles gives no
        // entries.
        paths.forEach { path ->
            val folder = path.toFile()
            if (folder.exists()) {
                // Only direct entries are listed, and any directory that passes the filter is
                // dropped by the isFile check.
                folder.listFiles(FileTypeFilter(filterArray, false))?.forEach { file ->
                    if (file.isFile) {
                        list.add(ZFileBean(file.name, true, file.path, formatDate(file.lastModified()),
                                file.lastModified().toString(), formatSize(file.length()), file.length(),
                                file.parent))
                    }
                }
            }
        }
        // originalDate is compared as a Long, so it must be numeric text; a null bean or null date
        // sorts last.
        list.sortByDescending { it?.originalDate?.toLong() }
        return list
    }

    private fun formatDate(time: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(time))

    /**
     * Picks the first unit the length stays under, e.g. 1023 gives 1023B and 1536 gives 1.50KB.
     */
    private fun formatSize(length: Long): String = when {
        length < 1024 -> "${length}B"
        length < 1024 * 1024 -> String.format(Locale.CHINA, "%.2fKB", length / 1024.0)
        length < 1024 * 1024 * 1024 -> String.format(Locale.CHINA, "%.2fMB", length / 1024.0 / 1024.0)
        else -> String.format(Locale.CHINA, "%.2fGB", length / 1024.0 / 1024.0 / 1024.0)
    }
}
