/*
 * Scans an HTTP message one byte at a time to find where it ends, recording headers but skipping
 * the body. parse walks a state machine held in status: start line, CRLF, header name and value
 * pairs stored lowercased and trimmed in headers, then either a Content-Length body or a chunked
 * body with trailers, whose data bytes are jumped over rather than kept. Because all progress
 * lives in fields, a message split over several buffers can be fed through successive parse calls;
 * callers check status for PARSER_COMPLETE or PARSER_ERROR and call reinit before the next
 * message. destroy drops the buffers and map, and reinit allocates them again.
 */
package com.alvevel.imsocket;

import com.alvevel.utils.MobileInfoUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

class HTTPParser {
    // HTTP解析流程,只实现了常用的简单的web服务器对http协议的处理。
    // 对于cookie等高级功能，没有实现。
    // 将http协议解析成 header,body。

    public static final int PARSER_ERROR = -1;
    /**
     * PARSER_COMPLETE (16) and PARSER_ERROR (-1) are the two terminal values of status; once
     * either is set, parse stops at that byte and later calls change nothing until reinit.
     */
    public static final int PARSER_COMPLETE = 16;

    // 状态定义
    private static final int PARSER_FIRST_LINE = 0;// 解析第一行
    private static final int PARSER_FIRST_LINE_R = 1;// 解析第一行回车换行
    private static final int PARSER_HDR_LINE_NAME = 2;// 解析头字段名字
    private static final int PARSER_HDR_LINE_VALUE = 3;// 解析头字段值
    private static final int PARSER_HDR_LINE_R = 4;// 解析头字段回车换行
    private static final int PARSER_HDR_R = 5;// 头字段全部结束,处理完回车换行
    private static final int PARSER_BODY_CONTENT = 6;// 解析消息内容部分

    // 以下状态为chunck传输
    private static final int PARSER_CHUNCK_SIZE = 7;// chunck传输规则 ：
    // 第一块长度（16进制表示），回车换行，
    // 第一块内容，回车换行
    // ......(后续的块以 第一块的方式循环)
    // 最后0回车换行 回车换行
    private static final int PARSER_CHUNCK_EXT = 8;// 忽略之后数据回车换行xxxx\r\n
    private static final int PARSER_CHUNCK_SIZE_R = 9;// chunck长度末尾回车换行
    private static final int PARSER_CHUNCK_DATA = 10;
    private static final int PARSER_CHUNCK_DATA_END = 11;// chunck块'\r'。
    private static final int PARSER_CHUNCK_DATA_R = 12;// chunck块末尾回车换行。
    private static final int PARSER_CHUNCK_TRAIL = 13;// chunck末尾可带有额外http头信息字段。
    private static final int PARSER_CHUNCK_TRAIL_R = 14;
    private static final int PARSER_CHUNCK_OVER_R = 15;// chunck全部传输完毕，末尾有回车换行。

    // 常量定义
    private static final int CR = '\r';
    private static final int LF = '\n';
    private static final int CL = ':';
    private static final int SEM = ';';

    /**
     * Public so callers can poll it after each parse call; it is the only progress signal, because
     * parse puts the buffer position back where it found it.
     */
    public int status = PARSER_FIRST_LINE;

    private int first_line_size = 0;

    /**
     * Fixed capacities: a header name may hold up to 50 bytes and a value up to 5000; a further
     * byte arriving when the buffer is full turns status to PARSER_ERROR.
     */
    private ByteBuffer header_name = ByteBuffer.allocate(50);
    private String header_name_str = "";

    private ByteBuffer header_value = ByteBuffer.allocate(5000);
    private String header_value_str = "";

    /**
     * Keys and values are both lowercased and trimmed; a repeated header name keeps only its last
     * value.
     */
    public HashMap<String, String> headers = new HashMap<String, String>();

    /**
     * content_length keeps the declared length, while body_need_size counts down the body bytes
     * still to skip, carried across parse calls.
     */
    private int content_length = 0;

