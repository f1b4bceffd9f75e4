/*
 * Manages one non-blocking HTTP or HTTPS connection whose events come from the selector held by
 * CustomSocket. init opens a channel, or keeps one already open, and prepares the parser and
 * buffers. send stages a request in writeBuf and registers OP_WRITE with this object attached.
 * socketDataHandle feeds received bytes to HTTPParser and forwards them in batches through
 * sendHttpDataResponse. When a response finishes with keep-alive, the object leaves all_socketMap
 * and joins an idle circular list keyed by host:port; otherwise destroy closes it. The static
 * helpers maintain those sentinel-headed doubly linked lists, and every state change is traced.
 */
package com.alvevel.imsocket;

import com.alvevel.imsocket.Conston.SOCKET_STATE;
import com.alvevel.protocol.TinkleData;
import com.alvevel.sslsocket.SSLSocketChannel;
import com.alvevel.utils.LogUtil;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Date;

/**
 * 封装HTTP长连接管理
 */
public class HttpSocket {
    /**
     * Allocated in init as a 65,536-byte direct buffer (4*16*1024) and only cleared when the
     * object is reinitialised; both teardown methods drop it.
     */
    public ByteBuffer readBuf = null;               //读取套接字数据的缓冲区
    /**
     * Holds the request staged by send; it starts at 8,000 direct bytes and is replaced by a
     * larger buffer when a request does not fit.
     */
    public ByteBuffer writeBuf = null;              //发送数据缓冲区

    ///////////////////////////////////////////////////////////////////////////
    // HttpSocket成员属性变量
    private String          _host       = null  ;       //主机地址
    private int             _port       = 0     ;       //主机端口
    private CustomSocket    _imsocket   = null  ;       //服务管理器
    /**
     * Key of this object in all_socketMap; teardown removes the entry only if it still maps to
     * this object.
     */
    private int             _connid     = 0     ;       //HttpSocket连接标识
    private boolean         _secure     = false ;       //是否是https的加密连接
    /**
     * Passed unchanged to every sendHttpDataResponse call.
     */
    private TinkleData.DATATYPE _dType  = null  ;

    /**
     * A 20,480-byte heap buffer that socketDataHandle may replace with a larger one, so no one
     * should keep a reference to it across calls.
     */
    private ByteBuffer          _sendbuf    = null  ;   //控制实际发送数据包的大小.即超过大小，则组合一次性发送或者达到一定的空闲时间，也会调用发送函数

    private SocketChannel       _socket =null   ;       //HTTPsocket通道
    private SSLSocketChannel _sslsocket = null  ;
    private HTTPParser          _parser = null  ;

    /**
     * Zero means no batch is under way; the first chunk after a reset stores the current time
     * here, so that chunk sees 0 ms elapsed.
     */
    private long last_send_time         = 0     ;       // 最后一次数据分组发送时间
    /**
     * Set to true by both teardown methods; nothing in this class sets it back.
     */
    public  boolean noreuse             = false ;       // 是否可以重用的套接字
    private SOCKET_STATE httpsocket_state = SOCKET_STATE.SOCKET_UNKNOWN_STATE;

    public long                 last_active_time = 0        ;       //最后一次该HTTPSOCKET活跃的时间,用于检查假死连接
    /**
     * In a list the sentinel head's next is the first entry and its pre the last; both links null
     * means an empty list or a detached node.
     */
    private HttpSocket pre  = null  ;
    private HttpSocket next = null  ;

    /**
     * A fresh object has null links, so it can also serve as the sentinel head of an empty idle
     * list.
     */
    public HttpSocket(){
        pre  = null;
        next = null;
        setHttpsocketState(SOCKET_STATE.SOCKET_CREATED_WITH_NO_INITED);
    }

    //HTTPSOCKET状态机设计
    public SOCKET_STATE getHttpsocketState() {
        return httpsocket_state;
    }

    public void setHttpsocketState(SOCKET_STATE httpsocket_state) {
        // The log line reads the old state's description, so the current state must be non-null
        // when this is called.
        CustomSocket.ctrace("HTTP-SOCKET-STATE["+this+"]: from "+this.httpsocket_state.getDesc()+" to "+httpsocket_state.getDesc());
        this.httpsocket_state = httpsocket_state;
    }

