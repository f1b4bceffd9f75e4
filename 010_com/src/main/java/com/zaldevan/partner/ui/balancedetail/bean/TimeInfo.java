package com.zaldevan.partner.ui.balancedetail.bean;

import java.io.Serializable;

public class TimeInfo implements Serializable {
}
