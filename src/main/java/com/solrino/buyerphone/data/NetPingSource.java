/*
 * Runs the system ping command on a background thread and publishes the packet-loss percentage and
 * the average delay as a Ping event on the default EventBus. testPing builds the command from the
 * count, size, interval and host fields. It reads all of standard output, parses two summary
 * lines, then reads the error stream. A SUCCEE event is posted when the average line is parsed. A
 * FAILED event is posted for each error-stream line, when nothing else was posted, and on any
 * exception. Subscribers may therefore receive more than one event per run.
 */
package com.solrino.buyerphone.data;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;

public class NetPingSource {
  private Context mContext;
  private String mSizeCmd;
  private String mCountCmd;
  private String mTimeCmd;
  private String mUrl;
  private String mLost;
  private String mDelay;
  private String mPing;
  private Handler mHandler;

  /**
   * Arguments map in order: urlt is the interval, urls the packet size, urlc the count and url the
   * host.
   */
  public NetPingSource(Context context, String urlt, String urls, String urlc, String url) {
    mContext = context;
    mTimeCmd = urlt;
    mSizeCmd = urls;
    mCountCmd = urlc;
    mUrl = url;
    mHandler = new Handler();
  }

  public void setmUrl(String mUrl) {
    this.mUrl = mUrl;
  }

  private String mResult;
  private String tag = "ping";

  public void testPing() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        Process p = null;
        BufferedReader successReader = null;
        BufferedReader errReader = null;
        try {
          // Results are reset at the start of each run, so a failed run does not report the
          // previous run's figures.
          mDelay = "";
          mLost = "";
          mPing = "ping -c " + mCountCmd + " -s " + mSizeCmd + " -i " + mTimeCmd + " " + mUrl;
          p = Runtime.getRuntime().exec(mPing);
          Log.e(tag, "====ping:=" + mPing);
          InputStream stdout = p.getInputStream();
          p.getOutputStream();
          // 捕捉内容流
          successReader = new BufferedReader(new InputStreamReader(stdout));
          errReader = new BufferedReader(new InputStreamReader(p.getErrorStream()));

          String line = null;
          boolean reported = false;
          while ((line = successReader.readLine()) != null) {
            Log.e(tag, "====receive====:" + line);//处理 success结果
            mResult = mResult + line + "\n";
            if (line.contains("packet loss")) {
              Log.e(tag, "=====packet loss=====" + line.toString());
              //5 packets transmitted, 0 received, 100% packet loss, time 4049ms
              int i = line.lastIndexOf(" ", line.indexOf("%")) + 1;
              int i2 = line.indexOf("%");
              mLost = (line.substring(i, i2));
              Log.e(tag, "====丢包率====:" + mLost);
            }
            if (line.contains("avg")) {
              //rtt min/avg/max/mdev = 2.184/7.740/14.618/6.452 ms
              int i = line.indexOf("/", 20);
              int i2 = line.indexOf(".", i);
              mDelay = line.substring(i + 1, i2);
              Log.e(tag, "====平均时延:====" + mDelay);
              EventBus.getDefault().post(new Ping(Ping.SUCCEE, mLost, mDelay, mUrl));
              reported = true;
            }
          }
          while ((line = errReader.readLine()) != null) {
            Log.e(tag, "==error======" + line);
            EventBus.getDefault().post(new Ping(Ping.FAILED, mLost, mDelay, mUrl));
            reported = true;
          }
          // Guarantees at least one event per run when output ended with no average line and no
          // error output.
          if (!reported) {
            EventBus.getDefault().post(new Ping(Ping.FAILED, mLost, mDelay, mUrl));
          }
        } catch (IOException e) {
          EventBus.getDefault().post(new Ping(Ping.FAILED, mLost, mDelay, mUrl));
          e.printStackTrace();
        } catch (Exception e) {
          EventBus.getDefault().post(new Ping(Ping.FAILED, mLost, mDelay, mUrl));
          e.printStackTrace();
        } finally {
          // The readers are closed and the process destroyed whether or not parsing succeeded.
          try {
            if (successReader != null) {
              successReader.close();
            }
            if (errReader != null) {
              errReader.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
          if (p != null) {
            p.destroy();
          }
        }
      }
    }).start();
  }

  /**
   * Non-static inner class, so an instance is created through a NetPingSource. lost and delay are
   * strings, empty when the matching output line was not seen.
   */
  public class Ping {
    public final static int SUCCEE = 10;
    public final static int FAILED = 404;

    public int getResult() {
      return result;
    }

    private int result;
    private String lost;

    public String getLost() {
      return lost;
    }

    public String getDelay() {
      return delay;
    }

    public String getUrl() {
      return url;
    }

    private String delay;
    private String url;
    public Ping(int result, String lost, String delay, String url) {
      this.result = result;
      this.lost = lost;
      this.delay = delay;
      this.url = url;
    }
  }
}
