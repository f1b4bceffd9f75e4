package com.zaldevan.share.shareservice;

import java.io.Serializable;

public class ShareInfo implements Serializable {
}
