package com.zaldevan.networkchecklib.model;

import java.io.Serializable;

public class NetworkBand implements Serializable {
}
