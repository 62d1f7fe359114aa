// Stand-in for the remote Turing verification SDK: a dialog that the user passes or fails.
package g.channel.verify

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import org.json.JSONObject

class TuringConfig(val builder: Builder) {
    var challenge = -1

    fun setChallengeCode(code: Int) {
        challenge = code
    }

    enum class RegionType { REGION_CHINA, REGION_SINGAPOER, REGION_USA_EAST }

    class Builder {
        val values = HashMap<String, Any>()

        fun appId(value: String) = apply { values["appId"] = value }
        fun appName(value: String) = apply { values["appName"] = value }
        fun appVersion(value: String) = apply { values["appVersion"] = value }
        fun language(value: String) = apply { values["language"] = value }
        fun channel(value: String) = apply { values["channel"] = value }
        fun deviceId(value: String) = apply { values["deviceId"] = value }
        fun installId(value: String) = apply { values["installId"] = value }
        fun regionType(value: RegionType) = apply { values["regionType"] = value }
        fun build(context: Context) = TuringConfig(this)
    }
}

interface VerifyCallback {
    fun onSuccess(code: Int, data: JSONObject?)
    fun onFail(code: Int, data: JSONObject?)
}

class TuringSdk private constructor() {
    lateinit var config: TuringConfig
        private set

    fun init(config: TuringConfig) = apply { this.config = config }

    fun showVerifyDialog(activity: Activity, type: Int, callback: VerifyCallback) {
        val data = JSONObject().put("challengeCode", config.challenge)
        AlertDialog.Builder(activity).setMessage("Verify: challenge ${config.challenge}")
            .setPositiveButton("Pass") { _, _ -> callback.onSuccess(0, data) }
            .setNegativeButton("Fail") { _, _ -> callback.onFail(FAILED, data) }
            .show()
    }

    companion object {
        const val FAILED = 1
        private val instance = TuringSdk()

        fun getInstance() = instance
    }
}
