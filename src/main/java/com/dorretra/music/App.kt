package com.dorretra.music

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

class App : Application() {

    companion object {
        lateinit var mContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        // Must run before MMKVUtils is first touched, which opens the default instance.
        MMKV.initialize(this)
    }
}
