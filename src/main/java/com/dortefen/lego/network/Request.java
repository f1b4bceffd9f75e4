/*
 * Builds an HTTP request description through chained setters that each return this, collecting the
 * URL, headers, form params, uploaded file parts or one raw file, and a Parser that turns response
 * text into T. createMultipartIfNeed must be called before sending to build the body entity. Until
 * then getBodyEntity returns null and getBodyContentType reports the form-urlencoded default.
 * Adding any file part switches the request to multipart, and setIsMultipart refuses to switch it
 * back. parseNetworkResponse decodes the response bytes with the charset named in Content-Type
 * (UTF-8 otherwise), runs the parser and wraps the value or the exception in a Response.
 */
package com.dortefen.lego.network;

import com.dortefen.lego.utils.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.protocol.HTTP;

/**
 * description : Lego请求类
 * PROJECT : Lego
 * PACKAGE : com.dortefen.lego.network
 */
public class Request<T> {

    /**
     * Returned unchanged by both getTimeout and getTimeoutMs; this class applies no unit
     * conversion.
     */
    private int timeout = 60;

    private int retryTimes = 3; // 默认重试次数为3次

    private String url;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String redirectUrl;

    /**
     * Created lazily by addHeader or addHeaderMap, so getHeaders returns null until one of them
     * has been called.
     */
    private Map<String, String> headers; // 消息头

    /**
     * Created lazily, like headers; in a multipart body each non-null value becomes a UTF-8
     * text/plain part.
     */
    private Map<String, String> params; // 请求的参数

    private Listener listener; // 监听器

    private Parser<T> parser; // 解析器

    /**
     * Set to true by addPart on every file or bytes addition, so callers need not set it
     * themselves.
     */
    private boolean isMultipart = false; // 是否是文件上传

    /**
     * Null until the first addFile or addBytes call; parts keep their insertion order, which is
     * the order they are added to the multipart entity.
     */
    private List<FormFile> fileParts; // 上传的文件列表

    /**
     * When non-null this takes priority over multipart: createMultipartIfNeed then sends only this
     * file, and params and fileParts are left out of the body.
     */
    private File rawFile; // 原始的二进制文件

    /**
     * Assigned only by createMultipartIfNeed, and stays null for plain requests;
     * getBodyContentType uses that null to pick the default type.
     */
    private HttpEntity mEntity;

    public Listener getListener() {
        return listener;
    }

    /**
     * 设置监听器
     *
     * @param listener
     * @return
     */
    public Request<T> setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Request() {
    }

