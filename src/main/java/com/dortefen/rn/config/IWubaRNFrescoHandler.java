package com.dortefen.rn.config;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * RN模块Fresco图片加载的配置
 */
public interface IWubaRNFrescoHandler {

    /**
     * @return 返回配置的ImagePipelineConfig
     */
    ImagePipelineConfig getFrescoConfig();
}
