package com.zaldevan.partner.ui.ticket.bean;

import java.io.Serializable;

public class TicketAppealInfoBean implements Serializable {
}
