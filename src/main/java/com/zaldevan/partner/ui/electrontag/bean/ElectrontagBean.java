package com.zaldevan.partner.ui.electrontag.bean;

import java.io.Serializable;

public class ElectrontagBean implements Serializable {
}
