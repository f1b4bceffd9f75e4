package com.solrino.base.g;

import com.solrino.base.pojo.FaceSignStatusBean;
import com.solrino.library.http.HttpCallback;

/**
 * Loads a FaceSignStatusBean for the home model (notify id 16034).
 */
public class BaseDataLoader extends HomeLoader {
    public BaseDataLoader(HttpCallback callback) {
        super(callback, "https://auction-api.example/home/faceSignStatus", 16034, FaceSignStatusBean.class);
    }
}
