package com.zaldevan.partner.ui.backflow.bean;

import java.io.Serializable;

public class BackFlowDetailBean implements Serializable {
}
