/*
 * Declares presenter actions: the hooks onResume and onDestroys, plus capture, delete, refresh and
 * show.
 */
package com.talrator.rrc58_vr.presenter

interface IVrPresenter {

    fun onResume()

    fun onDestroys()

    fun capture()

    fun delete()

    fun refresh()

    fun show()
}
