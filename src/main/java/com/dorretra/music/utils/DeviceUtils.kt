package com.dorretra.music.utils

import android.content.Context
import android.provider.Settings
import java.util.UUID

object DeviceUtils {

    /**
     * ANDROID_ID when the system has one, else a random id made once and kept in MMKV.
     */
    fun getUniqueId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) {
            return androidId
        }
        return MMKVUtils.decodeString("device_id").ifEmpty {
            UUID.randomUUID().toString().also { MMKVUtils.encode("device_id", it) }
        }
    }
}
