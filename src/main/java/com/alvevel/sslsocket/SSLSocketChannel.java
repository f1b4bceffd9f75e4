package com.alvevel.sslsocket;

import com.alvevel.utils.CommonService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketOption;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;

/**
 * A TLS client channel over a non-blocking SocketChannel: reads and writes go through an SSLEngine,
 * which shakes hands on first use. The plain channel stays the one registered with the selector.
 */
public class SSLSocketChannel extends SocketChannel {

    private final SocketChannel channel;
    private SSLEngine engine;
    private ByteBuffer netIn;
    private ByteBuffer netOut;
    private ByteBuffer appIn;

    private SSLSocketChannel(SocketChannel channel) {
        super(channel.provider());
        this.channel = channel;
    }

    public static SSLSocketChannel open(SocketChannel channel) {
        return new SSLSocketChannel(channel);
    }

    private static void log(String msg) {
        if (CommonService.ssllogger != null) {
            CommonService.ssllogger.log(msg);
        }
    }

    private void createEngine() throws IOException {
        InetSocketAddress remote = (InetSocketAddress) channel.getRemoteAddress();
        try {
            engine = SSLContext.getDefault().createSSLEngine(remote.getHostString(), remote.getPort());
        } catch (NoSuchAlgorithmException e) {
            throw new SSLException(e);
        }
        engine.setUseClientMode(true);
        SSLParameters params = engine.getSSLParameters();
        params.setEndpointIdentificationAlgorithm("HTTPS");
        engine.setSSLParameters(params);
        int packet = engine.getSession().getPacketBufferSize();
        netIn = ByteBuffer.allocate(packet);
        netOut = ByteBuffer.allocate(packet);
        appIn = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize());
        appIn.flip();
        engine.beginHandshake();
        log("handshake with " + remote);
    }

    /** Sends what the engine has wrapped; true when all of it went out. */
    private boolean flush() throws IOException {
        netOut.flip();
        channel.write(netOut);
        boolean done = !netOut.hasRemaining();
        netOut.compact();
        return done;
    }

    /** Reads from the network and unwraps into appIn; returns -1 at end of stream. */
    private int fill() throws IOException {
        int read = channel.read(netIn);
        netIn.flip();
        appIn.compact();
        SSLEngineResult result;
        try {
            do {
                result = engine.unwrap(netIn, appIn);
            } while (result.getStatus() == SSLEngineResult.Status.OK && netIn.hasRemaining()
                    && result.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING);
        } finally {
            netIn.compact();
            appIn.flip();
        }
        if (result.getStatus() == SSLEngineResult.Status.CLOSED) {
            return -1;
        }
        return read;
    }

    /** Moves the handshake on as far as the network allows; true once it is done. */
    private boolean handshake() throws IOException {
        if (engine == null) {
            createEngine();
        }
        while (true) {
            switch (engine.getHandshakeStatus()) {
                case NEED_TASK:
                    Runnable task;
                    while ((task = engine.getDelegatedTask()) != null) {
                        task.run();
                    }
                    break;
                case NEED_WRAP:
                    engine.wrap(ByteBuffer.allocate(0), netOut);
                    if (!flush()) {
                        return false;
                    }
                    break;
                case NEED_UNWRAP:
                    int before = netIn.position();
                    int read = fill();
                    if (read < 0) {
                        throw new SSLException("connection closed during handshake");
                    }
                    if (read == 0 && netIn.position() == before
                            && engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_UNWRAP) {
                        return false;
                    }
                    break;
                default:
                    return flush();
            }
        }
    }

    @Override
    public int read(ByteBuffer dst) throws IOException {
        if (!handshake()) {
            return 0;
        }
        if (!appIn.hasRemaining() && fill() < 0 && !appIn.hasRemaining()) {
            return -1;
        }
        int n = Math.min(dst.remaining(), appIn.remaining());
        for (int i = 0; i < n; i++) {
            dst.put(appIn.get());
        }
        return n;
    }

    @Override
    public long read(ByteBuffer[] dsts, int offset, int length) throws IOException {
        long total = 0;
        for (int i = offset; i < offset + length; i++) {
            int n = read(dsts[i]);
            if (n < 0) {
                return total == 0 ? -1 : total;
            }
            total += n;
            if (dsts[i].hasRemaining()) {
                break;
            }
        }
        return total;
    }

    @Override
    public int write(ByteBuffer src) throws IOException {
        if (!handshake()) {
            return 0;
        }
        int start = src.position();
        engine.wrap(src, netOut);
        flush();
        return src.position() - start;
    }

    @Override
    public long write(ByteBuffer[] srcs, int offset, int length) throws IOException {
        long total = 0;
        for (int i = offset; i < offset + length; i++) {
            total += write(srcs[i]);
            if (srcs[i].hasRemaining()) {
                break;
            }
        }
        return total;
    }

    @Override
    public SocketChannel bind(SocketAddress local) throws IOException {
        channel.bind(local);
        return this;
    }

    @Override
    public <T> SocketChannel setOption(SocketOption<T> name, T value) throws IOException {
        channel.setOption(name, value);
        return this;
    }

    @Override
    public <T> T getOption(SocketOption<T> name) throws IOException {
        return channel.getOption(name);
    }

    @Override
    public Set<SocketOption<?>> supportedOptions() {
        return channel.supportedOptions();
    }

    @Override
    public SocketChannel shutdownInput() throws IOException {
        channel.shutdownInput();
        return this;
    }

    @Override
    public SocketChannel shutdownOutput() throws IOException {
        if (engine != null) {
            engine.closeOutbound();
        }
        channel.shutdownOutput();
        return this;
    }

    @Override
    public Socket socket() {
        return channel.socket();
    }

    @Override
    public boolean isConnected() {
        return channel.isConnected();
    }

    @Override
    public boolean isConnectionPending() {
        return channel.isConnectionPending();
    }

    @Override
    public boolean connect(SocketAddress remote) throws IOException {
        return channel.connect(remote);
    }

    @Override
    public boolean finishConnect() throws IOException {
        return channel.finishConnect();
    }

    @Override
    public SocketAddress getRemoteAddress() throws IOException {
        return channel.getRemoteAddress();
    }

    @Override
    public SocketAddress getLocalAddress() throws IOException {
        return channel.getLocalAddress();
    }

    @Override
    protected void implCloseSelectableChannel() throws IOException {
        if (engine != null) {
            engine.closeOutbound();
        }
        channel.close();
    }

    @Override
    protected void implConfigureBlocking(boolean block) throws IOException {
        channel.configureBlocking(block);
    }
}