    ///////////////////////////////////////////////////////////////////////////
    // HTTPSOCKET的静态链表操作
    ///////////////////////////////////////////////////////////////////////////

    //向表首添加一个表项
    public static void add_list_head(HttpSocket head,HttpSocket target){
        // For a non-empty list, target is spliced between head and the old first entry; head.pre,
        // the tail, stays as it was.
        if (head.next != null) {
            head.next.pre = target;
            target.next = head.next;
            target.pre = head;
            head.next = target;
        }else {
            // For an empty list, head and target are linked to each other in both directions,
            // forming a two-node ring.
            head.next = target;
            head.pre = target;
            target.pre = head;
            target.next = head;
        }

        CustomSocket.ctrace("add_list_head , host = "+target._host+", connid = "+target._connid);
    }

    //判空
    public static boolean list_empty(HttpSocket head){
        // Only null links on both sides count as empty; del_list_item restores that state when the
        // last entry leaves.
        return head.pre == null && head.next == null;
    }

    //清空表中所有表项
    public static void list_clear(HttpSocket head){
        HttpSocket pnext;
        HttpSocket pnow = head.next;
        // The walk stops at null or on returning to the head. The next node is saved first because
        // destroyClear unlinks the current one and nulls its links.
        while (pnow != null && pnow != head){
            pnext = pnow.next;
            pnow.destroyClear();
            pnow = pnext;
        }
    }

    public static void list_clear_all(HttpSocket head){
        // Entries are torn down first, then the sentinel itself is cleared.
        list_clear(head);
        if (head != null) {
            head.destroyClear();
        }
    }

    //返回链表的尾节点
    // 表首和表尾的pre next相连接
    public static HttpSocket list_tail(HttpSocket head){
        // Returns the last entry, or null when the list is empty.
        return head.pre != null?head.pre:null;
    }

    //此处是判空的
    public static void del_list_item(HttpSocket target){
        // A node with a null link counts as detached and is left untouched, so a second call on it
        // changes nothing.
        if ((target.next != null)&&(target.pre != null)){
            //如果只有一个节点的话
            if (target.next == target.pre){
                target.pre.next = null;
                target.next.pre = null;
            } else {
                target.pre.next = target.next;
                target.next.pre = target.pre;
            }
            target.next = null;
            target.pre = null;
        }

        CustomSocket.ctrace("del_list_item, host = "+target._host+", connid = "+target._connid);
    }

    /**
     * timeout is a current time in ms, compared with each entry's last_active_time. Entries idle
     * longer than 30,000 ms are destroyed and counted. Example: timeout 100,000 with
     * last_active_time 65,000 gives 35,000 and is destroyed; 75,000 gives 25,000 and stays.
     */
    public static int check_header_timeout(HttpSocket head, long timeout){
        HttpSocket pnext;
        HttpSocket pnow = head.next;
        int iret = 0;
        while (pnow != null && pnow != head){
            // Captured before destroy, which unlinks pnow.
            pnext = pnow.next;
            if((timeout - pnow.last_active_time) > 30*1000){
                pnow.destroy();
                iret += 1;
            }
            pnow = pnext;
        }
        return iret;
    }

    /////////////////////////////////////////////////////////////////////////////
    // HttpSocket管理部分实现
    /**
     * 调用顺序，首先调用init()执行成员的创建和初始化
     * 调用send()执行http的请求报文的装载
     * 调用socketDataHandle()执行selector监控后的报文的解析
     */

