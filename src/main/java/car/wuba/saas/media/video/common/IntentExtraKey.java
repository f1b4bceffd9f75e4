/*
 * String keys for Intent extras. The sending and receiving sides must use the same constant. The
 * spellings mix camelCase and snake_case, so copy them exactly and never retype them.
 */
package car.wuba.saas.media.video.common;

public interface IntentExtraKey {
    String PIC_DATA = "picData";
    String ADAPTER_POSITION = "adapterPosition";
    String DATA_POSITION = "dataPosition";
    String SELECTED_PIC_DATA = "selectedPicData";
    String SELECT_MODE = "selectMode";
    String GALLERY_PROXY = "galleryProxy";
    String PHOTO_HYBRID_VO = "photo_hybrid_vo";
    String MEDIA_HYBRID_VO = "media_hybrid_vo";
    String PREVIEW_DATA = "previewData";
    String MAX_PIC_NUM = "maxPicNum";
    String MAX_VIDEO_NUM = "maxVideoNum";
    String CALLBACK = "callback";
    String SELECT_DESC ="select_desc";
    String SHOW_TAKE_PHOTO = "showTakePhoto";
    String IS_NEED_TAKING_PIC = "is_need_taking_pic"; // 是否需要拍照功能
}
