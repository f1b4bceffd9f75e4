package air.com.wuba.cardealertong.common.update;

/**
 * 记录日志
 */

public class UpdateLogData {
    /**
     * 升级app取消
     */
    public static final String UPDATE_CANCEL_CLICK = "update_cancel_click";

    /**
     * 升级app确认
     */
    public static final String UPDATE_CONFIRM_CLICK = "up_data_confirm_click";

    /**
     * 下载任务取消
     */
    public static final String UPDATE_JOB_CANCEL_CLICK = "update_job_cancel_click";

    /**
     * 下载任务确认
     */
    public static final String UPDATE_JOB_CONFIRM_CLICK = "update_job_confirm_click";
}