    public void init(final CustomSocket socket,
                     final int connid,
                     final TinkleData.DATATYPE dType,
                     final String host,
                     final int port,
                     final boolean secure){
        // Must run before send or socketDataHandle, since it sets the selector owner, the parser
        // and all three buffers.
        setHttpsocketState(SOCKET_STATE.SOCKET_IS_INITING);
        //socket的初始化
        _imsocket = socket;
        _dType = dType;
        _connid = connid;
        _host = host;
        _port = port;
        _secure = secure;

        // An open channel taken from an idle list keeps its connection and SSL wrapper; only the
        // parser and buffers are reset below.
        if (_socket != null && _socket.isOpen()) {
            CustomSocket.ctrace("reuse host:port["+_host+":"+_port+"], connid = "+_connid);
        }else{
            try{
                _socket = SocketChannel.open();
                _socket.configureBlocking(false);
                _socket.socket().setTcpNoDelay(true);
                // SO_LINGER on with 0 seconds makes close drop unsent data and reset the
                // connection; the buffers are set to 64 KB for sending and 256 KB for receiving.
                _socket.socket().setSoLinger(true,0);
                _socket.socket().setSendBufferSize(64*1024);
                _socket.socket().setReceiveBufferSize(256*1024);

                if (secure) {
                    // The SSL wrapper shares this channel; a null result is turned into an
                    // exception so the catch below closes the channel.
                    _sslsocket = SSLSocketChannel.open(_socket);
                    if (null == _sslsocket)
                    {
                        throw new Exception("allocate SSLSocket Error!!!");
                    }
                }
                if (_socket != null){
                    //套接字连接
                    _socket.connect(new InetSocketAddress(_host,_port));
                    setHttpsocketState(SOCKET_STATE.SOCKET_IS_CONNECTING);
                    SelectionKey key = _socket.register(_imsocket.getSelector(), SelectionKey.OP_CONNECT, this);
                    // If the connection is already complete, OP_CONNECT is cleared so the selector
                    // does not report it again.
                    if (_socket.finishConnect()) {
                        key.interestOps(key.interestOps() & ~SelectionKey.OP_CONNECT);
                        setHttpsocketState(SOCKET_STATE.SOCKET_CONNECTED);
                    }
                }
            }catch (Exception e){
                // On failure the channel is closed and init returns early. The state stays
                // IS_INITING or IS_CONNECTING, the parser and buffers are not reset, and
                // getConnected returns false.
                CustomSocket.ctrace("open http socket channel exception! Exc: "+e.toString());
                if (_socket != null) {
                    try {
                        _socket.close();
                    } catch (Exception ce) {
                        CustomSocket.ctrace("close http socket channel exception! Exc: "+ce.toString());
                    }
                }
                _socket = null;
                _sslsocket = null;
                return;
            }
        }

        // A reused object keeps its parser and buffers; they are reset rather than reallocated.
        if(_parser == null){
            _parser = new HTTPParser();
        }
        else{
            _parser.reinit();
        }

        if(readBuf == null){
            readBuf = ByteBuffer.allocateDirect(4*16*1024);
        }else{
            readBuf.clear();
        }

        if(writeBuf == null){
            writeBuf = ByteBuffer.allocateDirect(8*1000);
        }else{
            writeBuf.clear();
        }

        if(_sendbuf == null){
            _sendbuf = ByteBuffer.allocate(10*2*1024);
        }else{
            _sendbuf.clear();
        }
        setHttpsocketState(SOCKET_STATE.SOCKET_CREATED_WITH_INITED);
    }

    /**
     * True only while a channel exists and has finished connecting.
     */
    public boolean getConnected(){
        return null != _socket && _socket.isConnected();
    }

