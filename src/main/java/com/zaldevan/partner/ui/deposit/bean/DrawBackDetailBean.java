package com.zaldevan.partner.ui.deposit.bean;

import java.io.Serializable;

public class DrawBackDetailBean implements Serializable {
}
