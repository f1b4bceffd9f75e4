/*
 * Lists three timer states: START, PAUSE and FINISH.
 */
package car.wuba.saas.media.video.zenvelor.recordview;

public enum TimerState {

    START,

    PAUSE,

    FINISH
}
