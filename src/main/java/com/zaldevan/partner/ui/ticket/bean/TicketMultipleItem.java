/*
 * Defines four distinct int item-type constants, 1 to 4, for MultiItemEntity implementations to
 * return.
 */
package com.zaldevan.partner.ui.ticket.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface TicketMultipleItem extends MultiItemEntity {
    int TYPE_HEADER = 1;
    int TYPE_PROBLEM_DES = 2;
    int TYPE_RECORD_COMM = 3;
    int TYPE_DETAIL_TITLE = 4;
}
