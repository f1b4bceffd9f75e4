package com.zaldevan.partner.ui.carclue.bean;

import java.io.Serializable;

public class CarClueCountBean implements Serializable {
}
