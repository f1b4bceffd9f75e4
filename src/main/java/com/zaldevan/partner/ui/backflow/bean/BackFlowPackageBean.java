package com.zaldevan.partner.ui.backflow.bean;

import java.io.Serializable;

public class BackFlowPackageBean implements Serializable {
}
