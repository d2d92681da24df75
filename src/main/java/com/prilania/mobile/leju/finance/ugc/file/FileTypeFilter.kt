/*
 * Works in one of two modes, chosen by excludeDocs and judged on the name alone. With excludeDocs
 * it accepts any name not ending in doc or docx. Otherwise it accepts names ending in any
 * filterArray entry.
 */
package com.prilania.mobile.leju.finance.ugc.file

import com.prilania.mobile.leju.finance.ugc.content.accept
import java.io.File
import java.io.FileFilter

class FileTypeFilter(filterArray: Array<String>, private val excludeDocs: Boolean) : FileFilter {

    private val filterTypes = filterArray

    private val docExtension = "doc"

    private val docxExtension = "docx"

    override fun accept(file: File): Boolean {

        if (excludeDocs) {
            if (isNotDocument(file.name)) {
                return true
            }
        } else {

            filterTypes.forEach {

                if (file.name.accept(it)) {
                    return true
                }
            }
        }

        return false
    }

    private fun isNotDocument(name: String): Boolean {

        var a = name.accept(docExtension)
        var b = name.accept(docxExtension)

        // Both checks are needed because "x.docx" does not end in "doc". For "a.DOCX", a is false
        // and b is true, so the result is false.
        return if (a) false else !b

    }
}
