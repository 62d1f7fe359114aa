/*
 * Checks that each DebugLog level writes through Timber to the Android log and reports the same
 * event to the host service and to SdkMonitorManager, in call order. TestService registers itself
 * when built, so building one is the whole setup. The last test runs outside Robolectric with no
 * service registered.
 */
package g.channel.verify

import android.util.Log
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.SdkConfig
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

/** The host's main service; it registers itself. */
class TestService(override val sdkConfig: SdkConfig = SdkConfig("app-1", "channel-1", 0)) :
    IMainInternalService {
    /**
     * Each monitorCommonLog call, kept as service name and JSON text, in arrival order.
     */
    val reported = ArrayList<String>()
    override val appContext get() = RuntimeEnvironment.getApplication()

    override fun monitorCommonLog(serviceName: String, json: JSONObject) {
        reported += "$serviceName $json"
    }

    /**
     * The registry keeps one service per type, so each new TestService replaces the one before.
     */
    init {
        ModuleManager.registerService(IMainInternalService::class.java, this)
    }
}

@RunWith(RobolectricTestRunner::class)
class DebugLogTest {
    /**
     * Timber's trees are global, so uprooting first drops any planted earlier; DebugTree then
     * sends output to the Android log, where ShadowLog records it.
     */
    private val service = TestService().also { Timber.uprootAll(); Timber.plant(Timber.DebugTree()) }

    @Test
    fun everyLevelLogsAndReportsToBothMonitorsUnlessTheFormatFails() {
        DebugLog.v("Tag", "msg")
        DebugLog.v("Tag", "%s", "fmt")
        DebugLog.d("Tag", "msg")
        DebugLog.d("Tag", "%s", "fmt")
        DebugLog.i("Tag", "msg")
        DebugLog.i("Tag", "%s", "fmt")
        DebugLog.w("Tag", "msg")
        DebugLog.w("Tag", "%s", "fmt")
        DebugLog.e("Tag", "msg")
        DebugLog.e("Tag", "%s", "fmt")
        // Passing a String for %d makes the format throw, and the counts below show that this call
        // neither logs nor reports.
        assertThrows(IllegalArgumentException::class.java) { DebugLog.w("Tag", "%d", "x") }

        val types = listOf("VERBOSE", "DEBUG", "INFO", "WARN", "ERROR").flatMap { listOf(it, it) }
        val logs = ShadowLog.getLogsForTag("Tag")
        // Android's levels run consecutively from VERBOSE (2), so index 5 gives 2 + 5/2 = 4, which
        // is INFO, with the formatted text fmt.
        assertEquals(types.indices.map { Log.VERBOSE + it / 2 to listOf("msg", "fmt")[it % 2] },
            logs.map { it.type to it.msg })
        val expected = types.zip(logs) { type, log ->
            "game_debug_monitor " + JSONObject().put("logType", type).put("module", "gsdk_login")
                .put("tag", "Tag").put("message", log.msg)
        }
        assertEquals(expected, service.reported)
        assertEquals(expected, ShadowLog.getLogsForTag(SdkMonitorManager.TAG).map { it.msg })
    }
}

/** Outside Robolectric's sandbox, where the tests above register theirs, no service is. */
class DebugLogWithoutServiceTest {
    @Test
    fun throwsAfterTimberHasLogged() {
        val logged = ArrayList<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logged += "$tag $message"
            }
        })
        assertThrows(NullPointerException::class.java) { DebugLog.e("Tag", "lost") }
        assertEquals(listOf("Tag lost"), logged)
    }
}
