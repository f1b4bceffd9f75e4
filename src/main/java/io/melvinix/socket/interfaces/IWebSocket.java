/*
 * Client contract for a WebSocket connection: the connect overloads take a URI and handler,
 * optionally with subprotocols, options and extra headers, and the send methods then emit close,
 * ping, pong, text or binary frames, while isConnected reports the link state.
 */
package io.melvinix.socket.interfaces;

import io.melvinix.socket.types.WebSocketOptions;

import java.util.Map;

/**
 * A WebSockets client over an asynchronous I/O communications channel.
 */
public interface IWebSocket {

    void connect(String wsUri, String[] subProtocols, IWebSocketConnectionHandler handler,
        WebSocketOptions options, Map<String, String> additionalHeaders);

    void connect(String wsUri, String[] subProtocols, IWebSocketConnectionHandler handler);

    void connect(String wsUri, IWebSocketConnectionHandler handler, WebSocketOptions options);

    void connect(String wsUri, IWebSocketConnectionHandler handler);

    void sendClose(int code, String reason);

    void sendClose(int code);

    void sendClose();

    void sendPing(byte[] payload);

    void sendPing();

    void sendPong(byte[] payload);

    void sendPong();

    /**
     * The binary flag selects whether the payload goes out as a binary or a text message.
     */
    void sendMessage(byte[] payload, boolean binary);

    void sendMessage(String payload);

    boolean isConnected();
}
