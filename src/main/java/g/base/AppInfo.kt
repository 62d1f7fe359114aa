/*
 * Reads the app's display label and version name from the package manager of any given context.
 */
package g.base

import android.content.Context

object AppInfo {
    @JvmStatic
    fun getAppName(context: Context) =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    @JvmStatic
    fun getAppVersion(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
