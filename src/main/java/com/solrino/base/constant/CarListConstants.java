package com.solrino.base.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 车源列表：服务地址与列表类型（0 商家车源、1 第三方车源、2 包打车、3 订阅车源）
 */
public final class CarListConstants {
    /** 拍卖服务（关注）。 */
    public static final String URL_AUCTION_ROOT = "https://auction-api.example/";
    /** 推荐服务（不感兴趣）。 */
    public static final String BASE_URL = "https://auction-api.example/";

    public static final int TYPE_MERCHANT = 0;
    public static final int TYPE_THIRD = 1;
    public static final int TYPE_PACKAGE = 2;
    public static final int TYPE_SUBSCRIBE = 3;

    private CarListConstants() {
    }

    @IntDef({TYPE_MERCHANT, TYPE_THIRD, TYPE_PACKAGE, TYPE_SUBSCRIBE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TableType {
    }
}
