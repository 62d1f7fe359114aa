// Stand-in for the SDK's monitor upload: with no monitor server here, events go to the log.
package com.bytedance.ttgame.sdk.module.core.internal.monitor

import android.util.Log
import org.json.JSONObject

object SdkMonitorManager {
    const val TAG = "SdkMonitor"

    fun monitorCommonLog(serviceName: String, json: JSONObject) {
        Log.i(TAG, "$serviceName $json")
    }
}
