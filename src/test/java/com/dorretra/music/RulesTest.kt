/*
 * Checks small rules without any server: how BaseRepository turns responses and exceptions into
 * Result, how AccountHelper and MMKVUtils store values, and how StringUtils masks phone numbers.
 */
package com.dorretra.music

import com.dorretra.music.model.Result
import com.dorretra.music.model.api.BaseRepository
import com.dorretra.music.model.bean.ApiResponse
import com.dorretra.music.ui.account.AccountHelper
import com.dorretra.music.utils.MMKVUtils
import com.dorretra.music.utils.StringUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    @Test
    fun repositoryResults() = runBlocking {
        val repo = BaseRepository()
        // Code 1 with data gives Success; code 0 gives an Error carrying msg, and code 1 with null
        // data is an Error as well, still carrying msg, here "ok".
        assertEquals(Result.Success("x"), repo.executeResponse(ApiResponse(1, "ok", "x")))
        assertEquals("bad", (repo.executeResponse(ApiResponse(0, "bad", "x")) as Result.Error).exception.message)
        assertEquals("ok", (repo.executeResponse(ApiResponse<String>(1, "ok", null)) as Result.Error).exception.message)
        assertEquals(Result.Success(2), repo.safeApiCall({ Result.Success(2) }, "net"))
        // A thrown exception becomes an Error whose message is the supplied text and whose cause
        // is the original exception.
        val failed = repo.safeApiCall<Int>({ throw IllegalStateException("boom") }, "net") as Result.Error
        assertEquals("net", failed.exception.message)
        assertEquals("boom", failed.exception.cause?.message)
    }

    @Test
    fun storedAndMaskedValues() {
        AccountHelper.saveLoginToken("t1")
        // Saving null keeps the earlier token, and getLoginToken adds the Bearer prefix; after
        // clearing it returns an empty string.
        AccountHelper.saveLoginToken(null)
        assertEquals("Bearer t1", AccountHelper.getLoginToken())
        AccountHelper.clearLoginToken()
        assertEquals("", AccountHelper.getLoginToken())

        // Entries with quotes and spaces round-trip, and each save replaces the whole history,
        // down to an empty list.
        MMKVUtils.saveSearchHistoryArray(arrayListOf("a\"b", "小 星", "c"))
        assertEquals(listOf("a\"b", "小 星", "c"), MMKVUtils.getSearchHistoryArray())
        MMKVUtils.saveSearchHistoryArray(arrayListOf("c", "d"))
        assertEquals(listOf("c", "d"), MMKVUtils.getSearchHistoryArray())
        MMKVUtils.saveSearchHistoryArray(arrayListOf())
        assertEquals(emptyList<String>(), MMKVUtils.getSearchHistoryArray())

        // Eleven digits keep the first three and last four with four stars between; a shorter
        // value comes back as is, and null gives an empty string.
        assertEquals("138****5678", StringUtils.getSafeMobile("13812345678"))
        assertEquals("12345", StringUtils.getSafeMobile("12345"))
        assertEquals("", StringUtils.getSafeMobile(null))
    }
}
