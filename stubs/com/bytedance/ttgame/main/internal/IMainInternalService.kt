// Stand-in for the host SDK's main service type, which the host implements and registers.
package com.bytedance.ttgame.main.internal

import android.content.Context
import org.json.JSONObject

interface IMainInternalService {
    val appContext: Context
    val sdkConfig: SdkConfig

    fun monitorCommonLog(serviceName: String, json: JSONObject)
}

class SdkConfig(val appId: String, val channel: String, val serverRegion: Int)
