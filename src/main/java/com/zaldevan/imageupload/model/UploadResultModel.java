package com.zaldevan.imageupload.model;

import java.io.Serializable;

public class UploadResultModel implements Serializable {
}
