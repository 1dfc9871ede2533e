/*
 * Replaces digits four to seven of each eleven-digit run with asterisks, so 12345678901 becomes
 * 123****8901; a null input gives an empty string.
 */
package com.dorretra.music.utils

object StringUtils {

    fun getSafeMobile(mobile: String?): String{
        return mobile?.replace(("(\\d{3})\\d{4}(\\d{4})").toRegex(), "$1****$2")?: ""
    }
}
