package com.zaldevan.partner.ui.goods.list.bean;

import java.io.Serializable;

public class GoodsDetailsBean implements Serializable {
}
