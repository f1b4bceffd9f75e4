package com.zaldevan.partner.ui.equipment.managerlist.bean;

import java.io.Serializable;

public class EquipmentManagerListBean implements Serializable {
}
