/*
 * Wraps the default MMKV store for the app's saved settings and small values. The typed encode and
 * decode helpers all go through the shared mv instance, so MMKV must be initialized before this
 * object is first touched. Volume, speed and a volume-initialized flag have fixed keys and
 * defaults. Search history is kept as a count under searchHistorysize plus one JSON-encoded string
 * per index; saveSearchHistoryArray writes it and getSearchHistoryArray reads it back.
 */
package com.dorretra.music.utils

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object MMKVUtils {
    var mv: MMKV? = MMKV.defaultMMKV()

    fun encodeVolume(volume: Int) {
        mv?.encode("music_volume", volume)
    }

    fun decodeVolume(): Int? {
        // Returns 200 when no volume has been saved, and null only if mv is null.
        return mv?.decodeInt("music_volume", 200)
    }

    fun encodeSpeed(speed: Int) {
        mv?.encode("music_speed", speed)
    }

    fun decodeSpeed(): Int? {
        return mv?.decodeInt("music_speed", 100)
    }

    fun setVolumeInitializeFlag(flag: Boolean) {
        mv?.encode("volume_initialize_flag", flag)
    }

    fun isVolumeInitialized(): Boolean? {
        return mv?.decodeBool("volume_initialize_flag", false)
    }

    //Encode普通类型
    fun encode(key: String?, `object`: Any) {
        // Each branch picks the matching typed MMKV overload by runtime type. Any other type falls
        // through to its toString text, so it must be read back with decodeString, not with a
        // typed decoder.
        if (`object` is String) {
            mv?.encode(key, `object`)
        } else if (`object` is Int) {
            mv?.encode(key, `object`)
        } else if (`object` is Boolean) {
            mv?.encode(key, `object`)
        } else if (`object` is Float) {
            mv?.encode(key, `object`)
        } else if (`object` is Long) {
            mv?.encode(key, `object`)
        } else if (`object` is Double) {
            mv?.encode(key, `object`)
        } else if (`object` is ByteArray) {
            mv?.encode(key, `object`)
        } else {
            mv?.encode(key, `object`.toString())
        }
    }

    //Encode Set<String>
    fun encodeSet(key: String?, sets: Set<String>?) {
        mv?.encode(key, sets)
    }

    //Encode Parcelable
    fun encodeParcelable(key: String?, obj: Parcelable?) {
        mv?.encode(key, obj)
    }

    //Decode int
    fun decodeInt(key: String?): Int? {
        return mv?.decodeInt(key, 0)
    }

    //Decode double
    fun decodeDouble(key: String?): Double {
        // The non-null assertion throws if mv has been set to null; the same holds for decodeLong,
        // decodeFloat and decodeBytes.
        return mv?.decodeDouble(key, 0.0)!!
    }

    //Decode long
    fun decodeLong(key: String?): Long {
        return mv?.decodeLong(key, 0)!!
    }

    //Decode boolean
    fun decodeBoolean(key: String?): Boolean {
        return mv?.decodeBool(key, false)?: false
    }

    //Decode boolean
    fun decodeBooleanTure(key: String?, default : Boolean): Boolean {
        // An absent key yields the caller's default, but a null mv yields false whatever the
        // default.
        return mv?.decodeBool(key, default)?: false
    }

    //Decode float
    fun decodeFloat(key: String?): Float {
        return mv?.decodeFloat(key, 0f)!!
    }

    //Decode bytes
    fun decodeBytes(key: String?): ByteArray {
        return mv?.decodeBytes(key)!!
    }

    //Decode String
    fun decodeString(key: String?): String {
        return mv?.decodeString(key, "").toString()
    }

    //Decode String
    fun decodeStringDef(key: String?, default: String): String {
        return mv?.decodeString(key, default).toString()
    }

    //Decode Set<String>
    fun decodeStringSet(key: String?): Set<String> {
        // The cast throws when mv is null, since null is not a Set<String>.
        return mv?.decodeStringSet(key, emptySet()) as Set<String>
    }

    //Decode Parcelable
    fun <T : Parcelable?> decodeParcelable(key: String?, tClass: Class<T?>?): T? {
        return mv?.decodeParcelable(key, tClass)
    }

    //移除某个key值已经对应的值
    fun removeKey(key: String?) {
        mv?.removeValueForKey(key)
    }

    //清空所有key
    fun clearAll() {
        mv?.clearAll()
    }

    fun clearSearchHistory(kv: MMKV) {
        // Visits indices 0 through size and removes only those that hold a string. For example, a
        // count of 3 visits searchHistory0 to searchHistory3, and then the count is reset to 0.
        val size = kv.getInt("searchHistorysize", 0)
        if (size >= 0) {
            for (i in 0..size) {
                val key = kv.getString("searchHistory$i", null)
                if (key != null) {
                    kv.remove("searchHistory$i")
                }
            }
        }
        kv.putInt("searchHistorysize", 0)
    }

    @SuppressLint("ApplySharedPref")
    fun saveSearchHistoryArray(list: ArrayList<String>?): Boolean {
        val kv = MMKV.defaultMMKV()
        // A null or empty list clears the history instead of writing a count of zero.
        if (list != null && !list.isEmpty()) {
            kv.putInt("searchHistorysize", list.size)
            for (i in list.indices) {
                kv.remove("searchHistory$i")
                kv.remove(Gson().toJson(list[i]))
                // Each term is stored in its Gson JSON form, so abc is saved as the quoted text
                // "abc". The remove before it also drops any key whose name equals that JSON text.
                kv.putString("searchHistory$i", Gson().toJson(list[i]))
            }
        } else {
            clearSearchHistory(kv)
        }
        return kv.commit()
    }

    fun getSearchHistoryArray(): List<String> {
        val textData: MutableList<String> = ArrayList()
        val kv = MMKV.defaultMMKV()
        val size = kv.getInt("searchHistorysize", 0)
        if (size >= 0) {
            // Indices 0 through size - 1, so entries left beyond a shorter saved list stay unread;
            // missing keys are skipped and entries that fail to parse are logged and left out.
            for (i in 0 until size) {
                if (kv.getString("searchHistory$i", null) != null) {
                    try {
                        // Gson parses the stored JSON string literal back to plain text, undoing
                        // the encoding in saveSearchHistoryArray.
                        textData.add(
                            Gson().fromJson(
                                kv.getString("searchHistory$i", null),
                                String::class.java
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return textData
    }
}
