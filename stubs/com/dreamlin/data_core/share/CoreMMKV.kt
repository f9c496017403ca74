// Stand-in for the unserved com.dreamlin framework. MMKV's native library does
// not load on the JVM, so the values persist in the app's SharedPreferences.
package com.dreamlin.data_core.share

import android.content.Context
import android.content.SharedPreferences

object CoreMMKV {
    lateinit var mmkv: Store

    fun init(context: Context) {
        mmkv = Store(context.getSharedPreferences("core_mmkv", Context.MODE_PRIVATE))
    }

    class Store(private val preferences: SharedPreferences) {
        fun decodeBool(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

        fun encode(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).commit()
    }
}
