/*
 * Drives showSharkProcessingDialog through the stub TuringSdk. It checks the TuringConfig built
 * from the registered service, app info, locale and TeaAgent ids, the challenge and region
 * mappings, and how dialog outcomes and null arguments reach the callback.
 */
package g.channel.verify

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import com.bytedance.ttgame.main.internal.SdkConfig
import com.ss.android.common.applog.TeaAgent
import g.channel.verify.TuringConfig.RegionType.*
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SharkHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val results = ArrayList<String>()
    private val callback = object : SharkHelper.SharkCallback {
        override fun onSuccess() {
            results += "success"
        }

        override fun onFail(code: Int, data: JSONObject?, callback: SharkHelper.SharkCallback?) {
            // Records the code, the challengeCode in data or null, and whether the callback handed
            // back is this same object.
            results += "fail $code ${data?.get("challengeCode")} ${callback === this}"
        }
    }

    private fun show(serverSharkCode: Int, serverRegion: Int, button: Int? = null): TuringConfig {
        // A new service replaces any earlier one, so this call reads this region.
        TestService(SdkConfig("app-1", "channel-1", serverRegion))
        SharkHelper.showSharkProcessingDialog(activity, serverSharkCode, callback)
        button?.let { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(it).performClick() }
        // Button clicks reach their listeners as main-looper messages, so the callback runs only
        // after idling.
        shadowOf(activity.mainLooper).idle()
        return TuringSdk.getInstance().config
    }

    @Test
    fun buildsTheConfigOfTheServiceAndReportsPassOrFail() {
        activity.applicationInfo.nonLocalizedLabel = "Game"
        // AppInfo reads these through loadLabel and getPackageInfo, which gives appName Game and
        // appVersion 2.3.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName)
            .versionName = "2.3"
        // Region 0 maps to REGION_CHINA and code -30001 to challenge 1105; -30002 below maps to
        // 1104.
        val config = show(-30001, 0, BUTTON_POSITIVE)
        val values = mapOf("appId" to "app-1", "appName" to "Game", "appVersion" to "2.3",
            "language" to Locale.getDefault().language, "channel" to "channel-1",
            "deviceId" to TeaAgent.getServerDeviceId(), "installId" to TeaAgent.getInstallId(),
            "regionType" to REGION_CHINA)
        assertEquals(values to 1105, config.builder.values to config.challenge)
        show(-30002, 0, BUTTON_NEGATIVE)
        assertEquals(listOf("success", "fail ${TuringSdk.FAILED} 1104 true"), results)
    }

    @Test
    fun mapsOtherCodesAndRegions() {
        // Region 99 also yields REGION_SINGAPOER, and code 12345 leaves the challenge at -1.
        for ((region, type) in listOf(20 to REGION_USA_EAST, 10 to REGION_SINGAPOER, 99 to REGION_SINGAPOER)) {
            val config = show(12345, region)
            assertEquals(-1 to type, config.challenge to config.builder.values["regionType"])
        }
    }

    @Test
    fun nullCallbackDoesNothingAndNullActivityFailsAtOnce() {
        SharkHelper.showSharkProcessingDialog(activity, -30001, null)
        assertEquals(null, ShadowDialog.getLatestDialog())
        SharkHelper.showSharkProcessingDialog(null, -30001, callback)
        // A null activity gives onFail with -1 and null data at once; the null callback above
        // added nothing.
        assertEquals(listOf("fail -1 null true"), results)
    }
}
