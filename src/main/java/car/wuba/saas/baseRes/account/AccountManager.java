/*
 * Builds fixed directory paths under external storage and creates them on demand. The per-user
 * paths nest a uid folder under the user folder. The instance comes from a holder class, so it is
 * created on the first getInstance call.
 */
package car.wuba.saas.baseRes.account;

import android.os.Environment;

import java.io.File;

public class AccountManager {

    /**
     * The storage root is read once, when the class loads, and all other paths are built from it.
     */
    private static final String BASE_DIR = Environment.getExternalStorageDirectory() + File.separator + "58cheshangtong";

    private static final String LOG_DIR = BASE_DIR + File.separator + "log";

    private static final String PIC_CACHE = BASE_DIR + File.separator + "pic";

    private static final String USER_DIR = BASE_DIR + File.separator + "user";

    private static final String APK_DIR = BASE_DIR + File.separator + "apk";

    public static class FileDirs{
        public static String basePath = BASE_DIR;
        public static String logPath = LOG_DIR;
        public static String picPath = PIC_CACHE;
        public static String userPath = USER_DIR;
        public static String apkPath = APK_DIR;

        /**
         * These helpers only build strings and create nothing; resetUserDirs creates the same
         * folders.
         */
        public static String getUserConfigPath(long uid){
            return USER_DIR + File.separator +uid + File.separator + "config";
        }
        public static String getUserDraftPath(long uid){
            return USER_DIR + File.separator +uid + File.separator + "draft";
        }
        public static String getUserAudioPath(long uid){
            return USER_DIR + File.separator +uid + File.separator + "audio";
        }
        public static String getUserPicPath(long uid){
            return USER_DIR + File.separator +uid + File.separator + "pic";
        }
    }

    public void init(){
        createDirectory(BASE_DIR);
        createDirectory(LOG_DIR);
        createDirectory(PIC_CACHE);
        createDirectory(USER_DIR);
        createDirectory(APK_DIR);
    }

    public void createDirectory(String directory) {
        File file = new File(directory);
        // An existing path, even if it is a file, counts as done.
        if(file.exists()){
            return;
        }

        // The parent chain is created first, so deep paths work in any order. The results of
        // mkdirs and mkdir are ignored, so a failure goes unreported.
        file.getParentFile().mkdirs();
        file.mkdir();
    }
    public void resetUserDirs(long uid) {
        // For uid 42, the folders are user/42, then user/42/draft, config, audio and pic, under
        // the base folder.
        createDirectory(USER_DIR + File.separator + uid);
        createDirectory(USER_DIR + File.separator + uid + File.separator + "draft");
        createDirectory(USER_DIR + File.separator + uid + File.separator + "config");
        createDirectory(USER_DIR + File.separator + uid + File.separator + "audio");
        createDirectory(USER_DIR + File.separator + uid + File.separator + "pic");
    }

    private static class Singleton {
        private static AccountManager INSTANCE = new AccountManager();
    }

    private AccountManager(){

    }
    public static AccountManager getInstance(){
        return Singleton.INSTANCE;
    }


}