    /**
     * 设置请求的URL
     *
     * @param url
     * @return
     */
    public Request<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 设置超时时间
     *
     * @param timeout
     * @return
     */
    public Request<T> setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * 设置请求超时后重新发起请求次数
     *
     * @param retryTimes
     * @return
     */
    public Request<T> setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    /**
     * 添加消息头
     *
     * @param key
     * @param value
     * @return
     */
    public Request<T> addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        // A repeated key replaces the earlier value.
        headers.put(key, value);
        return this;
    }

    /**
     * 添加消息头
     *
     * @param extraHeaders
     * @return
     */
    public Request<T> addHeaderMap(Map<String, String> extraHeaders) {
        // The map is created even when extraHeaders is null, so afterwards getHeaders returns an
        // empty map rather than null.
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        if (extraHeaders != null) {
            // Entries from extraHeaders overwrite existing headers that have the same key.
            headers.putAll(extraHeaders);
        }
        return this;
    }

    /**
     * 添加请求参数
     *
     * @param key
     * @param value
     * @return
     */
    public Request<T> addParam(String key, String value) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put(key, value);
        return this;
    }

    /**
     * 添加请求参数
     *
     * @param extraParams
     * @return
     */
    public Request<T> addParamMap(Map<String, String> extraParams) {
        // Same rule as addHeaderMap: a null argument still leaves an empty, non-null params map.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        return this;
    }

    /**
     * 设置解析器
     *
     * @param parser
     * @return
     */
    public Request<T> setParser(Parser<T> parser) {
        this.parser = parser;
        return this;
    }

    /**
     * 设置请求类型
     *
     * @param isMultipart
     * @return
     */
    public Request<T> setIsMultipart(boolean isMultipart) {
        // Once any file part exists, turning multipart off throws a RuntimeException; turning it
        // on, or off while no files were added, is allowed.
        if (fileParts != null && !isMultipart) {
            throw new RuntimeException("上传文件必须为multipart方式...");
        }
        this.isMultipart = isMultipart;
        return this;
    }

    /**
     * 添加一个上传的文件
     *
     * @param filedName 服务器参数名
     * @param fileName  文件名
     * @param fileFile  文件内容
     * @param fileType  文件类型 e.g. "image/jpeg"
     * @return
     */
    public Request<T> addFile(String filedName, String fileName, File fileFile, String fileType) {
        FormFile formFile = new FormFile(filedName, fileName, fileFile, fileType);
        addPart(formFile);
        return this;
    }

    /**
     * 添加一个上传的文件
     *
     * @param filedName
     * @param fileFile
     * @param fileType
     * @return
     */
    public Request<T> addFile(String filedName, File fileFile, String fileType) {
        FormFile formFile = new FormFile(filedName, fileFile, fileType);
        addPart(formFile);
        return this;
    }

    /**
     * 添加一个上传的文件
     *
     * @param filedName 服务器参数名
     * @param fileFile  文件内容
     * @return
     */
    public Request<T> addFile(String filedName, File fileFile) {
        FormFile formFile = new FormFile(filedName, fileFile);
        addPart(formFile);
        return this;
    }

    /**
     * 发送一个文件二进制流
     *
     * @param fileFile
     * @return
     */
    public Request<T> addRawFile(File fileFile) {
        // Replaces any earlier raw file; isMultipart is not changed, but createMultipartIfNeed
        // checks rawFile first.
        this.rawFile = fileFile;
        return this;
    }

    /**
     * 添加一个上传的文件
     *
     * @param filedName
     * @param fileName
     * @param fileBytes
     * @param fileType
     * @return
     */
    public Request<T> addBytes(String filedName, String fileName, byte[] fileBytes, String fileType) {
        FormFile formFile = new FormFile(filedName, fileName, fileBytes, fileType);
        addPart(formFile);
        return this;
    }

    /**
     * 设置待上传的Bytes
     *
     * @param filedName
     * @param fileName
     * @param fileBytes
     * @return
     */
    public Request<T> addBytes(String filedName, String fileName, byte[] fileBytes) {
        FormFile formFile = new FormFile(filedName, fileName, fileBytes);
        addPart(formFile);
        return this;
    }

    /**
     * 添加上传文件到列表
     *
     * @param item
     */
    private void addPart(FormFile item) {
        if (fileParts == null) {
            fileParts = new ArrayList<FormFile>();
        }
        // Duplicates are kept: adding the same field name twice produces two parts.
        fileParts.add(item);
        // fileParts不为空表示上传文件 -> isMultipart = true
        isMultipart = true;
    }

    /**
     * 转化为HttpEntity，如有需要上传文件，用MultipartEntity
     */
    public void createMultipartIfNeed() {
        // Three cases. A raw file gives an octet-stream FileEntity. Multipart gives a
        // MultipartEntity of text fields followed by files. Otherwise mEntity keeps its current
        // value, which is null if it was never built.
        if (this.getRawFile() != null) {
            mEntity = new FileEntity(this.getRawFile(), "application/octet-stream");
        } else if (this.isMultipart()) {
            // 创建上传文件的Entity
            MultipartEntity entity = new MultipartEntity();
            // 添加字段
            Map<String, String> params = this.getParams();
            if (params != null && !params.isEmpty()) {
                Charset charset = Charset.forName("utf-8");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Null values are skipped, so addParam("k", null) adds no field to the
                    // multipart body.
                    if (entry.getValue() != null) {
                        try {
                            entity.addPart(new StringPart(entry.getKey(), entry.getValue(), "text/plain",
                                    charset));
                        } catch (UnsupportedEncodingException e) {
                            // An encoding failure drops only this field; the remaining params and
                            // all files are still added.
                            Logger.e(e, "Request", "createMultipartIfNeed UnsupportedEncodingException");
                        }
                    }
                }
            }
            // 添加文件
            List<FormFile> fileParts = this.getFileParts();
            if (fileParts != null && !fileParts.isEmpty()) {
                for (FormFile item : fileParts) {
                    entity.addPart(item);
                }
            }
            // The entity is assigned even when it has no params and no files, so an empty
            // multipart body is still sent as multipart.
            mEntity = entity;
        }
    }

    /**
     * 获取请求的URL
     *
     * @return
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * 获取连接超时时间
     *
     * @return
     */
    public long getTimeout() {
        // The int field is widened to long; the value is identical to getTimeoutMs.
        return timeout;
    }

    /**
     * 获取请求超时后重新发起请求次数
     *
     * @return
     */
    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * 获取消息头
     *
     * @return
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 获取请求参数
     *
     * @return
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 获取响应解析器
     *
     * @return
     */
    public Parser<T> getParser() {
        return parser;
    }

    /**
     * 标识是否是文件上传的请求类型
     *
     * @return
     */
    public boolean isMultipart() {
        return isMultipart;
    }

    /**
     * 获取文件列表
     *
     * @return
     */
    public List<FormFile> getFileParts() {
        return fileParts;
    }

    public File getRawFile() {
        return rawFile;
    }

    /**
     * 获取Body数据（可能是single string or multipart）
     *
     * @return
     */
    public HttpEntity getBodyEntity() {
        return this.mEntity;
    }

    public byte[] getBody() {
        // Always null in this class.
        return null;
    }

    public String getBodyContentType() {
        // Once an entity exists, its own Content-Type is used, for example
        // application/octet-stream for a raw file; before createMultipartIfNeed runs, the
        // form-urlencoded default is returned.
        if (this.mEntity != null) {
            return mEntity.getContentType().getValue();
        }
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * 获取网络连接超时时间
     *
     * @return
     */
    public int getTimeoutMs() {
        return timeout;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * 解析网络请求返回数据
     *
     * @param rawData 被网络请求返回的数据
     * @param header  Http头信息
     */
    public Response<T> parseNetworkResponse(byte[] rawData, Map<String, String> header) {
        // With no parser set, t stays null and the result is a successful Response holding null.
        T t = null;
        //获取返回参数编码格式
        String charset = "UTF-8";
        try {
            // Failures here become an error Response instead of propagating. These include an
            // unknown charset name taken from the header, which makes new String throw, and any
            // exception thrown by the parser.
            charset = parseCharset(header, charset);
            String data = new String(rawData, charset);
            if (parser != null) {
                t = parser.parse(data);
            }
        } catch (Exception e) {
            return Response.doOnError(e);
        }
        return Response.doOnResult(t);
    }

    /**
     * Returns the charset specified in the Content-Type of this header,
     * or the given default charset if none can be found.
     *
     * @param header
     * @param defaultCharset 数据返回默认编码格式
     */
    public static String parseCharset(Map<String, String> header, String defaultCharset) {
        // Example: "text/html; charset=GBK" splits on ';' into "text/html" and " charset=GBK".
        // Index 0, the media type, is skipped. The trimmed second piece splits into "charset" and
        // "GBK", so GBK is returned. The key comparison is exact and case-sensitive.
        String contentType = header.get(HTTP.CONTENT_TYPE);
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }
        // Reached when the header is absent or no parameter is exactly "charset=value", for
        // example "text/plain" alone.
        return defaultCharset;
    }

    /**
     * 请求结果监听器
     *
     */
    public interface Listener<T> {
        /**
         * 请求结果回调
         *
         * @param result 解析后的Object对象
         */
        void onResult(T result);

        /**
         * 请求结果错误回调
         *
         * @param e 抛出的异常信息
         */
        void onError(Exception e);
    }
}
