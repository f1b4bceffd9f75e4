package com.solrino.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐车"不感兴趣"的原因标签
 */
public class DislikeReasonLabelBean {
    private List<String> labelList;

    public List<String> getLabelList() {
        return labelList == null ? new ArrayList<>() : labelList;
    }
}
