/*
 * Each log call writes the message through Timber under the given tag and then reports the same
 * message, with its level name, as a monitor event. The formatted overloads build the string with
 * String.format and delegate to the plain overload of the same level, so every call reaches
 * reportMonitor once. reportMonitor packs level, a fixed module name, tag and message into one
 * JSONObject and sends it to two monitors under one event name.
 */
package g.channel.verify

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager
import org.json.JSONObject
import timber.log.Timber

object DebugLog {
    @JvmStatic
    fun v(tag: String, msg: String) {
        Timber.tag(tag).v(msg)
        reportMonitor("VERBOSE", tag, msg)
    }

    @JvmStatic
    fun v(tag: String, format: String, vararg args: Any) {
        // String.format uses the default locale, and a format that does not match its arguments
        // throws before anything is logged or reported.
        v(tag, String.format(format, *args))
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Timber.tag(tag).d(msg)
        reportMonitor("DEBUG", tag, msg)
    }

    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any) {
        d(tag, String.format(format, *args))
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Timber.tag(tag).i(msg)
        reportMonitor("INFO", tag, msg)
    }

    @JvmStatic
    fun i(tag: String, format: String, vararg args: Any) {
        i(tag, String.format(format, *args))
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Timber.tag(tag).w(msg)
        reportMonitor("WARN", tag, msg)
    }

    @JvmStatic
    fun w(tag: String, format: String, vararg args: Any) {
        w(tag, String.format(format, *args))
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Timber.tag(tag).e(msg)
        reportMonitor("ERROR", tag, msg)
    }

    @JvmStatic
    fun e(tag: String, format: String, vararg args: Any) {
        e(tag, String.format(format, *args))
    }

    private fun reportMonitor(logType: String, tag: String, message: String) {
        val json = JSONObject().also { json ->
            json.putOpt("logType", logType)
            json.putOpt("module", "gsdk_login")
            json.putOpt("tag", tag)
            json.putOpt("message", message)
        }

        // The main service is looked up on every log call, and both monitors receive the same
        // JSONObject instance.
        ModuleManager.getService(IMainInternalService::class.java)!!.monitorCommonLog(
            "game_debug_monitor", json
        )
        SdkMonitorManager.monitorCommonLog("game_debug_monitor", json)
    }
}
