package com.zaldevan.partner.ui.compensation.detail.bean;

import java.io.Serializable;

public class CompensationBean implements Serializable {
}
