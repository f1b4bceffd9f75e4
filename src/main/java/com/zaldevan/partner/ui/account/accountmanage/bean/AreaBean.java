package com.zaldevan.partner.ui.account.accountmanage.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {
}
