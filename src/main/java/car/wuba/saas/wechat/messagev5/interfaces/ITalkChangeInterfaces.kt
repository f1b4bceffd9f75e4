/*
 * Callback contract for pushing talk changes into the UI: one call takes a whole list, the rest
 * take a single Talk.
 */
package car.wuba.saas.wechat.messagev5.interfaces

import com.common.gmacs.parse.talk.Talk
import com.dortefen.wchat.logic.talk.vm.ITalk

interface ITalkChangeInterfaces {
    //更新uI
    fun updateConversationsUI(modes: List<ITalk>)
    /*更新webChat的言谈信息*/
    fun updatePTFKUI(talk:Talk)
    /*更新webChat的言谈信息*/
    fun updateXTXXUI(talk:Talk)
    /*更新webChat的言谈信息*/
    fun updateYXFKUI(talk:Talk)
    /*更新报表*/
    fun updateReportUI(talk:Talk)
}
