/*
 * Sets up CoreMMKV storage when the process starts, before any activity runs.
 */
package com.whyd.zyxy

import android.app.Application
import com.dreamlin.data_core.share.CoreMMKV

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        CoreMMKV.init(this)
    }
}
