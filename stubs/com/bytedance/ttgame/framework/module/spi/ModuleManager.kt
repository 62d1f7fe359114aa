// Stand-in for the host SDK's service registry, where the host registers its services by type.
package com.bytedance.ttgame.framework.module.spi

object ModuleManager {
    private val services = HashMap<Class<*>, Any>()

    fun <T : Any> registerService(type: Class<T>, service: T) {
        services[type] = service
    }

    fun <T> getService(type: Class<T>): T? = type.cast(services[type])
}
