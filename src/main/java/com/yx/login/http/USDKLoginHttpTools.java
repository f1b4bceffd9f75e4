/*
 * Builds signed GET requests for the login server and parses the JSON replies. Each request method
 * builds a query string, adds the shared base parameters, computes a sign over everything built so
 * far with the third-party app key, and appends that sign last. It then opens an HttpURLConnection
 * with 10-second timeouts and a SecurityFlag header. A 200 response body goes through
 * convertStreamToString and is parsed into a JSONObject. Any other status returns null, and so
 * does any exception, after its stack trace is printed.
 */
package com.yx.login.http;

import android.content.Context;
import android.os.Build;

import com.yx.login.utils.USDKLoginUtil;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKNetUtil;
import com.yx.utils.USDKUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import com.dortefen.android.library.network.http.ServerSetting;

public class USDKLoginHttpTools {

    /**
     * Appends sn, pv=1, osv, appv=0 and apiv=1 to the same builder and returns that builder. Each
     * parameter starts with "&", so the builder must already hold a parameter after "?".
     */
    public static StringBuilder addBaseParams(StringBuilder sb) {
        String osv = "";
        try {
            // If encoding fails, osv stays empty and the query gets "&osv=" with no value.
            osv = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String sn = USDKUtil.getSn();

        sb.append("&sn=").append(sn);
        sb.append("&pv=").append("1");
        sb.append("&osv=").append(osv);
        sb.append("&appv=").append("0");
        sb.append("&apiv=").append("1");
        return sb;
    }

    public static JSONObject requestIdentifyCode(Context context,String httpUrl,String thirdAppKey ,String thirdName, String thirdAppId, String phoneNumber){
        JSONObject result = null;
        InputStream inputStream = null;
        try {
          StringBuilder sb = new StringBuilder();
          sb.append(httpUrl + "ams/getauthcode?");
          sb.append("accountid=").append(thirdName);
          sb.append("&appid=").append(thirdAppId);
          sb.append("&phone=").append(phoneNumber);
            sb = addBaseParams(sb);
          // The sign covers the whole query built so far, including the base parameters, and sign
          // is appended after it. Any parameter added after this line would fall outside the
          // signed text.
          String signStr = USDKLoginUtil.getSign(sb.toString(),thirdAppKey);
          sb.append("&sign=").append(signStr);
          String url = sb.toString();

          URL u_instance = null;
            HttpURLConnection httpconn = null;

            USDKCustomLog.v("请求获取验证码:" + httpUrl + "ams/getauthcode");
            try {
                // Strips every space from the full URL, including any inside parameter values,
                // before ServerSetting.rewrite and URL parsing.
                u_instance = new URL(ServerSetting.rewrite(url.replaceAll(" ", "")));

                final String host = android.net.Proxy.getDefaultHost();
                if (USDKNetUtil.isWifi(context) && host != null) {
                    final java.net.Proxy p = new java.net.Proxy(
                            java.net.Proxy.Type.HTTP,
                            new InetSocketAddress(host, android.net.Proxy
                            .getDefaultPort()));
                    httpconn = (HttpURLConnection) u_instance
                            .openConnection();
                } else {
                    httpconn = (HttpURLConnection) u_instance
                            .openConnection();
                }
                httpconn.setDoInput(true);
                httpconn.setDoInput(true);
                // Connect and read each time out after 10 × 1000 ms, which is 10 seconds.
                httpconn.setConnectTimeout(10 * 1000);
                httpconn.setReadTimeout(10 * 1000);
                httpconn.setRequestProperty("Accept-Charset", "utf-8");
                // Asks the server to close the connection after the response, so each request
                // starts on a new connection.
                httpconn.setRequestProperty("Connection", "close");
                httpconn.setRequestProperty("SecurityFlag",
                        USDKUtil.setSecurityFlag());
                httpconn.connect();
                final int httpcode = httpconn.getResponseCode();
                USDKCustomLog.v("请求获取验证码返回结果码:" + httpcode);
                // HTTP回应正常
                if (httpcode == 200) {
                    inputStream = httpconn.getInputStream();
                    String resultStr = convertStreamToString(inputStream);
                    result = new JSONObject(resultStr);

                    USDKCustomLog.v("请求获取验证码返回结果:" + result.toString());

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // The finally block runs before this return, so the stream is closed and the
                // connection is dropped on failure as well.
                return null;
            } finally {
              // convertStreamToString already closes the stream on success; this close also covers
              // the case where reading threw first.
              if (inputStream!=null){
                  try {
                      inputStream.close();
                  } catch (IOException e) {
                      e.printStackTrace();
                  }
              }
              if (httpconn != null) {
                  httpconn.disconnect();
              }
            }
            return result;
        }catch (Throwable th){
            throw th;
        }
    }

    /**
     * Parameters follow the order accountid, phone, authcode, appid, which differs from
     * requestIdentifyCode. The sign is computed over the string exactly as built, so changing the
     * order changes the sign.
     */
    public static JSONObject checkIdentifyCode(Context context,String httpUrl,String thirdAppKey ,String thirdName, String thirdAppId,
                                         String phoneNumber, String identifyCode){
        JSONObject jsonObject = null;
        InputStream inputStream = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(httpUrl + "ams/authcodelogin?");
            sb.append("accountid=").append(thirdName);
            sb.append("&phone=").append(phoneNumber);
            sb.append("&authcode=").append(identifyCode);
            sb.append("&appid=").append(thirdAppId);
            sb = addBaseParams(sb);
            String signStr = USDKLoginUtil.getSign(sb.toString(),thirdAppKey);

            sb.append("&sign=").append(signStr);
            String uriString = sb.toString();

            URL url = null;
            HttpURLConnection httpconn = null;
            try {
                url = new URL(ServerSetting.rewrite(uriString.replaceAll(" ", "")));
                USDKCustomLog.v("请求验证验证码:" + httpUrl + "ams/authcodelogin");
                httpconn = (HttpURLConnection) url
                        .openConnection();

                httpconn.setDoInput(true);
                httpconn.setConnectTimeout(10 * 1000);
                httpconn.setReadTimeout(10 * 1000);
                httpconn.setRequestProperty("Accept-Charset", "utf-8");
                httpconn.setRequestProperty("Connection", "close");
                httpconn.setRequestProperty("SecurityFlag",
                        USDKUtil.setSecurityFlag());

                httpconn.connect();
                final int httpcode = httpconn.getResponseCode();

                USDKCustomLog.v("请求验证验证码请求http结果码:" + httpcode);

                // HTTP回应正常
                if (httpcode == 200) {
                    inputStream = httpconn.getInputStream();
                    final String result = convertStreamToString(inputStream);
                    jsonObject = new JSONObject(result);

                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (inputStream!=null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (httpconn != null) {
                    httpconn.disconnect();
                }
            }

        }catch (Throwable th){
            throw th;
        }
        return jsonObject;
    }
    /**
     * Unlike the other two methods, httpUrl here is the full endpoint, and "?" is appended to it
     * directly with no path. The app key is the last parameter here, not the second.
     */
    public static JSONObject getNewSSIDString(Context context,String httpUrl, String thirdName,
                                String thirdAppId, String ssidString,String thirdAppKey ){
        JSONObject jsonObject = null;
        InputStream inputStream = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(httpUrl + "?");
            sb.append("accountid=").append(thirdName);
            sb.append("&appid=").append(thirdAppId);
            // The single-argument URLEncoder.encode uses the platform default charset. ssid is the
            // only non-base value that gets encoded.
            sb.append("&ssid=").append(URLEncoder.encode(ssidString));
            sb = addBaseParams(sb);

            // Logs only the base URL, not the signed query.
            USDKCustomLog.e("不签名url" + httpUrl);

            String signStr = USDKLoginUtil.getSign(sb.toString(), thirdAppKey);
            sb.append("&sign=").append(signStr);
            String uriString = sb.toString();

            USDKCustomLog.e("请求换取新的SSID" + httpUrl);
            URL url;
            HttpURLConnection httpconn = null;

            try {
                // The space-stripping runs after ssid is encoded, so any encoded spaces survive
                // and only raw spaces are removed.
                url = new URL(ServerSetting.rewrite(uriString.replaceAll(" ", "")));
                USDKCustomLog.v("ac 过期，请求换取新ssid:" + httpUrl);

                httpconn = (HttpURLConnection) url
                        .openConnection();

                httpconn.setDoInput(true);
                httpconn.setConnectTimeout(10 * 1000);
                httpconn.setReadTimeout(10 * 1000);
                httpconn.setRequestProperty("Accept-Charset", "utf-8");
                httpconn.setRequestProperty("Connection", "close");
                httpconn.setRequestProperty("SecurityFlag",
                        USDKUtil.setSecurityFlag());

                httpconn.connect();
                final int httpcode = httpconn.getResponseCode();
                USDKCustomLog.v("ac 过期，请求换取新ssid:" + "http结果码:" + httpcode);

                // HTTP回应正常
                if (httpcode == 200) {
                    inputStream = httpconn.getInputStream();
                    // 获取回应body
                    final String result = convertStreamToString(inputStream);
                    jsonObject = new JSONObject(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }finally {
                if (inputStream!=null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (httpconn != null) {
                    httpconn.disconnect();
                }
            }

        }catch (Throwable th){
            throw th;
        }


        return jsonObject;
    }


    /**
     * Reads the stream to its end, closes it, and decodes the bytes with the platform default
     * charset through ByteArrayOutputStream.toString(). Returns null if any exception occurs.
     * Because the method is static synchronized, calls from different threads run one at a time.
     */
    public static synchronized String convertStreamToString(InputStream is) {
        try {
            ByteArrayOutputStream ous = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            while (true) {
                int len;
                len = is.read(buff);
                if (len == -1) {
                    break;
                }
                // Writes only len bytes because the last read may fill just part of the buffer.
                // For example, a 2500-byte body is read as 1024, 1024 and 452 bytes.
                ous.write(buff, 0, len);
            }
            ous.flush();
            ous.close();
            is.close();
            return ous.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
