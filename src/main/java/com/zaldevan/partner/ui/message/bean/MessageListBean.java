package com.zaldevan.partner.ui.message.bean;

import java.io.Serializable;

public class MessageListBean implements Serializable {
}
