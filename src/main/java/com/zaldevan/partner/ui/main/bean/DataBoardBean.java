package com.zaldevan.partner.ui.main.bean;

import java.io.Serializable;

public class DataBoardBean implements Serializable {
}
