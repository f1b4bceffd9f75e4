/*
 * Collects the metrics of one playback session and turns them into values ready for a report.
 * openVideo, startStick and pauseViewingVideo set timestamps from SystemClock.elapsedRealtime, and
 * preparedVideo, playingVideo, stopStick, startViewingVideo and stopViewingVideo turn the
 * differences into seconds. playingVideo also copies size, duration, frame rate and bitrate from
 * the player, while addFps builds a sample list whose average and variance are computed when their
 * getters are called. stopViewingVideo sets the viewing time and the success flag that
 * isInvalidData and getPlayeSuccess read, so it must run before they are used. Duration getters
 * return two-decimal strings from formatDouble.
 */
package com.dortefen.wplayer.statistics;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.wplayer.player.IMediaPlayer;
import com.dortefen.wplayer.player.MediaInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StatisticsPlayerData {

    public static final String PROXY_HOST = "127.0.0.1";
    public static final int DEFAULT_VALUE = 0;
    public static final String UNKNOWN = "unknown";
    private static final String INVALID_VALUE = "0";
    /**
     * Sessions shorter than these minimums that never reach playback are not counted as failures;
     * see statisticsError and isInvalidData.
     */
    private static final int VIDEO_ERROR_MIN_TIME = 9; // 点播播放失败有效时间最小值,单位是秒
    private static final int LIVE_ERROR_MIN_TIME = 6; // 直播播放失败有效时间最小值,单位是秒

    private String url_video; // 视频源地址
    private float playerReadyDuration = DEFAULT_VALUE; // 拉动画面的时间,单位是秒，保留2位精度
    private float videoReadyDuration = DEFAULT_VALUE; // 视频准备播放的时间,单位是秒，保留2位精度
    private float stickDuration = DEFAULT_VALUE; // 卡顿时间，单位是秒，保留2位精度
    private float totalViewingDuration = DEFAULT_VALUE; // 总的观看时间， 单位是秒，保留2位精度
    private float totalVideoDuration = DEFAULT_VALUE; // 总的视频时间，单位是秒，保留2位精度
    private float fpsVideo = DEFAULT_VALUE; // 视频帧率
    private long bitRateVideo = DEFAULT_VALUE; // 视频比特率
    private int widthVideo = DEFAULT_VALUE; // 视频分辨率-宽
    private int heightVideo = DEFAULT_VALUE; // 视频分辨率-高
    private String clientVersion = "2.4.9.5"; // 客户端版本号
    private int playerType;
    /**
     * Only statisticsError sets this: "1" when the session counts as a failure, "0" otherwise; it
     * stays "unknown" until stopViewingVideo runs.
     */
    private String playeSuccess = UNKNOWN; // 播放结果，unknown:初始化
    private int stickTimes = 0; // 卡顿次数
    private int videoType = 0; // 直播、点播，0:点播，1:直播
    private boolean isLive = false; // 是否为直播
    /**
     * -1 means "not computed yet"; the getters report any negative value as "unknown".
     */
    private float videoFpsShake = -1; //帧率抖动
    private float videoFpsAvg = -1; //平均帧率
    private List<Float> fpsList = new ArrayList<>();
    /**
     * These timestamps hold elapsedRealtime milliseconds while a phase is open and -1 otherwise;
     * methods test for <= 0 so they skip closing a phase that was never opened.
     */
    private long openMillis = -1; // 调用openVideo的时间
    private long stickStartMillis = -1;
    private long pauseViewMillis = -1;
    /**
     * Total paused time in seconds, subtracted from the viewing time in stopViewingVideo.
     */
    private float pauseViewDuration = 0;
    /**
     * Viewing time before pauses are subtracted, kept from the last stopViewingVideo so
     * isInvalidData can compare it with the minimum; it is 0 until then.
     */
    private float mTotalTime = 0F;

    public String getUrl_video() {
        return url_video;
    }

    public void setUrl_video(String url_video) {
        // Any local proxy prefix is stripped before storing, so the getter returns only the
        // backend part of the address.
        this.url_video = getRealUrl(url_video);
    }

    private String getRealUrl(String url) {
        // Empty addresses and local file addresses are returned unchanged.
        if (TextUtils.isEmpty(url) || url.startsWith("file:")) {
            return url;
        }

        // For an address containing PROXY_HOST, everything up to and including the first '/' at
        // index 10 or later is dropped; starting at 10 skips the "//" after a scheme such as
        // "http:". If no such slash exists, indexOf gives -1, start becomes 0 and the whole
        // address is kept.
        if (url.contains(PROXY_HOST)) {
            // 去除代理部分的前缀，只输出后端返回的url部分
            int start = url.indexOf("/", 10) + 1;
            url = url.substring(start);
        }
        return url;
    }

    public String getPlayerReadyDuration() {
        return formatDouble(playerReadyDuration);
    }

    public void setPlayerReadyDuration(float playerReadyDuration) {
        this.playerReadyDuration = playerReadyDuration;
    }

    public String getVideoReadyDuration() {
        return formatDouble(videoReadyDuration);
    }

    public void setVideoReadyDuration(float videoReadyDuration) {
        this.videoReadyDuration = videoReadyDuration;
    }

    public String getStickDuration() {
        return formatDouble(stickDuration);
    }

    public void setStickDuration(float stickDuration) {
        this.stickDuration = stickDuration;
    }

    public String getTotalViewingDuration() {
        return formatDouble(totalViewingDuration);
    }

    public void setTotalViewingDuration(float totalViewingDuration) {
        this.totalViewingDuration = totalViewingDuration;
    }

    public String getTotalVideoDuration() {
        return formatDouble(totalVideoDuration);
    }

    public void setTotalVideoDuration(float totalVideoDuration) {
        this.totalVideoDuration = totalVideoDuration;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /**
     * When the media info gave no positive frame rate, the mean of the addFps samples is used and
     * written into fpsVideo, so later calls return that value; with no samples the stored value is
     * formatted as is, e.g. "0.00".
     */
    public String getFpsVideo() {
        if (fpsVideo <= 0) {
            calculateFpsAvg();
            Log.d("StatisticsPlayerData", "getFpsVideo, fpsVideo:" + fpsVideo + ",videoFpsAvg:" + videoFpsAvg);
            if (!isVideoFpsAvgInvalid()) {
                fpsVideo = videoFpsAvg;
            }
        }
        return formatDouble(fpsVideo);
    }

    public void setFpsVideo(float fpsVideo) {
        this.fpsVideo = fpsVideo;
    }

    public long getBitRateVideo() {
        return bitRateVideo;
    }

    public void setBitRateVideo(long bitRateVideo) {
        this.bitRateVideo = bitRateVideo;
    }

    public int getWidthVideo() {
        return widthVideo;
    }

    public void setWidthVideo(int widthVideo) {
        this.widthVideo = widthVideo;
    }

    public int getHeightVideo() {
        return heightVideo;
    }

    public void setHeightVideo(int heightVideo) {
        this.heightVideo = heightVideo;
    }

    public String getClientVersion() {
        return TextUtils.isEmpty(clientVersion) ? UNKNOWN : clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void openVideo() {
        openMillis = SystemClock.elapsedRealtime();
    }

    /**
     * Example: openVideo at 1000 ms and preparedVideo at 2350 ms give a playerReadyDuration of
     * 1.35 s. Without an earlier openVideo call nothing is recorded.
     */
    public void preparedVideo() {
        // 计算拉动画面的时间
        if (openMillis <= 0) {
            return;
        }
        long diff = SystemClock.elapsedRealtime() - openMillis;
        // A zero or negative difference leaves the previous value in place.
        if (diff > 0) {
            setPlayerReadyDuration(diff / 1000f);
        }
    }

    /**
     * Called when playback starts: it records the time since openVideo as videoReadyDuration,
     * which marks the session as having shown a picture, then reads stream properties from the
     * player.
     */
    public void playingVideo(IMediaPlayer iMediaPlayer) {
        calculateVideoReadyDuration();
        dealWithMediaInfo(iMediaPlayer);
    }

    private void dealWithMediaInfo(IMediaPlayer iMediaPlayer) {
        MediaInfo mediaInfo = iMediaPlayer.getMediaInfo();
        setWidthVideo(iMediaPlayer.getVideoWidth());
        setHeightVideo(iMediaPlayer.getVideoHeight());
        // Dividing by 1000 stores the duration in seconds, like the other durations.
        setTotalVideoDuration(iMediaPlayer.getDuration() / 1000f);

        // Size and duration come from the player itself, so they are recorded even without media
        // info; only frame rate and bitrate need it.
        if (mediaInfo == null) {
            return;
        }

        setFpsVideo(mediaInfo.getFps());
        setBitRateVideo(mediaInfo.getBitrate());
    }

    private void calculateVideoReadyDuration() {
        // 计算视频准备播放的时间
        if (openMillis <= 0) {
            return;
        }
        long diff = SystemClock.elapsedRealtime() - openMillis;
        if (diff > 0) {
            setVideoReadyDuration(diff / 1000f);
        }
    }

    /**
     * True while playingVideo has not recorded a positive ready time, meaning no picture has been
     * shown.
     */
    private boolean isVideoReadyDurationInvaild() {
        return videoReadyDuration - 0 <= 0;
    }

    /**
     * Each call counts one stall and restarts the stall timer; a second call before stopStick
     * replaces the first start time.
     */
    public void startStick() {
        stickStartMillis = SystemClock.elapsedRealtime();
        stickTimes += 1;
    }

    public void stopStick() {
        if (stickStartMillis <= 0) {
            return;
        }
        long diff = SystemClock.elapsedRealtime() - stickStartMillis;
        // A negative difference clears the timestamp without adding time.
        if (diff < 0) {
            stickStartMillis = -1;
            return;
        }
        // Stall time adds up across stalls: 1.2 s and then 0.8 s give "2.00".
        setStickDuration(stickDuration + diff / 1000f);
        stickStartMillis = -1;
    }

    /**
     * For stalls measured outside this class: stickTime is in milliseconds, added as seconds, and
     * counts as one stall, e.g. 1500 adds 1.5 s.
     */
    public void setLiveStickTime(long stickTime) {
        stickDuration += stickTime / 1000f;
        stickTimes++;
    }

    /**
     * Closes an open pause and adds its length to pauseViewDuration; does nothing if no pause is
     * pending.
     */
    public void startViewingVideo() {
        if (pauseViewMillis <= 0) {
            return;
        }
        long diff = SystemClock.elapsedRealtime() - pauseViewMillis;
        if (diff > 0) {
            pauseViewDuration += (diff / 1000f);
        }
        pauseViewMillis = -1;
    }

    /**
     * Ending any open stall here keeps paused time out of stickDuration.
     */
    public void pauseViewingVideo() {
        pauseViewMillis = SystemClock.elapsedRealtime();
        stopStick();
    }

    public void stopViewingVideo() {
        if (openMillis <= 0) {
            return;
        }

        // Any pending pause is closed first so it is included in pauseViewDuration before the
        // subtraction.
        startViewingVideo();
        long diff = SystemClock.elapsedRealtime() - openMillis;
        if (diff <= 0) {
            return;
        }

        // The failure check uses the time before pauses are removed. Example: opened 20 s ago with
        // 5 s paused gives 20 to statisticsError and stores 15 as totalViewingDuration.
        float time = totalViewingDuration + (diff / 1000f);
        statisticsError(time);
        if (pauseViewDuration > 0) {
            time -= pauseViewDuration;
        }
        if (time > 0f) {
            setTotalViewingDuration(time);
        }
    }

    private void statisticsError(float time) {
        mTotalTime = time;
        final int minTime = getMinTotalTime();
        // Example for on-demand video (minimum 9): 10 s without a picture gives "1"; 10 s with a
        // picture, or 5 s without one, gives "0".
        final boolean playeFail = mTotalTime >= minTime && isVideoReadyDurationInvaild();
        Log.d("test1234", "statisticsError, time:" + time + "-minTime:" + minTime + "-videoReadyDuration:" + videoReadyDuration +
                "--playeFail:" + playeFail);
        setPlayeSuccess(playeFail ? "1" : "0");
    }

    private int getMinTotalTime() {
        return isLive ? LIVE_ERROR_MIN_TIME : VIDEO_ERROR_MIN_TIME;
    }

    /**
     * 播放时间（播放结束时间 - 播放开始时间）< 播放失败最小有效时间且未显示视频画面的数据不计入上报
     */
    public boolean isInvalidData() {
        // Before stopViewingVideo runs, mTotalTime is 0, so any session without a picture counts
        // as invalid at that point.
        return isVideoReadyDurationInvaild() && mTotalTime < getMinTotalTime();
    }

    public String getPlayeSuccess() {
        return playeSuccess;
    }

    public void setPlayeSuccess(String playeSuccess) {
        this.playeSuccess = playeSuccess;
    }

    public int getStickTimes() {
        return stickTimes;
    }

    public int getVideoType() {
        return isLive ? 1 : 0;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * The value is recomputed on each call, so it includes fps samples added since the last call.
     */
    public String getVideoFpsShake() {
        calculateFpsShake();
        return videoFpsShake < 0 ? UNKNOWN : formatDouble(videoFpsShake);
    }

    private void calculateFpsShake() {
        // An existing average is reused rather than recomputed.
        if (isVideoFpsAvgInvalid()) {
            calculateFpsAvg();
        }

        if (fpsList == null || fpsList.size() <= 0 || videoFpsAvg < 0) {
            return;
        }

        int size = fpsList.size();
        double cal = 0f;
        for (Float curFps : fpsList) {
            cal += Math.pow(curFps - videoFpsAvg, 2);
        }

        // The result is the variance (mean squared deviation), not its square root: samples 24 and
        // 26 with average 25 give (1 + 1) / 2 = 1.00.
        videoFpsShake = (float) (cal / size);
    }

    public String getVideoFpsAvg() {
        calculateFpsAvg();
        return isVideoFpsAvgInvalid() ? UNKNOWN : formatDouble(videoFpsAvg);
    }

    private boolean isVideoFpsAvgInvalid() {
        return videoFpsAvg < 0;
    }

    /**
     * With no samples the average keeps its last value, -1 at first, which the getters report as
     * "unknown". Example: 24, 25 and 29 average to 26.00.
     */
    private void calculateFpsAvg() {
        if (fpsList == null || fpsList.size() <= 0) {
            return;
        }

        float total = 0f;
        int size = fpsList.size();
        for (Float curFps : fpsList) {
            total += curFps;
        }
        videoFpsAvg = total / size;
    }

    public void addFps(float fps) {
        fpsList.add(fps);
    }

    /**
     * Locale.US makes the decimal separator a dot on every device locale, and the pattern always
     * gives two decimals, e.g. 12 becomes "12.00" and 0.5 becomes "0.50".
     */
    public static String formatDouble(double duration) {
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        return df.format(duration);
    }

}
