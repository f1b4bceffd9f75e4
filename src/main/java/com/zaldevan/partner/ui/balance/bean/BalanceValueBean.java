package com.zaldevan.partner.ui.balance.bean;

import java.io.Serializable;

public class BalanceValueBean implements Serializable {
}
