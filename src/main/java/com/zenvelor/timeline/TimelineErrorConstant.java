/*
 * Integer error codes that the timeline classes pass to CodeMessageException alongside a message.
 * Related codes sit in consecutive blocks: version, timeline, stage-list and action errors; then
 * stage and resource errors; then id and path registration errors.
 */
package com.zenvelor.timeline;

import com.zenvelor.core.IUnProguard;

public interface TimelineErrorConstant extends IUnProguard {
    int ERROR_CODE_VERSION_ILLEGAL              = 196865;
    int ERROR_CODE_VERSION_NOT_SUPPORT          = 196866;

    int ERROR_CODE_CYCLE_LENGTH_ILLEGAL         = 196867;
    int ERROR_CODE_TIMELINE_TYPE_ILLEGAL        = 196868;
    int ERROR_CODE_STAGE_NULL                   = 196869;
    int ERROR_CODE_STAGE_ID_CONFLICT            = 196870;
    int ERROR_CODE_BUILD_TIMELINE_ERROR         = 196871;
    int ERROR_CODE_ACTION_ERROR                 = 196872;
    int ERROR_CODE_ACTION_NULL                  = 196873;
    int ERROR_CODE_ACTION_NAME_NULL             = 196874;
    int ERROR_CODE_ACTION_BASE_ERROR            = 196875;
    int ERROR_CODE_ACTION_ID_CONFLICT           = 196876;
    int ERROR_CODE_ACTION_NOT_FOUND             = 196877;
    int ERROR_CODE_ACTION_NOT_NULL              = 196878;
    int ERROR_CODE_LOCK_ERROR                   = 196879;
    int ERROR_CODE_STATE_ERROR                  = 196880;

    /**
     * Thrown by MusicStage.parseStageId when the stage JSON lacks an id.
     */
    int ERROR_CODE_STAGE_ID_NULL                = 197121;


    /**
     * MusicStage raises these for an unknown or unreadable audio resource, an out-of-range start
     * point or length, and a missing or failed grabber.
     */
    int ERROR_CODE_RESOURCE_PATH_NULL           = 197122;
    int ERROR_CODE_RESOURCE_PATH_ILLEGAL        = 197123;
    int ERROR_CODE_RESOURCE_PARSE_ERROR         = 197124;
    int ERROR_CODE_RESOURCE_START_POINT_ILLEGAL = 197125;
    int ERROR_CODE_RESOURCE_LENGTH_ILLEGAL      = 197126;
    int ERROR_CODE_BASE_NULL                    = 197127;
    int ERROR_CODE_BASE_ILLEGAL                 = 197128;
    int ERROR_CODE_GRABBER_NOT_FOUND            = 197129;
    int ERROR_CODE_GRABBER_GENERATE_ERROR       = 197130;
    int ERROR_CODE_STAGE_NAME_NULL              = 197131;
    int ERROR_CODE_STAGE_NOT_FOUND              = 197133;
    int ERROR_CODE_STAGE_NO_TIMELINE            = 197134;

    int ERROR_CODE_RESOURCE_ILLEGAL             = 131596;

    /**
     * Raised by ResourceManager when an id or path is empty, or when a text resource has a
     * negative size.
     */
    int ERROR_CODE_ID_PATH_ILLEGAL              = 197377;

}
