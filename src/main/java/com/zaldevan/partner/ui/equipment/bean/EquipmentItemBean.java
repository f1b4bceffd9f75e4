package com.zaldevan.partner.ui.equipment.bean;

import java.io.Serializable;

public class EquipmentItemBean implements Serializable {
}
