/*
 * Shows a verification challenge dialog for a code sent by the server and reports the result to a
 * caller's SharkCallback. showSharkProcessingDialog builds a config from the main service's SDK
 * settings, app name and version, default locale, and device and install IDs. It then initialises
 * the SDK singleton with that config, maps the server code to a challenge code and opens the
 * dialog. The dialog's success and failure results go back to the callback, and a failure carries
 * the dialog's code and data.
 */
package g.channel.verify

import android.app.Activity
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.ss.android.common.applog.TeaAgent
import g.base.AppInfo
import org.json.JSONObject
import timber.log.Timber
import java.util.Locale

object SharkHelper {
    private const val TAG = "SharkProcessingHelper"

    @JvmStatic
    fun showSharkProcessingDialog(
        activity: Activity?, serverSharkCode: Int, callback: SharkCallback?
    ) {
        Timber.tag(TAG).d("showSharkProcessingDialog -> activity: $activity, serverSharkCode: $serverSharkCode, callback: $callback")
        // With no callback nothing happens at all, and with no activity the callback fails at once
        // with code -1 and null data.
        callback?:return
        activity ?: return callback.onFail(-1, null, callback)

        val turingConfig = TuringConfig.Builder()
            .appId(ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.appId).appName(
                AppInfo.getAppName(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
            ).appVersion("${AppInfo.getAppVersion(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)}")
            .language(
                Locale.getDefault().language
            )
            .channel(ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel)
            .deviceId(TeaAgent.getServerDeviceId()).installId(TeaAgent.getInstallId())
            .regionType(
                toRegionType(
                    ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.serverRegion
                ).also { Timber.tag(TAG).d("showSharkProcessingDialog -> regionType: $it") }
            ).build(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)

        // A new config is built and passed to init on every call, before the challenge code is set
        // on the resulting config.
        val turingSdk = TuringSdk.getInstance().init(turingConfig)
        val challengeCode = toChallengeCode(serverSharkCode)
        Timber.tag(TAG).d("showSharkProcessingDialog -> challengeCode: $challengeCode")
        // Unmapped server codes still set -1 here, and the dialog is opened anyway.
        turingSdk.config.setChallengeCode(challengeCode)

        turingSdk.showVerifyDialog(
            activity, 2, object : VerifyCallback {
                override fun onSuccess(code: Int, data: JSONObject?) {
                    Timber.tag(TAG).d("showSharkProcessingDialog -> showVerifyDialog -> onSuccess -> code: $code, json: $data")
                    callback.onSuccess()
                }

                override fun onFail(code: Int, data: JSONObject?) {
                    Timber.tag(TAG).d("showSharkProcessingDialog -> showVerifyDialog -> onFail -> code: $code, json: $data")
                    callback.onFail(code, data, callback)
                }
            })
    }

    /**
     * On failure the callback is passed back to itself as the third argument, both for a missing
     * activity and for a dialog failure.
     */
    interface SharkCallback {
        fun onSuccess()
        fun onFail(code: Int, data: JSONObject?, callback: SharkCallback?)
    }

    /**
     * Only these two server codes map to a challenge, so any other value, including 0, yields -1.
     */
    private fun toChallengeCode(serverSharkCode: Int) = when (serverSharkCode) {
        -30001 -> 1105
        -30002 -> 1104
        else -> -1
    }

    /**
     * Any server region other than 0, 10 or 20 falls back to the same Singapore type that 10 maps
     * to.
     */
    private fun toRegionType(serverRegion: Int) = when (serverRegion) {
        0 -> TuringConfig.RegionType.REGION_CHINA
        10 -> TuringConfig.RegionType.REGION_SINGAPOER
        20 -> TuringConfig.RegionType.REGION_USA_EAST
        else -> TuringConfig.RegionType.REGION_SINGAPOER
    }
}
