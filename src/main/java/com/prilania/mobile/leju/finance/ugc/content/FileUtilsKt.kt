/*
 * accept matches a suffix in all-lowercase or all-uppercase form only, so ".Pdf" fails.
 */
package com.prilania.mobile.leju.finance.ugc.content

import java.io.File
import java.util.Locale

fun String.accept(type: String): Boolean {
    return this.endsWith(type.lowercase(Locale.CHINA)) || this.endsWith(type.uppercase(Locale.CHINA))
}

fun String.toFile(): File {
    return File(this)
}