    private boolean transfer_encoding = false;

    /**
     * chunck_data_size is the hex size of the current chunk; chunck_data_need_size counts its
     * bytes still to skip, as body_need_size does for a plain body.
     */
    private int chunck_data_size = 0;
    /**
     * Counts bytes on the current trailer line; a CR while it is zero marks the empty line that
     * ends the message.
     */
    private int chunck_tail_size = 0;
    /**
     * Receives the raw bytes of the current chunk-size line; it is cleared before each size line,
     * and a size line that fills its 1024 bytes is rejected.
     */
    private ByteBuffer tmp_chunck_data = ByteBuffer.allocate(1024);
    private int body_need_size = 0;// body消息长度
    private int chunck_data_need_size;

    public HTTPParser() {}

    /**
     * Returns every field to its start value so the same parser can take a new message; buffers
     * removed by destroy are allocated again here, so reinit is also the way back after destroy.
     */
    public void reinit() {
        status = PARSER_FIRST_LINE;
        first_line_size = 0;
        if (this.header_name == null) {
            this.header_name = ByteBuffer.allocate(50);
        }
        this.header_name.clear();
        this.header_name_str = "";
        if (this.header_value == null) {
            this.header_value = ByteBuffer.allocate(5000);
        }
        this.header_value.clear();
        this.header_value_str = "";
        // 清空之前头字段hashmap。
        if (this.headers == null) {
            this.headers = new HashMap<String, String>();
        }
        this.headers.clear();

        this.content_length = 0;
        this.transfer_encoding = false;
        this.chunck_data_size = 0;
        this.chunck_tail_size = 0;

        if (this.tmp_chunck_data == null) {
            this.tmp_chunck_data = ByteBuffer.allocate(1024);
        }
        this.tmp_chunck_data.clear();
        body_need_size = 0;
        chunck_data_need_size = 0;

    }

    /**
     * Drops the buffers and the header map; parse writes into them, so reinit must run before
     * parsing again.
     */
    public void destroy() {
        status = PARSER_FIRST_LINE;
        if (this.header_name != null) {
            this.header_name = null;
        }
        if (this.header_value != null) {
            this.header_value = null;
        }

        if (this.tmp_chunck_data != null) {
            this.tmp_chunck_data = null;
        }
        if (this.headers != null) {
            this.headers.clear();
            this.headers = null;
        }
    }

