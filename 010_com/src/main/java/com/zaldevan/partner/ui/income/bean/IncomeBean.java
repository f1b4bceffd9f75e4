package com.zaldevan.partner.ui.income.bean;

import java.io.Serializable;

public class IncomeBean implements Serializable {
}
