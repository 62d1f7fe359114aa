// Stand-in for the device-register service: ids made on this device, kept for the process.
package com.ss.android.common.applog

import java.util.UUID

object TeaAgent {
    private val serverDeviceId = UUID.randomUUID().toString()
    private val installId = UUID.randomUUID().toString()

    fun getServerDeviceId() = serverDeviceId

    fun getInstallId() = installId
}
