package com.zaldevan.partner.ui.register.view;

import java.io.Serializable;

public class CityBean implements Serializable {
}
