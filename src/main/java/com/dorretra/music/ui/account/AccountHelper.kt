/*
 * Stores, reads and removes the login token through MMKVUtils under one key, prefixing saved
 * tokens with "Bearer "; a null token is ignored.
 */
package com.dorretra.music.ui.account

import com.dorretra.music.utils.MMKVUtils

object AccountHelper {
    fun saveLoginToken(token: String?) {
        token?.let { MMKVUtils.encode("login_token", "Bearer $it") }
    }

    fun clearLoginToken() {
        MMKVUtils.removeKey("login_token")
    }

    fun getLoginToken(): String = MMKVUtils.decodeString("login_token")
}
