/*
 * Lays out the app's directory tree on external storage. init creates the base folder before its
 * log, picture, user and apk subfolders. resetUserDirs adds a per-user folder with draft and
 * config children. FileDirs exposes the same paths as static strings, so other code can build file
 * names without the manager instance, which is reached through getInstance.
 */
package air.com.wuba.cardealertong.car.android.model.account;

import com.dortefen.android.library.utils.FileUtils;

import java.io.File;

public class AccountManager {
    private static final String BASE_DIR = "/sdcard" + File.separator + "58cheshangtong";
    private static final String LOG_DIR = BASE_DIR + File.separator + "log";
    private static final String PIC_CACHE = BASE_DIR + File.separator + "pic";
    private static final String USER_DIR = BASE_DIR + File.separator + "user";
    private static final String APK_DIR = BASE_DIR + File.separator + "apk";

    public void init() {
        FileUtils.createDirectory(BASE_DIR);
        FileUtils.createDirectory(LOG_DIR);
        FileUtils.createDirectory(PIC_CACHE);
        FileUtils.createDirectory(USER_DIR);
        FileUtils.createDirectory(APK_DIR);
    }


    /**
     * Nothing is deleted here; it only calls createDirectory for user/<uid> and then its draft and
     * config children. For example, uid 42 gives .../user/42, .../user/42/draft and
     * .../user/42/config.
     */
    public void resetUserDirs(long uid) {
        FileUtils.createDirectory(USER_DIR + File.separator + uid);
        FileUtils.createDirectory(USER_DIR + File.separator + uid + File.separator + "draft");
        FileUtils.createDirectory(USER_DIR + File.separator + uid + File.separator + "config");
    }



    /**
     * The helpers below build from USER_DIR, not from the assignable userPath field. So for a
     * given uid they return the same paths that resetUserDirs creates.
     */
    public static class FileDirs {
        public static String basePath = BASE_DIR;
        public static String logPath = LOG_DIR;
        public static String picPath = PIC_CACHE;
        public static String userPath = USER_DIR;
        public static String apkPath = APK_DIR;

        public static String getUserConfigPath(long uid) {
            return USER_DIR + File.separator + uid + File.separator + "config";
        }

        public static String getUserDraftPath(long uid) {
            return USER_DIR + File.separator + uid + File.separator + "draft";
        }
    }


    private AccountManager() {
    }

    /**
     * INSTANCE is built when Singleton is first touched, which is the first getInstance call. JVM
     * class initialization makes that creation happen once even across threads.
     */
    private static class Singleton {
        private static AccountManager INSTANCE = new AccountManager();
    }

    public static AccountManager getInstance() {
        return Singleton.INSTANCE;
    }
}
