/*
 * Records the account the user tapped in the list as CashAccountActivity's cashAccountBean.
 */
package com.zaldevan.partner.ui.cashout.view

import com.zaldevan.partner.ui.cashout.bean.CashAccountBean

class CashAccountBeanClickListener(private val activity: CashAccountActivity) : CashAccontAdapter.OnItemClickListener {
    override fun onItemClick(bean: CashAccountBean) {
        activity.cashAccountBean = bean
    }
}
