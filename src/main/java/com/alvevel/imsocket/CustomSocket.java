package com.alvevel.imsocket;

import android.util.Log;

import com.alvevel.protocol.TinkleData;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 系统专属socket: the one channel to the data server (the "IM socket") and the pool of HttpSocket
 * connections that carry its requests. The server sends TinkleData.Request packets (each a 4-byte
 * length, then the packet) whose data is a raw HTTP request; each is run on an HttpSocket to the
 * request's Host, and the HTTP response comes back in TinkleData.Response packets under the same
 * connection id. Requests beyond max_socket_num wait in req_wait_queue. The server's address is the
 * system property {@link #SERVER_PROPERTY} (host:port); unset, no connection is made.
 */
public class CustomSocket {

    public static final String SERVER_PROPERTY = "tinkle.server";
    private static final String TAG = "CustomSocket";
    private static CustomSocket instance;

    /** Running HttpSockets by connection id. */
    public Map<Integer, HttpSocket> all_socketMap = new ConcurrentHashMap<>();
    /** Keep-alive HttpSockets, a list (under an empty head) per "host:port". */
    public Map<String, HttpSocket> idle_socketMap = new ConcurrentHashMap<>();
    /** Requests waiting for a free HttpSocket. */
    public LinkedList<TinkleData.Request> req_wait_queue = new LinkedList<>();
    /** The request that opened each connection id; its answers carry the same install id, sign and version. */
    private final Map<Integer, TinkleData.Request> requests = new ConcurrentHashMap<>();
    public int socket_num = 0;
    public int max_socket_num = 10;

    public ByteBuffer readBuf;
    public ByteBuffer writeBuf;

    private Selector selector;
    private SocketChannel imsockChannel;
    private boolean initStatus = false;
    private Conston.SOCKET_STATE socketState = Conston.SOCKET_STATE.SOCKET_WITH_NO_CREATED;
    /** Received bytes not yet making up a whole packet. */
    private ByteBuffer pending = ByteBuffer.allocate(Conston.READ_IMSOCKET_BUFFER_SIZE);

    private CustomSocket() {
    }

    public static synchronized CustomSocket instance() {
        if (instance == null) {
            instance = new CustomSocket();
        }
        return instance;
    }

    public static void ctrace(String msg) {
        Log.d(TAG, msg);
    }

    public Selector getSelector() {
        return selector;
    }

    public SocketChannel getImsockChannel() {
        return imsockChannel;
    }

    public boolean getInitStatus() {
        return initStatus;
    }

    public void setSocketState(Conston.SOCKET_STATE state) {
        socketState = state;
    }

    public void init() {
        readBuf = ByteBuffer.allocateDirect(Conston.READ_IMSOCKET_BUFFER_SIZE);
        writeBuf = ByteBuffer.allocateDirect(Conston.WRITE_IMSOCKET_BUFFER_SIZE);
        setSocketState(Conston.SOCKET_STATE.SOCKET_CREATED_WITH_NO_INITED);
    }

    /** Opens the selector and the IM channel; a failure leaves the socket closed. */
    public void initSocket() {
        setSocketState(Conston.SOCKET_STATE.SOCKET_IS_INITING);
        try {
            if (readBuf == null) {
                init();
            }
            selector = Selector.open();
            imsockChannel = SocketChannel.open();
            imsockChannel.configureBlocking(false);
            imsockChannel.socket().setTcpNoDelay(true);
            imsockChannel.socket().setSendBufferSize(Conston.IMSOCKET_SEND_BUFFER_SIZE);
            imsockChannel.socket().setReceiveBufferSize(Conston.IMSOCKET_RECEIVE_BUFFER_SIZE);
            initStatus = true;
            setSocketState(Conston.SOCKET_STATE.SOCKET_CREATED_WITH_INITED);
        } catch (IOException e) {
            ctrace("init socket exception! Exc: " + e.toString());
            closeSocket();
        }
    }

    public void connectToServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || imsockChannel == null) {
            ctrace("no data server set, not connecting");
            return;
        }
        try {
            int colon = server.lastIndexOf(':');
            setSocketState(Conston.SOCKET_STATE.SOCKET_IS_CONNECTING);
            imsockChannel.connect(new InetSocketAddress(server.substring(0, colon),
                    Integer.parseInt(server.substring(colon + 1))));
            imsockChannel.register(selector, SelectionKey.OP_CONNECT);
        } catch (IOException | RuntimeException e) {
            ctrace("connect to server exception! Exc: " + e.toString());
            closeSocketRetry();
        }
    }

    /** Closes the IM channel, every HttpSocket and the selector, and drops waiting requests. */
    public void closeSocket() {
        setSocketState(Conston.SOCKET_STATE.SOCKET_IS_CLOSING);
        initStatus = false;
        for (HttpSocket socket : new ArrayList<>(all_socketMap.values())) {
            socket.destroyClear();
        }
        for (HttpSocket head : new ArrayList<>(idle_socketMap.values())) {
            HttpSocket.list_clear_all(head);
        }
        all_socketMap.clear();
        idle_socketMap.clear();
        requests.clear();
        req_wait_queue.clear();
        socket_num = 0;
        pending.clear();
        if (writeBuf != null) {
            writeBuf.clear();
        }
        try {
            if (imsockChannel != null) {
                imsockChannel.close();
            }
            if (selector != null) {
                selector.close();
            }
        } catch (IOException e) {
            ctrace("close socket exception! Exc: " + e.toString());
        }
        imsockChannel = null;
        selector = null;
        setSocketState(Conston.SOCKET_STATE.SOCKET_CLOSED);
    }

    /** Closes everything; the socket thread opens and connects again on its next pass. */
    public void closeSocketRetry() {
        closeSocket();
        SocketHandleThread.isCallConnect = false;
    }

    public void reconnect() {
        closeSocketRetry();
    }

    /** Moves every valid key to a new selector (after the old one kept waking up for nothing). */
    public void rebuildSelector() {
        Selector old = selector;
        try {
            Selector fresh = Selector.open();
            for (SelectionKey key : old.keys()) {
                if (key.isValid() && key.channel().isOpen()) {
                    int ops = key.interestOps();
                    Object attachment = key.attachment();
                    key.cancel();
                    key.channel().register(fresh, ops, attachment);
                }
            }
            selector = fresh;
            old.close();
        } catch (IOException e) {
            ctrace("rebuild selector exception! Exc: " + e.toString());
        }
    }

    /** Destroys running HttpSockets idle for more than 30 s; returns how many. */
    public int checkRunningTimeout(long now) {
        int count = 0;
        for (HttpSocket socket : new ArrayList<>(all_socketMap.values())) {
            if (now - socket.last_active_time > 30 * 1000) {
                socket.destroy();
                count++;
            }
        }
        return count;
    }

    public int checkIdleTimeout(long now) {
        int count = 0;
        for (HttpSocket head : idle_socketMap.values()) {
            count += HttpSocket.check_header_timeout(head, now);
        }
        return count;
    }

    /** Takes the packets out of what the IM channel read (buffer is flipped). */
    public void socketDataHandle(ByteBuffer buffer) {
        if (pending.remaining() < buffer.remaining()) {
            ByteBuffer bigger = ByteBuffer.allocate(pending.position() + buffer.remaining());
            pending.flip();
            bigger.put(pending);
            pending = bigger;
        }
        pending.put(buffer);
        pending.flip();
        while (pending.remaining() >= 4) {
            int length = pending.getInt(pending.position());
            if (pending.remaining() < 4 + length) {
                break;
            }
            pending.getInt();
            byte[] packet = new byte[length];
            pending.get(packet);
            try {
                handleRequest(TinkleData.Request.parseFrom(packet));
            } catch (InvalidProtocolBufferException e) {
                ctrace("bad packet from server! Exc: " + e.toString());
            }
        }
        pending.compact();
    }

    private void handleRequest(TinkleData.Request request) {
        if (request.getDType() == TinkleData.DATATYPE.HEARTBEAT) {
            sendResponse(answer(request).setDType(TinkleData.DATATYPE.HEARTBEAT).setData(ByteString.EMPTY).build());
        } else if (socket_num >= max_socket_num) {
            req_wait_queue.add(request);
        } else {
            startRequest(request);
        }
    }

    /** Runs one request on a keep-alive HttpSocket to its host, or on a new one. */
    private void startRequest(TinkleData.Request request) {
        byte[] data = request.getData().toByteArray();
        String host = hostOf(data);
        if (host == null) {
            ctrace("request without host, connid = " + request.getConnId());
            return;
        }
        int colon = host.lastIndexOf(':');
        int port = colon > 0 ? Integer.parseInt(host.substring(colon + 1)) : 80;
        String name = colon > 0 ? host.substring(0, colon) : host;
        HttpSocket socket = null;
        HttpSocket head = idle_socketMap.get(name + ":" + port);
        if (head != null && !HttpSocket.list_empty(head)) {
            socket = HttpSocket.list_tail(head);
            HttpSocket.del_list_item(socket);
        }
        if (socket == null) {
            socket = new HttpSocket();
        }
        requests.put(request.getConnId(), request);
        socket.init(this, request.getConnId(), request.getDType(), name, port, port == 443);
        socket.last_active_time = System.currentTimeMillis();
        all_socketMap.put(request.getConnId(), socket);
        socket_num += 1;
        socket.send(data, 0, 0, false);
    }

    private static String hostOf(byte[] request) {
        for (String line : new String(request, StandardCharsets.ISO_8859_1).split("\r\n")) {
            if (line.isEmpty()) {
                break;
            }
            if (line.regionMatches(true, 0, "host:", 0, 5)) {
                return line.substring(5).trim();
            }
        }
        return null;
    }

    /** Starts the next waiting request once an HttpSocket is free. */
    public void loadHttpRequestFromQueue() {
        if (!req_wait_queue.isEmpty() && socket_num < max_socket_num) {
            startRequest(req_wait_queue.removeFirst());
        }
    }

    public boolean sendHttpDataResponse(TinkleData.DATATYPE dType, int connid, ByteBuffer data, HttpSocket socket) {
        return sendHttpDataResponse(dType, connid, null, data, socket);
    }

    /** Sends the buffered bytes (if any) and data back to the server under connid. */
    public boolean sendHttpDataResponse(TinkleData.DATATYPE dType, int connid, ByteBuffer buffered,
                                        ByteBuffer data, HttpSocket socket) {
        ByteString bytes = ByteString.EMPTY;
        if (buffered != null) {
            ByteBuffer held = buffered.duplicate();
            if (held.position() > 0 && held.limit() == held.capacity()) {
                held.flip();
            }
            bytes = ByteString.copyFrom(held);
        }
        bytes = bytes.concat(ByteString.copyFrom(data.duplicate()));
        TinkleData.Request request = requests.get(connid);
        if (request == null) {
            return false;
        }
        return sendResponse(answer(request).setDType(dType).setData(bytes).build());
    }

    private static TinkleData.Response.Builder answer(TinkleData.Request request) {
        return TinkleData.Response.newBuilder().setConnId(request.getConnId())
                .setBeginTime(System.currentTimeMillis()).setInstallId(request.getInstallId())
                .setSign(request.getSign()).setVersion(request.getVersion());
    }

    private boolean sendResponse(TinkleData.Response response) {
        if (imsockChannel == null || selector == null || !imsockChannel.isConnected()) {
            return false;
        }
        byte[] packet = response.toByteArray();
        if (writeBuf.limit() != writeBuf.capacity()) {
            writeBuf.compact();
        }
        if (writeBuf.remaining() < 4 + packet.length) {
            ByteBuffer bigger = ByteBuffer.allocateDirect(writeBuf.position() + 4 + packet.length);
            writeBuf.flip();
            bigger.put(writeBuf);
            writeBuf = bigger;
        }
        writeBuf.putInt(packet.length).put(packet);
        SelectionKey key = imsockChannel.keyFor(selector);
        if (key != null && key.isValid()) {
            key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);
            selector.wakeup();
        }
        return true;
    }
}
