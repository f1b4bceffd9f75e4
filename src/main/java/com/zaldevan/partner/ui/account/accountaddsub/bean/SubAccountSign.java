package com.zaldevan.partner.ui.account.accountaddsub.bean;

import java.io.Serializable;

public class SubAccountSign implements Serializable {
}
