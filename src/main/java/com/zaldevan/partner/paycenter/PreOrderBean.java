package com.zaldevan.partner.paycenter;

import java.io.Serializable;

public class PreOrderBean implements Serializable {
}
