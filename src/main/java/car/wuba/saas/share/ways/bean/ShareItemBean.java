package car.wuba.saas.share.ways.bean;

import car.wuba.saas.share.model.ShareEntity;

/**
 * Adapts a ShareEntity into a per-platform item type T.
 */
public interface ShareItemBean<T> {
    /**
     * 转换成具体的对象类型
     * @param shareEntry ShareEntry
     * @return 转换成为需要的对象类型
     */
    T convert(ShareEntity shareEntry);
}
