/*
 * Declares one hook, register, that accepts an object of any type as a service.
 */
package com.quanebex.tools

interface IMetaXBaseProxy {
    fun register(service: Any)
}
