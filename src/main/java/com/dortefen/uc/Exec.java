/*
 * Exposes native encryption and decryption of byte arrays, either with a caller's key or for login
 * or phone data, plus a size bound, an app-state check and an initializer. initNative must run
 * first: it loads the native library, then calls native init with the Context. Loading tries the
 * system library path first. If that throws an Error, it loads a file under the app's files
 * directory, copying it from a bundled classpath resource when the file is absent.
 */
package com.dortefen.uc;

import android.content.Context;

import com.dortefen.loginsdk.log.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Exec
{
  private static final String logTag = Exec.class.getSimpleName();
  /**
   * Set after the first load attempt whatever its outcome, so later initNative calls skip loading
   * and go straight to init.
   */
  private static boolean libraryLoaded = false;

  public static native byte[] decryptData(byte[] data, int length, byte[] key);

  public static native byte[] decryptLoginData(byte[] data, int length);

  public static native byte[] decryptPhoneData(byte[] data, int length);

  public static native int encryptBound(int length);

  public static native byte[] encryptData(byte[] data, int length, byte[] key);

  public static native byte[] encryptLoginData(byte[] data, int length);

  public static native byte[] encryptPhoneData(byte[] data, int length);

  public static native boolean getApkState();

  public static native void init(Context context);

  // Falls back to copying the bundled .so into the files dir when loadLibrary fails
  private static void loadNativeLibrary(Context context)
  {
    if (!libraryLoaded) {
      try
      {
        Logger2.info(logTag, "System.loadLibrary() start");
        System.loadLibrary("com_dortefen_aes_ExecV3_1_0");
        Logger2.info(logTag, "System.loadLibrary() success");
      }
      catch (Error error)
      {
        Logger2.error(logTag, "System loadLibrary error", error);
        // Fallback location in the app's private files directory; its lib folder is created if
        // missing.
        File libraryFile = new File(context.getFilesDir() + "/lib/libcom_wuba_aes_ExecV3_1_0.so");
        if (!libraryFile.exists())
        {
          Logger2.info(logTag, "file:" + libraryFile.getAbsolutePath() + "not exist");
          boolean created = libraryFile.getParentFile().mkdirs();
          Logger2.info(logTag, "makedir:" + created);
          try
          {
            InputStream resourceStream = Exec.class.getResourceAsStream("/lib/armeabi/libcom_wuba_aes_ExecV3_1_0.so");
            Logger2.info(logTag, "copy file start");
            copyStreamToFile(resourceStream, libraryFile);
            Logger2.info(logTag, "copy file success");
          }
          catch (IOException ioException)
          {
            Logger2.error(logTag, "copy file failed", ioException);
            // Deletes a partly written copy; the load below then fails and is only logged.
            libraryFile.delete();
          }
        }
        try
        {
          Logger2.info(logTag, "System load file start");
          // Runs even if the copy failed; any Throwable is logged, not rethrown, so initNative
          // still goes on to init.
          System.load(libraryFile.getAbsolutePath());
          Logger2.info(logTag, "System load file success");
        }
        catch (Throwable throwable)
        {
          Logger2.error(logTag, "System load file failed", throwable);
        }
      }
      libraryLoaded = true;
    }
  }

  /**
   * Copies the stream into the file in 4096-byte chunks, creating the file if needed and
   * overwriting what it held. Both streams are closed even on failure, including the caller's
   * input stream.
   */
  public static void copyStreamToFile(InputStream inputStream, File file)
    throws IOException
  {
    if (!file.exists())
      file.createNewFile();
    BufferedInputStream bufferedInput = new BufferedInputStream(inputStream);
    try
    {
      FileOutputStream fileOutput = new FileOutputStream(file);
      BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);
      try
      {
        byte[] buffer = new byte[4096];
        while (true)
        {
          // read returns -1 at end of stream.
          int read = bufferedInput.read(buffer);
          if (read == -1)
            break;
          bufferedOutput.write(buffer, 0, read);
        }
        bufferedOutput.flush();
      }
      finally
      {
        bufferedOutput.close();
        fileOutput.close();
      }
    }
    finally
    {
      bufferedInput.close();
    }
  }

  public static void initNative(Context context)
  {
    loadNativeLibrary(context);
    init(context);
  }
}
