/*
 * Frame whose payload can be read as text, which may throw InvalidDataException2, or as an integer
 * code, which may throw LimitExceededException.
 */
package com.dortefen.wmda.websocket.frame;

import com.dortefen.wmda.network.websocket.exceptions.InvalidDataException2;
import com.dortefen.wmda.network.websocket.exceptions.LimitExceededException;

public interface PayloadFrame extends FrameData {
    public String getText() throws InvalidDataException2;

    public int getCode() throws LimitExceededException;
}
