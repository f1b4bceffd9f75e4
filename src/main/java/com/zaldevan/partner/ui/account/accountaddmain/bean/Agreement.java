package com.zaldevan.partner.ui.account.accountaddmain.bean;

import java.io.Serializable;

public class Agreement implements Serializable {
}
