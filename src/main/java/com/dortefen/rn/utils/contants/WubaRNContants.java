/*
 * Holds the event names shared with the React Native side, plus one fallback value. Interface
 * fields are implicitly public static final, so any implementer or importer sees these as
 * compile-time constants.
 */
package com.dortefen.rn.utils.contants;

public interface WubaRNContants {

    String EVENT_FRAGMENT_VISIBLE = "fragment_visible";
    String EVENT_PREPARE_FINISH_PAGE = "prepare_finish_page";//rn中定义的固定事件
    String EVENT_RN_WILL_RESUME = "view_will_resume";//事件：容器onResume之前
    String EVENT_RN_RESUMED = "view_resume";//事件：容器onResume之后
    String EVENT_RN_WILL_PAUSE = "view_will_pause";//事件：容器onPause之前
    String EVENT_RN_PAUSED = "view_pause";//事件：容器onPause之后
    /**
     * Plain fallback string rather than an event name.
     */
    String BEI_DOU_UNKNOWN = "unknown";
    String EVENT_SPEECH_RECOGNITION = "voice_record_event";
    /**
     * Camel-cased, unlike the snake-case event names above.
     */
    String RCT_DID_BUTTON_SELECTED_EVENT = "RCTDidButtonSelectedEvent";

}
