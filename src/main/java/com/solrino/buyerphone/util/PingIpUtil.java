/*
 * Runs the system ping command on a background thread and appends each output line to a per-day
 * log file on external storage. startPing and stopPing share two volatile fields with the thread,
 * a stop flag and a run counter, and the thread checks both after writing each line, so a stop or
 * a newer start ends it on the next line of output.
 */
package com.solrino.buyerphone.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ping域名
 */
public class PingIpUtil {


    /**
     * Written by stopPing and read on the ping thread.
     */
    private static volatile boolean isStop = false ;

    /**
     * Incremented by each startPing so that threads from earlier runs end.
     */
    private static volatile int pingRun = 0 ;

    /**
     * 开始ping域名
     */

    public static void startPing(){
        // For example, a first start takes run 1 and a second sets pingRun to 2, so the first
        // thread sees run != pingRun and quits.
        final int run = ++pingRun ;
        new Thread(new Runnable() {

            @Override
            public void run() {
                Process p = null ;
                BufferedReader in = null ;
                FileWriter fw = null ;
                try {
                    // Reset for each run, so a stop from an earlier run does not end this one.
                    isStop = false;
                    String ip = "socket.example"; // ping 的地址
                    // The -c and -w options bound the run by packet count and deadline, so the
                    // process also ends by itself.
                    p = Runtime.getRuntime().exec("ping -c 100000 -w 500 " + ip);
                    in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String str = null ;
                    // Opened in append mode, so every run on the same day adds to one file.
                    fw = new FileWriter(getPingLogFile(),true);
                    while ((str = in.readLine()) != null) {
                        fw.write(str+"\n");
                        if (isStop || run != pingRun) {
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The process, reader and writer are closed even if an exception occurs.
                    if (p != null) {
                        p.destroy() ;
                    }
                    try {
                        if (in != null) {
                            in.close() ;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        if (fw != null) {
                            fw.close() ;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 结束ping 域名
     */
    public static void stopPing(){
        isStop = true ;
    }


    /**
     * 获取ping 写入的文件
     */
    public static File getPingLogFile(){
        String dir = Environment.getExternalStorageDirectory()+"/uxin/ping/";
        File dirFile = new File(dir) ;
        if(!dirFile.exists()){
            dirFile.mkdirs() ;
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA) ;
        String date = df.format(new Date()) ;
        final String path = dir+date+"_pinglog.txt";
        File file = new File(path) ;
        return file ;
    }
}
