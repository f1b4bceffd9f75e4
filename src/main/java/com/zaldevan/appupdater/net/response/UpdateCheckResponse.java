package com.zaldevan.appupdater.net.response;

import java.io.Serializable;

public class UpdateCheckResponse implements Serializable {
}
