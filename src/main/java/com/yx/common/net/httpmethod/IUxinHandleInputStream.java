/*
 * Hook that consumes a response stream and turns it into a result object.
 */
package com.yx.common.net.httpmethod;

import java.io.IOException;
import java.io.InputStream;

public interface IUxinHandleInputStream {
	public Object onRecvInputStream(InputStream inStream)throws IOException ;
}