    //该函数是用户多次的协议报文的拼接工作
    public void send(final byte[] data,int index1,int index2,boolean add_slash){
        int capacity;
        try{
            capacity = writeBuf.capacity();
            //写缓冲区被占用
            if(writeBuf.position() > 0 || writeBuf.limit() != capacity){
                CustomSocket.ctrace("This is impossible!! clear it!");
                writeBuf.clear();
            }

            // The size check uses the full data length. Example: 9,000 bytes against 8,000
            // capacity gives a new 9,100-byte direct buffer.
            if (capacity < data.length){
                CustomSocket.ctrace("HTTP send buffer is too small,extend fixed sie ...");
                writeBuf = ByteBuffer.allocateDirect(data.length + 100);
                writeBuf.clear();
            }

            // With both indices positive it copies data[0,index1), an optional '/', then
            // data[index2,end), dropping the bytes in between. Example: length 40, index1 10,
            // index2 18 and add_slash give 10+1+22 = 33 bytes. If either index is 0 or less, all
            // of data is copied.
            if (index1 > 0 && index2 > 0){
                writeBuf.put(data, 0, index1);

                if (add_slash) {
                    writeBuf.put((byte)'/');    //末尾添加'/'
                }

                //使用url重写规则生成的URL,后半段连接地址
                writeBuf.put(data,index2,data.length - index2);
            }else {
                writeBuf.put(data);
            }

            Selector socketselect = _imsocket.getSelector();

            // With a null or closed selector the bytes stay in writeBuf and no write interest is
            // registered.
            if (null != socketselect && socketselect.isOpen()){
                if (_socket.isRegistered()){
                    SelectionKey key = _socket.keyFor(socketselect);
                    // Re-attaching this object lets the selected key lead back to this connection
                    // and its parser.
                    key.attach(this);   //这个是传递给SelectedKey,进而转递给HTTPParser,如此就关联了
                    if ((key.interestOps() & SelectionKey.OP_WRITE) == 0){
                        key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);      //设置监听事件为写
                    }
                }else{
                    // A channel not yet registered with this selector is registered for write
                    // events only.
                    _socket.register(socketselect, SelectionKey.OP_WRITE, this);
                }
            }
        }catch (Exception e){
            // Any failure, such as a null writeBuf or channel after a failed init, tears the
            // connection down.
            CustomSocket.ctrace("send exception! Exc: "+ e.toString());
            destroy();
        }
    }

    /**
     * Works like destroy, but it loads no queued request and leaves the state null at the end;
     * list_clear uses it for pooled entries.
     */
    public void destroyClear()
    {
        //关闭套接字通道,使得注册到Selector的key从注册域列表中注销
        setHttpsocketState(SOCKET_STATE.SOCKET_IS_CLEANING_UP);
        try{
            if (_socket != null){
                try{
                    if (null != _imsocket.getSelector()){
                        // The key is detached and cancelled before the channel closes, so it no
                        // longer refers to this object.
                        SelectionKey key = _socket.keyFor(_imsocket.getSelector());
                        if (key != null){
                            try{
                                key.attach(null);
                                key.cancel();
                            }catch (Exception e){
                                CustomSocket.ctrace("colse: exception in cancel httpsocket key!");
                            }
                        }
                    }
                    if (_socket.isOpen()){
                        _socket.close();
                    }
                    _socket = null;
                }catch (Exception innere){
                    CustomSocket.ctrace("handle http socket exception! Exc: " + innere.toString());
                }
            }

            if (_socket != null) {
                _socket = null;
            }
            try{
                if (_sslsocket != null)
                {
                    _sslsocket.close();
                    _sslsocket = null;
                    _secure = false;
                }
            }catch(Exception eee){
                CustomSocket.ctrace("close ssl socket exception! Exc: " + eee.toString());
            }
            if (_secure) {
                _secure = false;
            }
            noreuse = true;   // 从池中删除的联接不可以重用

            if (readBuf != null) {
                readBuf = null;
            }

            if (writeBuf != null) {
                writeBuf = null;
            }

            if (_sendbuf != null) {
                _sendbuf = null;
            }

            // The entry is removed and socket_num is decremented only when the map still holds
            // this object under _connid, which keeps the count in step with the map.
            if ((null != _imsocket) && (null != _imsocket.all_socketMap) && (this == _imsocket.all_socketMap.get(_connid))){
                _imsocket.all_socketMap.remove(_connid);
                _imsocket.socket_num -= 1;
            }

            if (_parser != null) {
                _parser.destroy();
                _parser = null;
            }

            last_active_time = 0;
            last_send_time   = 0;
            // After this, send and socketDataHandle fail until init runs again with a
            // CustomSocket.
            _imsocket        = null;

            CustomSocket.ctrace("destory host:port["+_host+":"+_port+"], connid = "+_connid);
            // Unlinks the object from the idle list that holds it; a node that was never pooled
            // has null links and is skipped.
            del_list_item(this);   //从链表里移除节点
        }catch (Exception e){
            CustomSocket.ctrace("close chanel socket exception! Exc: "+LogUtil.getStackTraceString(e));
        }

        setHttpsocketState(SOCKET_STATE.SOCKET_CLEANED_UP);
        httpsocket_state = null;
    }
    //关闭套接字通道,使得注册到Selector的key从注册域列表中注销
    public void destroy(){
        setHttpsocketState(SOCKET_STATE.SOCKET_IS_CLOSING);
        try{
            if (_socket != null){
                try{
                    if (null != _imsocket.getSelector()){
                        SelectionKey key = _socket.keyFor(_imsocket.getSelector());
                        if (key != null){
                            try{
                                key.attach(null);
                                key.cancel();
                            }catch (Exception e){
                                CustomSocket.ctrace("colse: exception in cancel httpsocket key!");
                            }
                        }
                    }
                    if (_socket.isOpen()){
                        _socket.close();
                    }
                    _socket = null;
                }catch (Exception innere){
                    CustomSocket.ctrace("handle http socket exception! Exc: " + innere.toString());
                }
            }

            if (_socket != null) {
                _socket = null;
            }

            if (_sslsocket != null)
            {
                try{
                    _sslsocket.close();
                }
                catch(Exception e){
                    CustomSocket.ctrace("close sslsocket error!");
                }
                _sslsocket = null;
                _secure = false;
            }

            if (_secure) {
                _secure = false;
            }
            noreuse = true;   // 从池中删除的联接不可以重用

            if (readBuf != null) {
                readBuf = null;
            }

            if (writeBuf != null) {
                writeBuf = null;
            }

            if (_sendbuf != null) {
                _sendbuf = null;
            }

            if ((null != _imsocket) && (null != _imsocket.all_socketMap) && (this == _imsocket.all_socketMap.get(_connid))){
                _imsocket.all_socketMap.remove(_connid);
                _imsocket.socket_num -= 1;
                _imsocket.loadHttpRequestFromQueue();      //LoadReqTaskFromQueue(means to load request from queue)
            }

            if (_parser != null) {
                _parser.destroy();
                _parser = null;
            }

            last_active_time = 0;
            last_send_time   = 0;
            _imsocket        = null;

            CustomSocket.ctrace("destory host:port["+_host+":"+_port+"], connid = "+_connid);
            del_list_item(this);   //从链表里移除节点
        }catch (Exception e){
            CustomSocket.ctrace("close chanel socket exception! Exc: "+LogUtil.getStackTraceString(e));
        }
        setHttpsocketState(SOCKET_STATE.SOCKET_CLOSED);
    }

    //该函数进行套接字通道内部数据的读取，TCP/IP数据包的应用层的解析
    public void    socketDataHandle(ByteBuffer buffer){
        // Receives one chunk per call. Pending bytes are held in _sendbuf until 6,000 bytes or 100
        // ms justify a send, and the connection is pooled or closed once the parser ends.
        setHttpsocketState(SOCKET_STATE.SOCKET_HANDING_DATA);
        try{
            //在IO多路复用的机制下可能接收到的是一个分片,放置在缺省为64KB的ByteBuffer中，所以要考虑拼包的问题
            _parser.parse(buffer);
            int remaining = 0;
            int position = _sendbuf.position();
            int limit = _sendbuf.limit();
            int capacity = _sendbuf.capacity();
            int old_data_size = 0;

            // The block below puts _sendbuf into write mode. old_data_size becomes the pending
            // byte count and remaining the free space. Example: a flipped buffer with position 0
            // and limit 3,000 gives 3,000 pending; position moves to 3,000, limit to 20,480, and
            // 17,480 bytes are free.
            if (position == 0){
                if (limit != capacity){
                    old_data_size = _sendbuf.remaining();
                    remaining = capacity - limit;
                    _sendbuf.position(limit);
                    _sendbuf.limit(capacity);
                }else{
                    // Position 0 with limit at capacity means an empty buffer: nothing pending and
                    // the whole capacity free.
                    old_data_size = position;
                    remaining = limit;
                }
            }else if (position > 0){
                if (limit != capacity){
                    //似乎BB数据不会是这种形式
                        CustomSocket.ctrace("Strange data!!!!");
                        old_data_size = _sendbuf.remaining();
                        // compact moves the unread bytes to the front and leaves the buffer in
                        // write mode.
                        _sendbuf.compact();
                        remaining = _sendbuf.remaining();
                }else{
                    // Write mode already: position bytes are pending and capacity minus position
                    // is free.
                    old_data_size = position;
                    remaining = _sendbuf.remaining();
                }
            }else{
                CustomSocket.ctrace("FUCK!!! This is impossible!!!");
            }

            boolean bret;
            // Parser status other than 16 or -1: the data is batched. Status 16 or -1 goes to the
            // final flush in the else branch.
            if (16 != _parser.status && -1!= _parser.status){
                long tmp_last_send_time = new Date().getTime();
                if (0==last_send_time){
                    last_send_time = tmp_last_send_time;
                }

                int insert_data_length = buffer.remaining();
                // Nothing pending, and either a chunk over 6,000 bytes or more than 100 ms since
                // the last send: the chunk is forwarded directly without copying.
                if ((0 == old_data_size) && ((insert_data_length > 6000) || ((tmp_last_send_time - last_send_time)>100)))
                {
                    bret = _imsocket.sendHttpDataResponse(_dType,_connid,buffer,this);
                    last_send_time = new Date().getTime();
                    if (!bret){
                        destroy();
                    }
                }
                else{
                    // Example: a 2,000-byte first chunk sees 0 ms elapsed and is stored. A
                    // 4,500-byte chunk 50 ms later makes 6,500 > 6,000, so both go out in one call
                    // and _sendbuf is cleared.
                    int needsenddatasize = old_data_size + insert_data_length;
                    if ((needsenddatasize > 6000) || ((tmp_last_send_time - last_send_time) > 100)){
                        last_send_time = tmp_last_send_time;
                        if (old_data_size > 0){
                            bret = _imsocket.sendHttpDataResponse(_dType,_connid,_sendbuf,buffer,this);
                        }
                        else{
                            bret = _imsocket.sendHttpDataResponse(_dType,_connid,buffer,this);
                        }
                        last_send_time = new Date().getTime();
                        _sendbuf.clear();
                        if (!bret){
                            destroy();
                        }
                    }
                    else{
                        // When the chunk does not fit, the new capacity is old_data_size +
                        // insert_data_length + 1024. The old buffer is flipped if in write mode,
                        // so put copies only its pending bytes.
                        if (remaining < insert_data_length){
                            ByteBuffer temp = _sendbuf;
                            if ((temp.position() > 0) && (temp.limit() == temp.capacity())){
                                temp.flip();
                            }
                            _sendbuf = ByteBuffer.allocate(old_data_size + insert_data_length + 1024);
                            _sendbuf.put(temp);
                        }
                        _sendbuf.put(buffer);
                    }
                }
            }
            else{
                // Everything pending is flushed whatever its size, and the batch timer is reset
                // for the next response on this connection.
                last_send_time = 0;

                if (old_data_size > 0){
                    bret = _imsocket.sendHttpDataResponse(_dType,_connid,_sendbuf,buffer,this);
                }
                else{
                    bret = _imsocket.sendHttpDataResponse(_dType,_connid,buffer,this);
                }
                _sendbuf.clear();
                buffer.clear();
                CustomSocket.ctrace("complete coniid = " + _connid + ", state = " + _parser.status);
                if (!bret){
                    destroy();
                }
                else if ((-1 != _parser.status) && _parser.headers.keySet().contains("connection"))
                {
                    String keep_alive = _parser.headers.get("connection");
                    if (keep_alive.toLowerCase().trim().equals("keep-alive")){
                        String host_port = _host+":"+_port;
                        // Idle lists are keyed by "host:port". The sentinel head is created on
                        // first use, and its last_active_time is set to that moment.
                        HttpSocket list_head = _imsocket.idle_socketMap.get(host_port);
                        if (null == list_head){
                            list_head = new HttpSocket();
                            if (list_head.last_active_time==0) {
                                list_head.last_active_time = new Date().getTime();
                            }
                            _imsocket.idle_socketMap.put(host_port, list_head);
                        }

                        // The pooled object keeps its open channel and buffers, so a later init on
                        // it takes the reuse branch.
                        add_list_head(list_head, this);         //插入到链表表首
                        CustomSocket.ctrace("into reuse " + host_port);
                        // Leaving all_socketMap frees a slot just as destroy does, so a queued
                        // request is loaded.
                        if (_imsocket.all_socketMap.get(_connid) == this){
                            _imsocket.all_socketMap.remove(_connid);
                            _imsocket.socket_num -= 1;
                            _imsocket.loadHttpRequestFromQueue();      //LoadReqTaskFromQueue(means to load request from queue)
                        }
                    }
                    else{
                        CustomSocket.ctrace("not reuse");
                        destroy();
                    }
                }
                else{
                    destroy();
                }
            }
        }catch(Exception e){
            CustomSocket.ctrace("socketDataHandler exception! Exc: "+ e.toString());
            destroy();
        }
    }

    //获取套接字通道
    public boolean secure()
    {
        // Set by init; teardown resets it to false.
        return _secure;
    }
    public SocketChannel getSSlChannel()
    {
        // Returns the SSL wrapper typed as a SocketChannel, or null for a plain connection.
        return _sslsocket;
    }
}
