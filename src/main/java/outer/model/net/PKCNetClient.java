/*
 * Sends the requests carried by command objects over HTTP and passes each reply body back through
 * the command's result(byte[]), or reports a numeric code through fault(int). Work reaches the
 * network by two routes. HttpDownloadThread loops over sendQueue while isRun holds and waits on
 * locker when the queue is empty. TaskRunnable wraps one command from getDoCommand so that execute
 * can run it on the pool. Both routes follow the same steps: check the network type, check the
 * URL, open a connection, apply the command's timeouts, then branch on the request flag to a form
 * POST, a plain read, a raw-socket upload or a multipart upload. The inputStream and
 * inetSocketAddr fields sit on the outer instance, so every worker of one client reads and writes
 * the same two references.
 */
package outer.model.net;

import android.os.Build;

import car.wuba.saas.tools.AndroidUtil;

import com.solrino.base.AccountManager;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.buyerphone.util.HttpHeadEncodeUtil;
import com.solrino.buyerphone.util.NetUtil;
import com.solrino.buyerphone.util.RandomUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.LogUtil;
import com.solrino.library.util.Md5Util;
import com.solrino.library.util.UrlUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import outer.command.i.PKCAbstractCommand;
import outer.command.i.PKCICommand;
import outer.model.net.i.PKCIDownload;

/**
 * 创建发送任务的线程
 */
public class PKCNetClient extends PKCNetControl implements PKCIDownload {
    private static final String TAG = "PKCNetClient";

    /**
     * Limit compared with a worker's iCount at the end of send to decide whether send calls itself
     * again after an error.
     */
    private final int retryCount = 1;
    /**
     * Proxy address created the first time a WAP network type is seen, then kept on the outer
     * instance for every later send by any worker of this client.
     */
    private InetSocketAddress inetSocketAddr = null;
    /**
     * Set to the reply stream by getRequestMessage and set back to null in each send's finally
     * block. All threads and runnables of this client share this one field.
     */
    private InputStream inputStream;

    private HttpDownloadThread[] threads;

    /**
     * Takes its executor from ThreadPoolUtils. The execute/TaskRunnable route needs it; the
     * HttpDownloadThread loop does not use it.
     */
    public PKCNetClient(){
        inputStream = null;
        executorService=new ThreadPoolUtils().executorService();
    }

    /**
     * Hands the runnable to the pool and returns at once, so the request runs later on a pool
     * thread. The runnable is normally one built by getDoCommand.
     */
    public void execute(Runnable command) {
        executorService.execute(command);
    }

    /**
     * Wraps the command in a TaskRunnable that sends it exactly once. The cast throws
     * ClassCastException for any object that is not a PKCICommand.
     */
    @Override
    public Runnable getDoCommand(Object command){
        return new TaskRunnable((PKCICommand) command);
    }



    /**
     * Only turns isRun on and starts no threads. It returns 1 when the client was not yet running
     * and the count is positive. Otherwise it returns -1, for example on a second call while isRun
     * is already true, or with a count of 0.
     */
    @Override
    public int createThreadTool(int iThreadCount) {

        if (!isRun && iThreadCount > 0) {
            isRun = true;
        } else {
            return -1;
        }

        return  1;
    }

    @Override
    public void clearThreadTool() {
        super.clearThreadTool();
    }

    @Override
    public void addDownloadQueue(Object command) {
        super.addDownloadQueue(command);
    }

    //申明内部类线程
    class HttpDownloadThread extends Thread {
        /**
         * Pause in milliseconds after each sent command, before the worker looks at the queue
         * again.
         */
        private final int iWaitingTimer = 100;
        private PKCICommand icommand = null;
        /**
         * Error counter for the command in hand. Error paths raise it, success sets it to 1, and
         * the end of send sets it back to 0 unless a resend follows.
         */
        private int iCount = 0;
        /**
         * Set by each outcome path; together with iCount it decides at the end of send whether the
         * command is sent again.
         */
        boolean isErr = false;
        HttpURLConnection httpConnection = null;
        PKCAbstractCommand httpCommand = null;

        /**
         * Loops while isRun holds. Taking a command and waiting both happen under locker, so
         * whatever adds to sendQueue must notify on locker to wake a waiting worker. After a
         * wake-up, icommand is still null, so the loop comes round and takes from the queue on its
         * next pass.
         */
        @Override
        public void run() {
            while (isRun) {
                synchronized (locker) {
                    if (sendQueue.size() > 0) {
                        //去命令
                        icommand = sendQueue.obtionElement();
                    } else {
                        //队列为空，则等待下载请求
                        try {
                            // wait releases locker until a notify. An interrupt lands in the
                            // catch, is logged, and the loop carries on.
                            locker.wait();
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage());
                        }
                    }

                    // Checked while still holding the lock, so a notify that comes with isRun set
                    // to false ends the worker without sending anything more.
                    if (!isRun) {
                        break;
                    }
                }

                // The send runs outside the lock, so other workers can take commands while this
                // request is in progress.
                if (icommand != null) {
                    //执行下载命令
                    send(icommand);
                    icommand = null;
                    try {
                        Thread.sleep(iWaitingTimer);
                    } catch (InterruptedException e) {
                        LogUtil.e(TAG, e.getMessage());
                    }
                }
            }

        }

