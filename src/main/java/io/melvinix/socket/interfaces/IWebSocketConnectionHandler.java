package io.melvinix.socket.interfaces;

/**
 * Receives the events of one {@link IWebSocket} connection; nothing in the program calls into it
 * yet, so it names no events.
 */
public interface IWebSocketConnectionHandler {
}
