/*
 * Declares one callback, channleLook, which receives an integer type.
 */
package com.evnero.homemodule.view.viewholder

interface LookRuleLinstener {
    fun channleLook(type:Int)
}