        /**
        * @param icommand 发送命令
        */
        protected void send(PKCICommand icommand) {
            // Reports 10001 when NetUtil finds no network and 10002 for a null URL, both before
            // any connection exists. Any exception thrown below ends in the catch, which reports
            // 10004 on the first error. Examples are a malformed URL, a connect or read timeout,
            // or an error status that makes getInputStream throw.
            try {
                //转换下载命令类
                httpCommand = (PKCAbstractCommand) icommand;
                int netType =  NetUtil.getNetType(httpCommand.getmContext());
                //如果网络不可用
                if (netType == NetUtil.NONET_INT) {
                    httpCommand.fault(10001);
                    return;
                }

                //读取发送方式标识
                int iReqFlag = httpCommand.getmReqFlag();
                String urlString = httpCommand.getmReqUrl();
                if (urlString == null) {
                    //地址无效
                    httpCommand.fault(10002);
                    return;
                }

                URL url = new URL(urlString);
                /** 创建HttpURLConnection连接*/
                if (netType == NetUtil.CTWAP_INT || netType == NetUtil.CMWAP_INT) {
                    if (netType == NetUtil.CTWAP_INT) {//ctWap网络类型
                        if (inetSocketAddr == null) {
                            inetSocketAddr = new InetSocketAddress("10.0.0.200", 80);
                        }
                        httpConnection = (HttpURLConnection)url.openConnection(new Proxy(Proxy.Type.HTTP, inetSocketAddr));
                    } else {//cmWap网络类型
                        if (inetSocketAddr == null) {
                            inetSocketAddr = new InetSocketAddress("10.0.0.172", 80);
                        }
                        httpConnection = (HttpURLConnection)url.openConnection();
                    }

                } else {
                    httpConnection = (HttpURLConnection)url.openConnection();
                }

                // Both values come from the command in milliseconds and must be set before connect
                // or getResponseCode; with HttpURLConnection a value of 0 waits without limit.
                httpConnection.setConnectTimeout(httpCommand.getConTimeOut());
                httpConnection.setReadTimeout(httpCommand.getReadTimeOut());

                // Flag 1 POSTs form fields and then reads the reply. Flag 2 reads the reply to a
                // GET, the connection's default method. Flag 3 uploads one file over its own
                // socket. Flag 4 sends a multipart POST. Any other value skips the switch and
                // sends nothing.
                switch (iReqFlag) {
                    case 1:
                        getFormParamsData(httpConnection, httpCommand);
                        getRequestMessage(httpConnection, httpCommand);
                        break;
                    case 2:
                        getRequestMessage(httpConnection, httpCommand);
                        break;
                    case 3:
                        sendUploadFile(httpConnection,
                                httpCommand.getmHashParams(),
                                httpCommand.getmUploadUrl(),
                                httpCommand,
                                httpCommand.getmInputName());
                        break;
                    case 4:
                        sendMessageOrUploadFile(httpCommand.getmHashParams(), httpCommand.getmFiles(),
                                httpConnection, httpCommand);
                        break;
                }
            }catch (Exception expe) {
                // iCount goes from 0 to 1 here on a fresh command, so 10004 is reported once per
                // command, while the message is logged every time.
                isErr = true;
                iCount++;
                if (iCount == 1) {
                    httpCommand.fault(10004);
                }
                LogUtil.e(TAG, expe.getMessage());
            }  finally {
                // Runs on every outcome, including the early returns for no network and a null
                // URL. It clears the shared stream reference and disconnects, so no connection
                // carries over into the next command.
                try {
                    if (inputStream != null) {
                        inputStream = null;
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }

                if (httpConnection != null) {
                    try {
                        httpConnection.disconnect();
                        httpConnection = null;
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                    }
                }
            }

            // Resends only while iCount is still below retryCount after an error. Every error path
            // raises iCount first, so with retryCount at 1 an error leaves iCount at 1. The else
            // branch then resets it to 0, ready for the next command.
            if (iCount < retryCount && isErr) {
                send(httpCommand);
            } else {
                iCount = 0;
            }
          }

        /*
         * 重定向post请求
        */
        private void getFormParamsData(HttpURLConnection conn, PKCAbstractCommand httpCommand)
                throws Exception {

            // Every setRequestProperty call must come before conn.connect() and getOutputStream().
            // HttpURLConnection throws IllegalStateException for header changes once connected.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charsert", "utf-8");
            conn.setUseCaches(false);
            //跟随重定向
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        /** tk**/
            String sig=  HttpHeadEncodeUtil.mapToKey(httpCommand.getmHashParams());
        /** Android 请求头设置**/
            conn.setRequestProperty("User-Agent", HeaderUtil.getUserAgent()); //请求header
            conn.setRequestProperty("clientType-tk", "2");//客户端类型
            conn.setRequestProperty("deviceType", android.os.Build.MODEL);//系统型号
            conn.setRequestProperty("deviceId", UserInfoHelper.getInstance( AppContext.getContext()).getDeviceId());//设备识别号
            conn.setRequestProperty("version", "1.0");//接口版本
            conn.setRequestProperty("lon", UserInfoHelper.getInstance(AppContext.getContext()).getLon());//所在经度
            conn.setRequestProperty("lat",UserInfoHelper.getInstance( AppContext.getContext()).getLat());//所在纬度
            conn.setRequestProperty("osVersion", Build.VERSION.RELEASE);//系统版本
            // The Access-tk value is derived from the same parameter map that getPostData turns
            // into the body, so the map must not change between the two calls.
            conn.setRequestProperty("Access-tk", sig);
            conn.setRequestProperty("tvaid", String.valueOf(UserInfoHelper.getInstance(AppContext.getContext()).getTvaId()));
            // The login name is URL-encoded so that characters not allowed in a header value
            // travel as percent escapes.
            conn.setRequestProperty("loginName", UrlUtil.urlEncode(UserInfoHelper.getInstance(AppContext.getContext()).getLoginName()));

            // A fresh UUID, the current time and RandomUtil's value are joined and hashed with
            // Md5Util, so each request carries a new requestid.
            String uuid = UUID.randomUUID().toString();
            long time = System.currentTimeMillis();
            //md5加密获取请求ID
            conn.setRequestProperty("requestid", Md5Util.getMD5(StringUtils.joinStr(0, uuid, time, RandomUtil.create4Random())));
            String Cookie;
            //登录传添加CK
            boolean isLogin= AccountManager.getInstance().isLogin();
            // Logged-in requests get extra client headers and the account cookie.
            // setRequestProperty replaces an earlier value under the same name, so the version
            // header set in this block overrides the one set above.
            if(isLogin){
                conn.setRequestProperty("clientsource", "3");
                conn.setRequestProperty("clientterminal", "3");
                conn.setRequestProperty("cityid",UserInfoHelper.getInstance(AppContext.getContext()).getLat());
                conn.setRequestProperty("appversion",AndroidUtil.getVersionName(AppContext.getContext()));
                conn.setRequestProperty("sdkversion", "8.9.8");
                conn.setRequestProperty("version", "8.9.8");
                Cookie=AccountManager.getInstance().getAccount().getCookie();
                conn.setRequestProperty("Cookie", Cookie);
            }
            // connect() fixes the headers. The body is written and its stream closed here, and
            // getRequestMessage later reads the reply on this same connection.
            conn.connect();
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(getPostData(httpCommand.getmHashParams(), httpCommand.isUrlEncode()));
            dos.flush();
            dos.close();
        }
        /**
         * 基于HTTP  POST方法所需要的参数
         */
        private byte[] getPostData(Map<String, String> params, boolean urlEncode)
                throws UnsupportedEncodingException {

            // Joins pairs as key=value& in the map's iteration order. For example, {a=1, b=2}
            // gives "a=1&b=2&", and the deleteCharAt below trims it to "a=1&b=2". Keys are never
            // encoded; values are encoded only when urlEncode is true.
            StringBuilder sb = new StringBuilder();
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (urlEncode) {
                        sb.append(entry.getKey()
                                + "="
                                + UrlUtil.urlEncode(entry.getValue())
                                + "&");
                    } else {
                        sb.append(entry.getKey() + "=" + entry.getValue() + "&");
                    }
                }
                // Reached only when at least one pair was appended, so the builder always ends in
                // '&' here; a null or empty map yields an empty byte array.
                sb = sb.deleteCharAt(sb.length() - 1);
            }


