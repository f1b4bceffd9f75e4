/*
 * Int codes for four message kinds, valued 1 to 4, and two result codes, 100 and 200.
 */
package car.wuba.saas.media.video.common;

public interface Constant {
    int MSG_CANCEL = 4;
    int MSG_SUCCESS = 1;
    int MSG_ERROR = 2;
    int MSG_PROGRESS = 3;

    int RESULT_OK_SECOND = 200;
    int RESULT_OK_FIRST = 100;
}
