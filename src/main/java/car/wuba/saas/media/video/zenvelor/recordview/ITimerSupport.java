/*
 * Control calls for a recording timer: start, pause, resume, stop and reset.
 */
package car.wuba.saas.media.video.zenvelor.recordview;

/**
 * 录制控制器功能接口.
 */
public interface ITimerSupport {
    void start();

    void pause();

    void resume();

    void stop();

    void reset();
}
