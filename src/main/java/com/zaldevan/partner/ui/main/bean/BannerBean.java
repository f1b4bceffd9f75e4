package com.zaldevan.partner.ui.main.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
}