    public void parse(ByteBuffer buf) {
        // 记录一下buf的position
        int pos = buf.position();
        while (buf.hasRemaining()) {// 处理完所有数据之前。
            // 取一个字节。
            byte c = buf.get();
            switch (status) {
                case PARSER_COMPLETE:
                case PARSER_ERROR:
                    break;
                case PARSER_FIRST_LINE: {// 解析第一行
                    // Every byte other than CR, including a lone LF, counts toward the start-line
                    // length; the line's contents are not kept, and more than 10000 such bytes is
                    // an error.
                    if (c == CR) {
                        status = PARSER_FIRST_LINE_R;
                    } else {
                        first_line_size++;// 记录第一行有效长度
                        if (first_line_size > 10000) {// 超过10000个字符
                            status = PARSER_ERROR;
                            CustomSocket.ctrace("PARSER_ERROR 1");
                        }
                    }
                    break;
                }
                case PARSER_FIRST_LINE_R: {// 解析第一行回车
                    if (c == LF) {
                        status = PARSER_HDR_LINE_NAME;// 进入新的一行，解析头字段名字
                    } else {
                        status = PARSER_ERROR;
                        CustomSocket.ctrace("PARSER_ERROR 2");
                    }
                    break;
                }
                case PARSER_HDR_LINE_NAME: {// 解析头字段名字
                    // A colon ends the name, which is lowercased and trimmed; a CR before any
                    // colon is taken as the blank line ending the header block, so the next state
                    // waits for its LF. Only the first colon on a line counts, since the value
                    // state does not test for colons.
                    if (c == CL) {
                        // 整理名字字符串
                        String tmp = MobileInfoUtils.byteBufferToString(header_name);
                        header_name_str = tmp.toLowerCase().trim();
                        // 清空name
                        header_name.clear();

                        status = PARSER_HDR_LINE_VALUE;
                    } else if (c == CR) {// 头字段名字结束
                        // 已经没有头字段了
                        status = PARSER_HDR_R;
                    } else if (!header_name.hasRemaining()) {
                        // header_name is full at 50 bytes, so a longer name stops here as an
                        // error.
                        status = PARSER_ERROR;
                        CustomSocket.ctrace("PARSER_ERROR 3");
                    } else {

                        header_name.put(c);
                        if (header_name.position() > 1000) {// 超过1000字节退出
                            status = PARSER_ERROR;
                            CustomSocket.ctrace("PARSER_ERROR 3");
                        }

                    }
                    break;
                }
                case PARSER_HDR_LINE_VALUE: {// 解析头字段值
                    // The value runs from just after the colon to the CR and is lowercased, so
                    // "Chunked" still matches below and "Content-Length: 12" yields 12 after
                    // trimming.
                    if (c == CR) {
                        // 整理值字符串
                        String tmp = MobileInfoUtils.byteBufferToString(header_value);
                        header_value_str = tmp.toLowerCase().trim();
                        // 清空value
                        header_value.clear();
                        // 将头字段记录到hashmap中。
                        // 仅特殊处理content-length和transfer-encoding
                        if (header_name_str.equals("content-length")) {
                            // A value that is not a plain integer, such as "12abc", is only
                            // logged; content_length keeps its earlier value, which is 0 unless an
                            // earlier content-length header set it.
                            try {
                                int len = Integer.parseInt(header_value_str);
                                content_length = len;
                                body_need_size = content_length;
                            } catch (Exception e) {
                                CustomSocket.ctrace("HTTPParser content-length exception! Exc: " + e.toString());
                            }
                        } else if (header_name_str.equals("transfer-encoding")) {
                            // Only the exact value "chunked" after lowercasing switches to chunked
                            // mode; a list such as "gzip, chunked" does not.
                            if (header_value_str.equals("chunked")) {
                                transfer_encoding = true;
                            }
                        }
                        // 添加
                        headers.put(header_name_str, header_value_str);

                        status = PARSER_HDR_LINE_R;// 结束头字段值
                    } else if (!header_value.hasRemaining()) {
                        status = PARSER_ERROR;
                        CustomSocket.ctrace("PARSER_EROR 4");
                    } else {
                        header_value.put(c);
                        if (header_value.position() > 10000) {// 超过10000
                            status = PARSER_ERROR;
                            CustomSocket.ctrace("PARSER_EROR 4");
                        }
                    }
                    break;
                }
                case PARSER_HDR_LINE_R: {

                    if (c == LF) {
                        status = PARSER_HDR_LINE_NAME;
                    } else {
                        status = PARSER_ERROR;
                        CustomSocket.ctrace("PARSER_ERROR 5");
                    }
                    break;
                }
                case PARSER_HDR_R: {

                    // At the blank line's LF the body mode is chosen, and chunked wins when both
                    // headers appear. With no positive length the message is complete only if
                    // content-length reads exactly "0"; a missing header, or "00", which parses to
                    // 0 but differs as text, ends in PARSER_ERROR.
                    if (c == LF) {
                        // 根据情况，进入body_content或者字块传输
                        if (transfer_encoding) {
                            chunck_data_size = 0;
                            chunck_data_need_size = 0;
                            tmp_chunck_data.clear();// 缓存chunck数据

                            status = PARSER_CHUNCK_SIZE;
                        } else if (content_length > 0) {
                            status = PARSER_BODY_CONTENT;
                        } else {
                            if ("0".equals(headers.get("content-length"))) {
                                status = PARSER_COMPLETE;
                            } else {
                                status = PARSER_ERROR;
                                CustomSocket.ctrace("PARSER_ERROR 6");
                            }
                        }
                    } else {
                        status = PARSER_ERROR;
                        CustomSocket.ctrace("PARSER_ERROR 7");
                    }
                    break;
                }
                case PARSER_BODY_CONTENT: {// 解析body内容(根据content_length长度，判断结束)

                    // The byte already taken by get is the first body byte, so one is counted off
                    // before jumping. Example: Content-Length 5 with 10 bytes left after it: need
                    // drops to 4, four more are skipped, and status is complete with 5 consumed.
                    // With only 2 left, need becomes 2 and the buffer is drained; the next call
                    // takes 1 byte and skips 1 more.
                    body_need_size--;
                    int length = buf.remaining();// buf剩余长度。
                    if (body_need_size > 0) {// 未完成
                        if (length >= body_need_size) {// 当前buffer包含所有数据
                            int p = buf.position() + body_need_size;
                            body_need_size = 0;
                            // 设置buf的位置
                            buf.position(p);
                            status = PARSER_COMPLETE;
                        } else {// 还有更多数据
                            body_need_size -= length;
                            buf.position(buf.limit());
                        }
                    } else {// 完成
                        status = PARSER_COMPLETE;
                    }
                    break;
                }
                case PARSER_CHUNCK_SIZE: {// 第一行总是数值:16进制系数,若以0开头，则忽略之后数据直到回车。
                    // 记下chunck数据
                    if (!tmp_chunck_data.hasRemaining()) {
                        status = PARSER_ERROR;
                        CustomSocket.ctrace("PARSER_ERROR 8");
                        break;
                    }
                    tmp_chunck_data.put(c);

                    // A '0' while the size is still zero also falls through to the digit branch
                    // below, which leaves the size at 0 without touching the CHUNCK_EXT state, so
                    // the rest of the line is skipped up to CR; that is how the final "0\r\n" is
                    // read.
                    if (chunck_data_size == 0 && c == '0') {
                        status = PARSER_CHUNCK_EXT;
                    }

                    // Hex digits accumulate as size = 16*size + digit, upper or lower case; e.g.
                    // "1a" gives 1, then 16*1+10 = 26. A ';' starts an extension that is skipped,
                    // and any other byte is an error.
                    if (c == CR) {
                        status = PARSER_CHUNCK_SIZE_R;
                    } else if (c >= 65 && c <= 70) {
                        // 数字字母
                        chunck_data_size = 16 * chunck_data_size + (c - 65 + 10);
                        chunck_data_need_size = chunck_data_size;
                    } else if (c >= 97 && c <= 102) {
                        // 数字小写字母
                        chunck_data_size = 16 * chunck_data_size + (c - 97 + 10);
                        chunck_data_need_size = chunck_data_size;
                    } else if (c >= 48 && c <= 57) {
                        // 数字0-9
                        chunck_data_size = 16 * chunck_data_size + (c - 48);
                        chunck_data_need_size = chunck_data_size;
                    } else if (c == SEM) {
                        status = PARSER_CHUNCK_EXT;
                    } else {
                        // 错误值。
                        status = PARSER_ERROR;
                        CustomSocket.ctrace("PARSER_ERROR 8");
                    }
                    break;
                }
                case PARSER_CHUNCK_EXT: {// 忽略之后数据回车换行xxxx\r\n
                    if (c == CR) {
                        status = PARSER_CHUNCK_SIZE_R;
                    }
                    break;
                }
                case PARSER_CHUNCK_SIZE_R: {// 只能是LF,之后如果不是chunck数据！则是头尾tail信息
                    if (c == LF) {
                        if (chunck_data_size > 0) {
                            // 进入chunck 数据的处理
                            status = PARSER_CHUNCK_DATA;
                        } else {
                            // chunck结束，初始化tail部分数据
                            chunck_tail_size = 0;
                            status = PARSER_CHUNCK_TRAIL;
                        }
                    } else {
                        status = PARSER_ERROR;
                        CustomSocket.ctrace("PARSER_ERROR 9");
                    }
                    break;
                }
                case PARSER_CHUNCK_DATA: {// chunck_data_size个数据块，进入下一个数据块的解析。
                    // Skips chunk data the same way as the plain body, counting the byte already
                    // read first; e.g. size 3 with "abc\r\n" in the buffer: need 3 becomes 2, two
                    // bytes are jumped, then CR and LF must follow.
                    chunck_data_need_size--;
                    int length = buf.remaining();// buf剩余长度。
                    if (chunck_data_need_size > 0) {// 未完成
                        if (length >= chunck_data_need_size) {// 当前buffer包含所有数据
                            int p = buf.position() + chunck_data_need_size;
                            chunck_data_need_size = 0;
                            // 设置buf的位置
                            buf.position(p);
                            status = PARSER_CHUNCK_DATA_END;
                        } else {// 还有更多数据
                            chunck_data_need_size -= length;
                            buf.position(buf.limit());
                        }
                    } else {// 完成
                        status = PARSER_CHUNCK_DATA_END;
                    }
                    break;
                }
                case PARSER_CHUNCK_DATA_END: {
                    if (c == CR) {
                        status = PARSER_CHUNCK_DATA_R;
                    } else {
                        // 错误
                        status = PARSER_ERROR;
                        CustomSocket.ctrace("PARSER_ERROR 10");
                    }
                    break;
                }
                case PARSER_CHUNCK_DATA_R: {// 只能是LF，回到解析chunck长度，
                    if (c == LF) {
                        // Reset for the next size line, because the size is built up digit by
                        // digit from zero.
                        chunck_data_size = 0;
                        chunck_data_need_size = 0;
                        tmp_chunck_data.clear();// 缓存chunck数据
                        status = PARSER_CHUNCK_SIZE;
                    } else {
                        status = PARSER_ERROR;
                        CustomSocket.ctrace("PARSER_ERROR 11");
                    }
                    break;
                }
                case PARSER_CHUNCK_TRAIL: {// http tail信息
                    if (c == CR) {// 将tail信息忽略处理
                        // Trailer lines are counted but not stored; a CR with nothing before it on
                        // the line is the final blank line.
                        if (chunck_tail_size == 0) {// 已经没有额外的tail信息了
                            status = PARSER_CHUNCK_OVER_R;// 进入处理chunck 传输完毕，结束的回车换行
                        } else {// 额外的头信息

                            status = PARSER_CHUNCK_TRAIL_R;
                        }
                    } else {// 记录数据
                        // Each trailer line may hold at most 1000 bytes, as the count resets at
                        // every line's LF.
                        chunck_tail_size++;
                        if (chunck_tail_size > 1000) {// 数据过大
                            status = PARSER_ERROR;
                            CustomSocket.ctrace("PARSER_ERROR 12");
                        }
                    }
                    break;
                }
                case PARSER_CHUNCK_TRAIL_R: {
                    if (c == LF) {
                        chunck_tail_size = 0;
                        status = PARSER_CHUNCK_TRAIL;
                    } else {
                        status = PARSER_ERROR;
                        CustomSocket.ctrace("PARSER_ERROR 13");
                    }
                    break;
                }
                case PARSER_CHUNCK_OVER_R: {// 只能是lF,chunck数据全部传输完毕！到此结束。
                    if (c == LF) {
                        status = PARSER_COMPLETE;
                    } else {
                        status = PARSER_ERROR;
                        CustomSocket.ctrace("PARSER_ERROR 14");
                    }
                    break;
                }
            }

            // Stops at the byte that finished or broke the message, so bytes after a complete
            // message are not read by the state machine.
            if (status == PARSER_COMPLETE || status == PARSER_ERROR) {
                break;
            }
        }

        // reset cbuf position;
        buf.position(pos);
    }

}
