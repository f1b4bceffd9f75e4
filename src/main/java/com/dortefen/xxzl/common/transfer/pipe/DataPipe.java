/*
 * Generic sink that takes byte chunks, flushes on demand or automatically, and yields a result of
 * type T with its channel info.
 */
package com.dortefen.xxzl.common.transfer.pipe;

import com.dortefen.xxzl.common.transfer.channel.ChannelInfo;

import java.io.IOException;

public interface DataPipe<T> {

    public void write(byte[] data, int length) throws IOException;

    public void flush();

    public T getResult();

    public void setAutoFlush(boolean autoFlush);

    public ChannelInfo getInfo();

}
