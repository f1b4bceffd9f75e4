package io.melvinix.socket.types;

/**
 * Options of an {@link io.melvinix.socket.interfaces.IWebSocket} connection; nothing in the
 * program sets any yet.
 */
public class WebSocketOptions {
}
