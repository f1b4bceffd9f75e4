package com.zaldevan.pay.paytype.applet;

import java.io.Serializable;

public class AppletCallbackMessage implements Serializable {
}
