package com.alvevel.handler;

import java.io.IOException;
import java.nio.channels.SelectionKey;

/**
 * Each handler returns false when the connection failed or was closed, and true when it can go on
 * being selected.
 */
public interface Protocol {
	/*
     * Handlers for the select operations (accept, read, write, connect)
     * that are ready on a key.
     */
    public boolean handleAccept(SelectionKey key) throws IOException;
    public boolean handleRead(SelectionKey key) throws IOException ;
    public boolean handleWrite(SelectionKey key) throws IOException ;
    public boolean handleConnect(SelectionKey key) throws IOException ;
}
