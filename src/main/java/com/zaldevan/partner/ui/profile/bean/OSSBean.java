package com.zaldevan.partner.ui.profile.bean;

import java.io.Serializable;

public class OSSBean implements Serializable {
}
