package com.zaldevan.partner.ui.cashout.bean;

import java.io.Serializable;

public class CashAccount implements Serializable {
}
