/*
 * Supplies the app's private "tt_game" SharedPreferences as a function object, looking up the main
 * service's app context again on each invocation.
 */
package g.channel.verify

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

private object PrefsProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences = ModuleManager.getService(
        IMainInternalService::class.java
    )!!.appContext.getSharedPreferences("tt_game", Context.MODE_PRIVATE)
}
