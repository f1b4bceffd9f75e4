package com.zaldevan.partner.ui.workorder.bean;

import java.io.Serializable;

public class WorkOrderDetailBean implements Serializable {
}