            // The body is UTF-8 bytes, matching the Content-Type header set in getFormParamsData.
            return sb.toString().getBytes("utf-8");
        }

        public byte[] getResult(InputStream inputStream, int length, String contentEncoding) throws IOException {
            byte[] result = null;
            int temp;
            byte[] buffer = new byte[512];
            // Reads the whole body into memory. It unwraps gzip when the Content-Encoding header
            // contains "gzip" and reads raw bytes otherwise.
            if (contentEncoding != null && contentEncoding.contains("gzip")) {
                GZIPInputStream gis = new GZIPInputStream(inputStream);
                // Starts at 10 bytes and grows as 512-byte chunks arrive; the loop stops when read
                // returns 0 or -1.
                ByteArrayOutputStream bos = new ByteArrayOutputStream(10);
                while ((temp = gis.read(buffer)) > 0) {
                    bos.write(buffer, 0, temp);
                }
                result = bos.toByteArray();
                bos.close();
                // Closing the GZIPInputStream also closes the connection stream it wraps.
                gis.close();
            } else {
                ByteArrayOutputStream bos = new ByteArrayOutputStream(10);
                while ((temp = inputStream.read(buffer)) > 0) {
                    bos.write(buffer, 0, temp);
                }
                result = bos.toByteArray();
                bos.close();
                // Only Errors are caught around close; an IOException from close goes up to send's
                // catch.
                try {
                    inputStream.close();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
            return result;
        }


        /*
         * 得到应答内容
        */
        public void getRequestMessage(HttpURLConnection conn, PKCAbstractCommand httpCommand) throws IOException {

            // getResponseCode sends the request if it has not been sent yet, so for flag 2 this
            // call performs the whole GET. Only status 200 is read; any other status takes the
            // else branch.
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {

                String contentEncoding = conn.getHeaderField("Content-Encoding");
                // Kept in the outer field so that send's finally block can clear it afterwards.
                inputStream = conn.getInputStream();

                int length = conn.getContentLength();
                byte[] data = getResult(inputStream, length, contentEncoding);

                // An empty body marks an error and raises iCount but makes no fault call in this
                // branch.
                if (data == null || data.length == 0) {
                    isErr = true;
                    iCount++;
                    return;
                }
                httpCommand.result(data);
                isErr = false;
                // Setting iCount to 1 makes the check at the end of send take the reset branch.
                iCount = 1;

            } else {
                isErr = true;
                iCount++;
                if (iCount == 1) {
                    // A non-200 status is reported as 10003, once per command.
                    httpCommand.fault(10003);
                }
            }

        }

        /*
         * //文件上传信息
        */
        @SuppressWarnings("all")
        public void sendMessageOrUploadFile(Map<String, String> paramsMap, Map<String, File> files,
                                            HttpURLConnection conn, PKCAbstractCommand httpCommand)
                throws IOException {

            // A random UUID boundary makes it very unlikely that the delimiter appears inside
            // field values or file bytes. All headers are set before getOutputStream opens the
            // body.
            String BOUNDARY = UUID.randomUUID().toString();
            String PREFIX = "--";
            String LINE_END = "\r\n";
            String CHARSET = "UTF-8";

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            StringBuilder sb = new StringBuilder();
            // Each text field becomes one part: a delimiter line, a disposition line with the
            // field name, text/plain and 8bit headers, a blank line, the value and a CRLF. A null
            // paramsMap throws here, and send reports 10004.
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=" + "\"" + entry.getKey() + "\"" + LINE_END);
                sb.append(new StringBuilder().append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_END).toString());
                sb.append(new StringBuilder().append("Content-Transfer-Encoding: 8bit").append(LINE_END).toString());
                sb.append(LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            // getBytes() with no argument uses the platform default charset for the field text.
            outStream.write(sb.toString().getBytes());


            if (files != null) {
                //  定义数据分隔线  --
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    StringBuilder fb = new StringBuilder();
                    fb.append("Content-Disposition: form-data; name=\"uploadfile[]\"; filename=" + "\""
                            + entry.getValue().getName() + "\"" + LINE_END);
                    fb.append((new StringBuilder()
                            .append("Content-Type: application/octet-stream; charset=")
                            .append(CHARSET).append(LINE_END)
                            .toString()))
                            .append(LINE_END);
                    StringBuilder str = new StringBuilder();
                    str.append(PREFIX).append(BOUNDARY).append(LINE_END).append(fb.toString());
                    outStream.write(str.toString().getBytes());
                    // Copies the file in 1 KB chunks. The finally closes the file even when a read
                    // or write throws.
                    InputStream is = new FileInputStream(entry.getValue());
                    try {
                        byte[] buffer_data = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer_data)) != -1) {
                            outStream.write(buffer_data, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                    outStream.write(LINE_END.getBytes());
                }
            }
            StringBuilder sbEnd = new StringBuilder();
            // Closing delimiter: the boundary with "--" on both sides, which ends the multipart
            // body.
            sbEnd.append(PREFIX).append(BOUNDARY).append(PREFIX).append(LINE_END);
            outStream.write(sbEnd.toString().getBytes());
            outStream.flush();
            // getResponseCode completes the upload and reads the status. For error statuses
            // getInputStream throws IOException, which send turns into fault 10004.
            int responseCode = conn.getResponseCode();
            InputStream in = conn.getInputStream();
            StringBuilder str = new StringBuilder();
            if (responseCode == 200) {
                int ch;
                while ((ch = in.read()) != -1) {
                    str.append((char) ch);
                }
            }
            outStream.close();
            conn.disconnect();
            byte[] data;
            data = str.toString().getBytes("utf-8");
            // A 200 reply with no body, or a status other than 200 that did not throw, leaves str
            // empty and reports 10004 on the first error.
            if (data == null || data.length == 0) {
                isErr = true;
                iCount++;
                if (iCount == 1) {
                    httpCommand.fault(10004);
                }
            } else {
                httpCommand.result(data);
                isErr = false;
                iCount = 1;
            }
        }

        /**
         * 通过Socket上传文件
         *
         * @param hashParams  普通参数列表
         * @param fileUrl     文件所在路径
         * @param httpCommand 命令信息
         * @throws IOException
         */
        private void sendUploadFile(HttpURLConnection conn, Map<String, String> hashParams, String fileUrl, PKCAbstractCommand httpCommand, String ItemName) throws IOException {
            // Reports fault 10003 for an empty path and returns before new File below.
            if (fileUrl == null || fileUrl.length() <= 0) {
                httpCommand.fault(10003);
                return;
            }

            // A missing file throws FileNotFoundException before the try starts, so send's catch
            // reports 10004.
            File file = new File(fileUrl);
            FileInputStream fis = new FileInputStream(file);
            Socket socket = null;
            try {
            String BOUNDARY = "---------------------------7da2137580612";
            String PREFIX = "--";
            String LINE_END = "\r\n";

            // Content-Length is summed by hand and must match, part for part, the bytes written
            // below. It counts the file part's delimiter line, its disposition line, the
            // content-type line with its blank line (14 + 24 + 4 = 42 characters), the file
            // length, the CRLF after the file, the text fields and the closing delimiter.
            int fileLen = 0;
            //上传文件长度
            fileLen += PREFIX.length();
            fileLen += BOUNDARY.length();
            fileLen += LINE_END.length();
            //获得上传文件流的总大小(头信息+HASHMAP信息+文件信息+结尾)
            String Context = "Content-Disposition: form-data;name=\"" + ItemName + "\";filename=\"" + file.getName() + "\"" + LINE_END;
            // The long file length is added before the cast to int. The disposition line is
            // counted in characters through Context.length().
            fileLen = (int) (fileLen + Context.length() + (new StringBuilder().append("Content-Type: ").append("application/octet-stream").append(LINE_END).append(LINE_END).toString()).length() + file.length() + LINE_END.length());

            //获取hashMap长度
            StringBuilder sb = new StringBuilder();
            // Text fields are written before the file part in this method, and their byte length
            // goes into the same sum.
            for (Map.Entry<String, String> entry : hashParams.entrySet()) {
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=" + "\"" + entry.getKey() + "\"" + LINE_END + LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }
            //HashMap长度
            fileLen = fileLen + sb.toString().getBytes().length;
            //结尾长度
            StringBuilder endEnd = new StringBuilder();
            endEnd.append(PREFIX);
            endEnd.append(BOUNDARY);
            endEnd.append(PREFIX);
            endEnd.append(LINE_END);
            //最终长度
            fileLen = fileLen + endEnd.toString().getBytes().length;

            URL url = new URL(httpCommand.getmReqUrl());
            // A URL without an explicit port uses 80. The request is written by hand over a plain
            // Socket.
            int port = url.getPort() == -1 ? 80 : url.getPort();
            socket = new Socket(InetAddress.getByName(url.getHost()), port);
            socket.setKeepAlive(true);//保持长链接
            // A read that sees no data for 5000 ms throws SocketTimeoutException, which send
            // reports as 10004.
            socket.setSoTimeout(5000);//设置读取超时时间
            /** 创建OutputStream输出流对象*/
            OutputStream outStream = socket.getOutputStream();
            //第一行
            outStream.write(("POST " + url.getPath() + " HTTP/1.1\r\n").getBytes());
            //第二行
            outStream.write(("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n").getBytes());
            outStream.write("Accept-Language: zh-CN\r\n".getBytes());
            outStream.write("Content-Type: multipart/form-data; boundary=---------------------------7da2137580612\r\n".getBytes());
            outStream.write(("Content-Length: " + fileLen + "\r\n").getBytes());
            outStream.write("Connection: Keep-Alive\r\n".getBytes());
            outStream.write(("Host: " + url.getHost() + ":" + port + "\r\n").getBytes());
            // The empty line ends the headers; the body starts with the text-field parts built in
            // sb.
            outStream.write("\r\n".getBytes());
            outStream.write(sb.toString().getBytes());

            String content = "Content-Disposition: form-data;name=\"" + ItemName + "\";filename=\"" + file.getName() + "\"\r\n";
            // Starts the file part with a fixed delimiter line, counted in the sum above as
            // PREFIX, BOUNDARY and LINE_END.
            outStream.write(("-----------------------------7da2137580612\r\n" + content + (new StringBuilder().append("Content-Type: ").append("application/octet-stream").append("\r\n\r\n").toString())).getBytes());
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = fis.read(buffer, 0, 1024)) != -1) {
                outStream.write(buffer, 0, count);
            }
            // Closed here and again in the finally block; closing a FileInputStream a second time
            // has no effect.
            fis.close();

            outStream.write("\r\n".getBytes());
            outStream.write("-----------------------------7da2137580612--\r\n".getBytes());

            BufferedReader bufInput = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            // Only the status line is checked, by looking for "200" anywhere in it. readLine
            // returns null if the server closes without a reply, and the indexOf call then throws
            // into send's 10004 path.
            String line_200 = bufInput.readLine();
            int start_index = line_200.indexOf("200");
            if (start_index == -1) {
                isErr = true;
                iCount++;
                if (iCount == 1) {
                    httpCommand.fault(10004);
                }
            } else {
                isErr = false;
                iCount = 1;
                char[] temp = new char[1024];
                String buff = "";
                // A single read of up to 1024 chars, cut from the first '{' through the first '}'.
                // For example, a chunk of headers followed by {"code":0} yields {"code":0}.
                // Without a '{' the substring call throws, and send reports 10004.
                bufInput.read(temp);
                buff = new String(temp);
                String result = buff.substring(buff.indexOf('{'), buff.indexOf('}') + 1);
                byte[] data = result.getBytes("utf-8");


                // The streams are closed here on success. The finally block below closes the
                // socket and the file stream on every path.
                outStream.flush();
                outStream.close();
                bufInput.close();
                socket.close();
                httpCommand.result(data);
            }
            } finally {
                // Runs on success, on a status without "200" and on any exception after the file
                // was opened, so the file and socket are always released.
                fis.close();
                if (socket != null) {
                    socket.close();
                }
            }
        }
    }

    // 申明内部类线程
    class TaskRunnable implements Runnable {
        /**
         * Pause in milliseconds after the single send, during which the pool thread stays
         * occupied.
         */
        private final int iWaitingTimer = 100;
        /**
         * Set by the one-argument constructor; the no-argument constructor leaves it null.
         */
        private PKCICommand icommand = null;
        private int iCount = 0;
        boolean isErr = false;
        HttpURLConnection httpConnection = null;
        PKCAbstractCommand httpCommand = null;

        public TaskRunnable(){}
        public TaskRunnable(PKCICommand icommand){
            this.icommand=icommand;
        }

        /**
         * Sends exactly once per runnable. Unlike HttpDownloadThread, there is no queue, no lock
         * and no isRun check, so a submitted runnable runs even while isRun is false.
         */
        @Override
        public void run() {
            send(icommand);
            try {
                Thread.sleep(iWaitingTimer);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }

        /**
         * @param icommand 发送命令
         */
        protected void send(PKCICommand icommand) {
            // Same steps and fault codes as HttpDownloadThread.send. iCount, isErr and the
            // connection live on this runnable, while inputStream and inetSocketAddr stay on the
            // outer client.
            try {
                //转换下载命令类
                httpCommand = (PKCAbstractCommand) icommand;
                int netType =  NetUtil.getNetType(httpCommand.getmContext());
                //如果网络不可用
                if (netType == NetUtil.NONET_INT) {
                    httpCommand.fault(10001);
                    return;
                }

                //读取发送方式标识
                int iReqFlag = httpCommand.getmReqFlag();
                String urlString = httpCommand.getmReqUrl();
                if (urlString == null) {
                    //地址无效
                    httpCommand.fault(10002);
                    return;
                }

                // A malformed string throws MalformedURLException here, and the catch reports
                // 10004.
                URL url = new URL(urlString);
                /** 创建HttpURLConnection连接*/
                if (netType == NetUtil.CTWAP_INT || netType == NetUtil.CMWAP_INT) {
                    if (netType == NetUtil.CTWAP_INT) {//ctWap网络类型
                        if (inetSocketAddr == null) {
                            inetSocketAddr = new InetSocketAddress("10.0.0.200", 80);
                        }
                        httpConnection = (HttpURLConnection)url.openConnection(new Proxy(Proxy.Type.HTTP, inetSocketAddr));
                    } else {//cmWap网络类型
                        if (inetSocketAddr == null) {
                            inetSocketAddr = new InetSocketAddress("10.0.0.172", 80);
                        }
                        httpConnection = (HttpURLConnection)url.openConnection();
                    }

                } else {
                    httpConnection = (HttpURLConnection)url.openConnection();
                }

                // Timeouts must be set before the first connect or getResponseCode call; with
                // HttpURLConnection a value of 0 waits without limit.
                httpConnection.setConnectTimeout(httpCommand.getConTimeOut());
                httpConnection.setReadTimeout(httpCommand.getReadTimeOut());

                // Same dispatch as the worker thread: 1 form POST then read, 2 GET read, 3 socket
                // upload, 4 multipart POST; other values send nothing.
                switch (iReqFlag) {
                    case 1:
                        getFormParamsData(httpConnection, httpCommand);
                        getRequestMessage(httpConnection, httpCommand);
                        break;
                    case 2:
                        getRequestMessage(httpConnection, httpCommand);
                        break;
                    case 3:
                        sendUploadFile(httpConnection,
                                httpCommand.getmHashParams(),
                                httpCommand.getmUploadUrl(),
                                httpCommand,
                                httpCommand.getmInputName());
                        break;
                    case 4:
                        sendMessageOrUploadFile(httpCommand.getmHashParams(), httpCommand.getmFiles(),
                                httpConnection, httpCommand);
                        break;
                }
            }catch (Exception expe) {
                // A runnable starts with iCount 0, so its first error reports 10004 and later ones
                // are only logged.
                isErr = true;
                iCount++;
                if (iCount == 1) {
                    httpCommand.fault(10004);
                }
                LogUtil.e(TAG, expe.getMessage());
            }  finally {
                try {
                    if (inputStream != null) {
                        inputStream = null;
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }

                // Disconnecting in finally releases this runnable's connection on every outcome,
                // including a thrown exception.
                if (httpConnection != null) {
                    try {
                        httpConnection.disconnect();
                        httpConnection = null;
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                    }
                }
            }

            // With retryCount at 1, any error has already raised iCount to 1, so this takes the
            // reset branch.
            if (iCount < retryCount && isErr) {
                send(httpCommand);
            } else {
                iCount = 0;
            }
        }

        /*
         * 重定向post请求
        */
        private void getFormParamsData(HttpURLConnection conn, PKCAbstractCommand httpCommand)
                throws Exception {

            // Builds the same form POST as the worker thread; every header must be set before the
            // connect() call at the end.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charsert", "utf-8");
            conn.setUseCaches(false);
            //跟随重定向
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            /** tk**/
            String sig=  HttpHeadEncodeUtil.mapToKey(httpCommand.getmHashParams());
            /** Android 请求头设置**/
            conn.setRequestProperty("User-Agent", HeaderUtil.getUserAgent()); //请求header
            conn.setRequestProperty("clientType-tk", "2");//客户端类型
            conn.setRequestProperty("deviceType", android.os.Build.MODEL);//系统型号
            conn.setRequestProperty("deviceId", UserInfoHelper.getInstance( AppContext.getContext()).getDeviceId());//设备识别号
            conn.setRequestProperty("version", "1.0");//接口版本
            conn.setRequestProperty("lon", UserInfoHelper.getInstance(AppContext.getContext()).getLon());//所在经度
            conn.setRequestProperty("lat",UserInfoHelper.getInstance( AppContext.getContext()).getLat());//所在纬度
            conn.setRequestProperty("osVersion", Build.VERSION.RELEASE);//系统版本
            // Access-tk is computed from the parameter map that getPostData then writes as the
            // body.
            conn.setRequestProperty("Access-tk", sig);
            conn.setRequestProperty("tvaid", String.valueOf(UserInfoHelper.getInstance(AppContext.getContext()).getTvaId()));
            conn.setRequestProperty("loginName", UrlUtil.urlEncode(UserInfoHelper.getInstance(AppContext.getContext()).getLoginName()));

            String uuid = UUID.randomUUID().toString();
            long time = System.currentTimeMillis();
            //md5加密获取请求ID
            conn.setRequestProperty("requestid", Md5Util.getMD5(StringUtils.joinStr(0, uuid, time, RandomUtil.create4Random())));
            String Cookie;
            //登录传添加CK
            boolean isLogin= AccountManager.getInstance().isLogin();
            // Logged-in sessions add the account cookie and client headers; the later version
            // header replaces the earlier one.
            if(isLogin){
                conn.setRequestProperty("clientsource", "3");
                conn.setRequestProperty("clientterminal", "3");
                conn.setRequestProperty("cityid",UserInfoHelper.getInstance(AppContext.getContext()).getLat());
                conn.setRequestProperty("appversion",AndroidUtil.getVersionName(AppContext.getContext()));
                conn.setRequestProperty("sdkversion", "8.9.8");
                conn.setRequestProperty("version", "8.9.8");
                Cookie=AccountManager.getInstance().getAccount().getCookie();
                conn.setRequestProperty("Cookie", Cookie);
            }
            conn.connect();
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(getPostData(httpCommand.getmHashParams(), httpCommand.isUrlEncode()));
            dos.flush();
            dos.close();
        }
        /**
         * 基于HTTP  POST方法所需要的参数
         */
        private byte[] getPostData(Map<String, String> params, boolean urlEncode)
                throws UnsupportedEncodingException {

            // With urlEncode false, values go in raw: {k=v} gives "k=v", and any '&' or '=' inside
            // a value is sent unescaped.
            StringBuilder sb = new StringBuilder();
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (urlEncode) {
                        sb.append(entry.getKey()
                                + "="
                                + UrlUtil.urlEncode(entry.getValue())
                                + "&");
                    } else {
                        sb.append(entry.getKey() + "=" + entry.getValue() + "&");
                    }
                }
                // Trims the single trailing '&'; the null-or-empty check above means this never
                // runs on an empty builder.
                sb = sb.deleteCharAt(sb.length() - 1);
            }


            return sb.toString().getBytes("utf-8");
        }

        /**
         * Buffers the whole reply in memory, through GZIPInputStream when the Content-Encoding
         * header names gzip.
         */
        public byte[] getResult(InputStream inputStream, int length, String contentEncoding) throws IOException {
            byte[] result = null;
            int temp;
            byte[] buffer = new byte[512];
            if (contentEncoding != null && contentEncoding.contains("gzip")) {
                GZIPInputStream gis = new GZIPInputStream(inputStream);
                ByteArrayOutputStream bos = new ByteArrayOutputStream(10);
                while ((temp = gis.read(buffer)) > 0) {
                    bos.write(buffer, 0, temp);
                }
                result = bos.toByteArray();
                bos.close();
                gis.close();
            } else {
                ByteArrayOutputStream bos = new ByteArrayOutputStream(10);
                while ((temp = inputStream.read(buffer)) > 0) {
                    bos.write(buffer, 0, temp);
                }
                result = bos.toByteArray();
                bos.close();
                try {
                    // Closing the raw stream here matches the gzip branch, where closing the
                    // wrapper closes it too.
                    inputStream.close();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
            return result;
        }


        /*
         * 得到应答内容
         */
        public void getRequestMessage(HttpURLConnection conn, PKCAbstractCommand httpCommand) throws IOException {

            // Status 200 is read into a result; any other status reports 10003 on the first error.
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {

                String contentEncoding = conn.getHeaderField("Content-Encoding");
                inputStream = conn.getInputStream();

                int length = conn.getContentLength();
                byte[] data = getResult(inputStream, length, contentEncoding);

                // An empty 200 body raises iCount and sets isErr without a fault call.
                if (data == null || data.length == 0) {
                    isErr = true;
                    iCount++;
                    return;
                }
                httpCommand.result(data);
                isErr = false;
                iCount = 1;

            } else {
                isErr = true;
                iCount++;
                if (iCount == 1) {
                    httpCommand.fault(10003);
                }
            }

        }

        /*
         * //文件上传信息
         */
        @SuppressWarnings("all")
        public void sendMessageOrUploadFile(Map<String, String> paramsMap, Map<String, File> files,
                                            HttpURLConnection conn, PKCAbstractCommand httpCommand)
                throws IOException {

            // The boundary is new for each call and also goes into the Content-Type header, which
            // must be set before getOutputStream.
            String BOUNDARY = UUID.randomUUID().toString();
            String PREFIX = "--";
            String LINE_END = "\r\n";
            String CHARSET = "UTF-8";

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            StringBuilder sb = new StringBuilder();
            // A null paramsMap throws NullPointerException here, which reaches send's catch and
            // fault 10004.
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=" + "\"" + entry.getKey() + "\"" + LINE_END);
                sb.append(new StringBuilder().append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_END).toString());
                sb.append(new StringBuilder().append("Content-Transfer-Encoding: 8bit").append(LINE_END).toString());
                sb.append(LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            outStream.write(sb.toString().getBytes());


            if (files != null) {
                //  定义数据分隔线  --
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    StringBuilder fb = new StringBuilder();
                    fb.append("Content-Disposition: form-data; name=\"uploadfile[]\"; filename=" + "\""
                            + entry.getValue().getName() + "\"" + LINE_END);
                    fb.append((new StringBuilder()
                            .append("Content-Type: application/octet-stream; charset=")
                            .append(CHARSET).append(LINE_END)
                            .toString()))
                            .append(LINE_END);
                    StringBuilder str = new StringBuilder();
                    str.append(PREFIX).append(BOUNDARY).append(LINE_END).append(fb.toString());
                    outStream.write(str.toString().getBytes());
                    // The file stream is closed in finally even when copying fails partway.
                    InputStream is = new FileInputStream(entry.getValue());
                    try {
                        byte[] buffer_data = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer_data)) != -1) {
                            outStream.write(buffer_data, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                    outStream.write(LINE_END.getBytes());
                }
            }
            StringBuilder sbEnd = new StringBuilder();
            sbEnd.append(PREFIX).append(BOUNDARY).append(PREFIX).append(LINE_END);
            outStream.write(sbEnd.toString().getBytes());
            outStream.flush();
            // Error statuses make getInputStream throw, so only 200 and other non-error statuses
            // reach the read below.
            int responseCode = conn.getResponseCode();
            InputStream in = conn.getInputStream();
            StringBuilder str = new StringBuilder();
            if (responseCode == 200) {
                int ch;
                while ((ch = in.read()) != -1) {
                    str.append((char) ch);
                }
            }
            outStream.close();
            conn.disconnect();
            byte[] data;
            data = str.toString().getBytes("utf-8");
            // An empty reply reports 10004 once; a non-empty one becomes the command's result.
            if (data == null || data.length == 0) {
                isErr = true;
                iCount++;
                if (iCount == 1) {
                    httpCommand.fault(10004);
                }
            } else {
                httpCommand.result(data);
                isErr = false;
                iCount = 1;
            }
        }

        /**
         * 通过Socket上传文件
         *
         * @param hashParams  普通参数列表
         * @param fileUrl     文件所在路径
         * @param httpCommand 命令信息
         * @throws IOException
         */
        private void sendUploadFile(HttpURLConnection conn, Map<String, String> hashParams, String fileUrl,
                                    PKCAbstractCommand httpCommand, String ItemName) throws IOException {
            // A null or empty path reports 10003, the same code getRequestMessage uses for a
            // non-200 status.
            if (fileUrl == null || fileUrl.length() <= 0) {
                httpCommand.fault(10003);
                return;
            }

            File file = new File(fileUrl);
            // Opened before the try, so a missing file throws straight to send's catch without
            // touching the socket.
            FileInputStream fis = new FileInputStream(file);
            Socket socket = null;
            try {
            String BOUNDARY = "---------------------------7da2137580612";
            String PREFIX = "--";
            String LINE_END = "\r\n";

            int fileLen = 0;
            //上传文件长度
            fileLen += PREFIX.length();
            fileLen += BOUNDARY.length();
            fileLen += LINE_END.length();
            //获得上传文件流的总大小(头信息+HASHMAP信息+文件信息+结尾)
            String Context = "Content-Disposition: form-data;name=\"" + ItemName + "\";filename=\"" + file.getName() + "\"" + LINE_END;
            // Adds the disposition line, the 42-character content-type block, the file length and
            // the trailing CRLF to the delimiter length counted above.
            fileLen = (int) (fileLen + Context.length() + (new StringBuilder().append("Content-Type: ").append("application/octet-stream").append(LINE_END).append(LINE_END).toString()).length() + file.length() + LINE_END.length());

            //获取hashMap长度
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : hashParams.entrySet()) {
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=" + "\"" + entry.getKey() + "\"" + LINE_END + LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }
            //HashMap长度
            fileLen = fileLen + sb.toString().getBytes().length;
            //结尾长度
            StringBuilder endEnd = new StringBuilder();
            endEnd.append(PREFIX);
            endEnd.append(BOUNDARY);
            endEnd.append(PREFIX);
            endEnd.append(LINE_END);
            //最终长度
            fileLen = fileLen + endEnd.toString().getBytes().length;

            URL url = new URL(httpCommand.getmReqUrl());
            int port = url.getPort() == -1 ? 80 : url.getPort();
            // A new Socket per upload to the URL's host, on port 80 when the URL names none.
            socket = new Socket(InetAddress.getByName(url.getHost()), port);
            socket.setKeepAlive(true);//保持长链接
            socket.setSoTimeout(5000);//设置读取超时时间
            /** 创建OutputStream输出流对象*/
            OutputStream outStream = socket.getOutputStream();
            //第一行
            outStream.write(("POST " + url.getPath() + " HTTP/1.1\r\n").getBytes());
            //第二行
            outStream.write(("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n").getBytes());
            outStream.write("Accept-Language: zh-CN\r\n".getBytes());
            outStream.write("Content-Type: multipart/form-data; boundary=---------------------------7da2137580612\r\n".getBytes());
            // The declared length must equal the body written after the blank line, or the server
            // reads too few or too many bytes.
            outStream.write(("Content-Length: " + fileLen + "\r\n").getBytes());
            outStream.write("Connection: Keep-Alive\r\n".getBytes());
            outStream.write(("Host: " + url.getHost() + ":" + port + "\r\n").getBytes());
            outStream.write("\r\n".getBytes());
            outStream.write(sb.toString().getBytes());

            String content = "Content-Disposition: form-data;name=\"" + ItemName + "\";filename=\"" + file.getName() + "\"\r\n";
            // The file part's headers, then the file bytes copied in 1 KB chunks until read
            // returns -1.
            outStream.write(("-----------------------------7da2137580612\r\n" + content + (new StringBuilder().append("Content-Type: ").append("application/octet-stream").append("\r\n\r\n").toString())).getBytes());
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = fis.read(buffer, 0, 1024)) != -1) {
                outStream.write(buffer, 0, count);
            }
            fis.close();

            outStream.write("\r\n".getBytes());
            outStream.write("-----------------------------7da2137580612--\r\n".getBytes());

            BufferedReader bufInput = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            // The reply counts as successful when "200" appears anywhere in the status line.
            String line_200 = bufInput.readLine();
            int start_index = line_200.indexOf("200");
            if (start_index == -1) {
                isErr = true;
                iCount++;
                if (iCount == 1) {
                    httpCommand.fault(10004);
                }
            } else {
                isErr = false;
                iCount = 1;
                char[] temp = new char[1024];
                String buff = "";
                // A single read of up to 1024 chars; the part from the first '{' through the first
                // '}' becomes the result, and a missing '{' throws into send's 10004 path.
                bufInput.read(temp);
                buff = new String(temp);
                String result = buff.substring(buff.indexOf('{'), buff.indexOf('}') + 1);
                byte[] data = result.getBytes("utf-8");


                outStream.flush();
                outStream.close();
                bufInput.close();
                socket.close();
                // The command receives the result only after the streams and socket are closed.
                httpCommand.result(data);
            }
            } finally {
                // Runs on every path after the file was opened. Repeated close calls on the file
                // and socket have no effect.
                fis.close();
                if (socket != null) {
                    socket.close();
                }
            }
        }
    }
}
