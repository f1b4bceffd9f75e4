package car.wuba.saas.stock.event;

/**
 * Analytics labels of the stock screens, grouped by the event id they are sent under
 * (onEvent(context, "KCZTSY", StockEvent.KCZTSY.DJL_ESCGL)).
 */
public class StockEvent {

    /** 库存总体首页: the category chosen */
    public static class KCZTSY {
        public static final String DJL_ESCGL = "二手车管理";
        public static final String DJL_GCCGL = "工程车管理";
        public static final String DJL_HCGL = "货车管理";
        public static final String DJL_KCGL = "客车管理";
    }

    /** 二手车库存首页: the tile chosen */
    public static class CarKCSY {
        public static final String DJL_QBKC = "全部库存";
        public static final String DJL_WTB = "未同步";
        public static final String DJL_ZS = "在售";
        public static final String DJL_YS = "已售";
        public static final String DJL_58ZXTZGL = "58在线帖子管理";
    }

    /** 二手车在线管理 */
    public static class CarZXGL {
        public static final String DJL_58ZXTZGL = "58在线帖子管理";
    }

    /** 同步首页 */
    public static class TBSY {
        public static final String DJL_KCWTB = "库存未同步";
    }
}
