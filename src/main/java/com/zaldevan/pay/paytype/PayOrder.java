package com.zaldevan.pay.paytype;

import java.io.Serializable;

public class PayOrder implements Serializable {
}
