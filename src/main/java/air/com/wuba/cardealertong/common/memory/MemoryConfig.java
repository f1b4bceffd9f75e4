/*
 * Compile-time switches for the memory monitor and screenshots, together with the polling interval
 * and the thresholds MemoryService uses to colour overlay values red or green.
 */
package air.com.wuba.cardealertong.common.memory;

public class MemoryConfig {

  public static final String PACKAGE_NAME = "air.com.wuba.cardealertong";

  public static final boolean OPEN = false; // 内存监控开关
  public static final boolean SHOW_FLOAT_VIEW = true; // 是否显示内存大小
  public static final long INTERVAL_TIME = 1 * 1000; // 内存更新频率
  public static final float WARNING_USAGE = 70; // 最大内存使用率
  /**
   * Size limits are in bytes: 25 * 1024 * 1024 = 26,214,400.
   */
  public static final long WARNING_MEMORY = 25 * 1024 * 1024; // 内存最大值
  public static final long WARNING_MEMORY_OFFSET = 5 * 1024 * 1024; // 内存偏移量 (与启动内存比较)

  public static final boolean SCREEN_CUT = false; // 是否打开截屏
  public final static String SCREEN_SHOT_PATH = "/sdcard/memory/screenshot/"; // 截屏文件存放路径
}
