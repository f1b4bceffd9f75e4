package com.solrino.library.imageloader.options;

import com.solrino.library.imageloader.ImageRequest;

/**
 * The image request builder under the name some callers import.
 */
public class ImageRequestBuilder extends ImageRequest.ImageRequestBuilder {
    public ImageRequestBuilder(String url) {
        super(url);
    }
}
