/*
 * Handles the four selector readiness events for HTTP connections on non-blocking NIO channels. It
 * works only on the HttpSocket carried as each key's attachment, which owns the read and write
 * buffers, the connection state and the optional SSL channel. An accepted connection inherits the
 * listener's attachment and starts with read interest. handleRead fills readBuf and passes the
 * flipped data to socketDataHandle, while handleWrite drains writeBuf and then restores read
 * interest. Each handler returns false when the operation fails or the socket is given up, and
 * several failure paths also call destroy() on the HttpSocket.
 */
package com.alvevel.handler;

import com.alvevel.imsocket.Conston;
import com.alvevel.imsocket.CustomSocket;
import com.alvevel.imsocket.HttpSocket;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.NoConnectionPendingException;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

/**
 * Holds no fields, so one instance can serve every key; all per-connection state is taken from the
 * key's attachment.
 */
public class HTTPProtocol implements Protocol {

    public void destory()
    {

    }

	@Override
	public boolean handleAccept(SelectionKey key) throws IOException {
		// Returns true when the listener stays usable and false when accepting failed. The
		// accepted channel is registered with the listener's HttpSocket as its attachment.
		boolean bret = true;
		
		CustomSocket.ctrace("httpsocket handle accept!");
		try
		{			
			// For an accept to be pending the channel must be a server socket channel.  
            ServerSocketChannel serverSocketChannel = (ServerSocketChannel) key.channel(); 
			
            // Accept the connection and make it non-blocking  
            SocketChannel clientChannel = serverSocketChannel.accept();  
            // Non-blocking mode must be set before register(), which throws
            // IllegalBlockingModeException for a blocking channel; if accept() returned null
            // because no connection was pending, the NullPointerException here lands in the catch
            // and the method returns false.
            clientChannel.configureBlocking(false);
            
            // Register the new SocketChannel with our Selector, and indicate that we're interested in read operations
            clientChannel.register(key.selector(), SelectionKey.OP_READ, key.attachment());
		}
		catch(Exception e)
		{
			
			CustomSocket.ctrace("httpsocket handle accept exception! Exc: " + e.toString() );
			bret = false;
			return bret;
			
		}
		
		return bret;
	}

	@Override
	public boolean handleRead(SelectionKey key) throws IOException {
		 boolean bret = true;
		 
		 CustomSocket.ctrace("httpsocket handle read socket!");
		 SocketChannel clientChannel = (SocketChannel)key.channel();
		 HttpSocket instance = (HttpSocket)key.attachment();
		 // In secure mode, reads go through the channel from getSSlChannel instead of the key's
		 // raw channel, and the connect check below applies to that channel.
		 if (instance.secure()) {
	            // ssl mode
	        	clientChannel = instance.getSSlChannel();
	     }
		 
		 instance.setHttpsocketState(Conston.SOCKET_STATE.SOCKET_IS_RECEIVING_DATA);
		
		 // clear() sets position 0 and limit to capacity, so each call reads from the start of the
		 // shared readBuf.
		 ByteBuffer buffer = instance.readBuf;
		 
		 ((Buffer) buffer).clear();
		 long bytesRead = 0;
		 long bytesTotal = 0;
		 try
		 {
			 	if(!clientChannel.isConnected())
			 	{
			 		clientChannel.finishConnect();
			 	}
			 	
			 	// Reads until the buffer is full, or until read() returns 0 (nothing more
			 	// available now) or -1 (peer closed); bytesRead keeps that last result so the
			 	// checks after the try can tell these cases apart when bytesTotal is 0.
			 	while(buffer.hasRemaining())
			 	{
			 		bytesRead = clientChannel.read(buffer);
			 		
			 		if(bytesRead<=0) //客户端断开或者读完了
			 			break;
			 		
			 		bytesTotal +=bytesRead;	
			 	}
			 	
		 }
	     catch(BufferOverflowException e )
	     {
	    	    CustomSocket.ctrace("imsocket readbuf is too small,extend it!");

	    		// Grows the buffer by copying the bytes already read into a direct buffer of twice
	    		// the capacity, e.g. 8192 becomes 16384, then keeps reading after the copied
	    		// bytes; replacing instance.readBuf keeps the larger size for later calls.
	    		ByteBuffer temp = instance.readBuf;
	       	    ((Buffer) temp).flip();
	       	   
	       	    instance.readBuf = ByteBuffer.allocateDirect(temp.capacity()*2);  //double the size
	       	    instance.readBuf.put(temp);
	       	    
	       	    buffer = instance.readBuf;
	       	    
	    		try
	    		{
	    			while(buffer.hasRemaining())
		 	     	{
		 	     		bytesRead = clientChannel.read(buffer);
		 	     		
		 	     		if(bytesRead<=0) //客户端断开或者读完了
		 	     			break;
		 	     		
		 	     		bytesTotal +=bytesRead;	
		 	     	} 
	    		}
	    		catch(Exception exc)
	    		{
	    			CustomSocket.ctrace("exception in reallocate space !!! Exc: " + exc.toString());
	 				//now , we cannot read any socketdata
	 				//close socket
	 				instance.destroy();
	 				return false;
	    		}
			    	
	    	
	     }
		 catch(NoConnectionPendingException e)
		 {
				CustomSocket.ctrace("httpsocket socket channel not connect! break! Exc: " + e.toString());
				bret = false;
				
		 }
		 catch(NotYetConnectedException e)
		 {
			 	// Completes the pending connect and keeps bret true; an IOException thrown by
			 	// finishConnect here leaves the method, as its signature allows.
			 	CustomSocket.ctrace("httpsocket socket channel not yet connect! connect it! Exc: " + e.toString());
			 	clientChannel.finishConnect();
			 	bret = true;
		 }
		 catch(Exception e)
		 {
			 	CustomSocket.ctrace("httpsocket socket channel read ioexception! Exc: " + e.toString());
			 	instance.destroy();
			 	return false;   //需要主动断掉
		 }
		 
		 instance.setHttpsocketState(Conston.SOCKET_STATE.SOCKET_RECEIVED_DATA_OVER);
		 
		 // With nothing read, -1 means the peer closed the connection and the HttpSocket is
		 // destroyed, while 0 means no data was available yet.
		 if(bytesTotal == 0)
		 {
			 if(bytesRead<0)
			 {
				 	CustomSocket.ctrace("http socket read close, destroy it!");
				 
				 	instance.destroy();
				 	bret = false;  
			 }
			 else if(bytesRead == 0)
			 {
				 CustomSocket.ctrace("http socket read 0 sizes! it can be not occurred!"); 
				 
				 // Ensures read interest is set so the key is selected again when data arrives.
				 if((key.interestOps() & SelectionKey.OP_READ )==0)
	            	{
	            		key.interestOps(key.interestOps()| SelectionKey.OP_READ);
	            	}
				 
				 bret = true;
				 
			 }
			 else
			 {
				 CustomSocket.ctrace("bytesToal == 0 ,but bytesRead != 0!!!! bytesTotal = " + bytesTotal + ", bytesRead = " + bytesRead);
			 }
		 }
		 else if(bytesTotal>0)
		 {
			 // A full buffer means more data may still be waiting, and read interest lets the next
			 // select deliver the rest; e.g. 6000 bytes sent into a 4096-byte buffer arrive as
			 // 4096 on this call and 1904 on the next.
			 if((buffer.remaining() == 0) && ((key.interestOps() & SelectionKey.OP_READ )==0))
		     {
				 key.interestOps(key.interestOps()| SelectionKey.OP_READ);  //防止initialSize < MessageSize ( 解决粘包问题！)
		     }
			 
			 ((Buffer) buffer).flip();
			 
			 try
			 {
				 CustomSocket.ctrace("http socket received data size: " + bytesTotal);
				 // The handler sees the flipped buffer (position 0, limit bytesTotal) only until
				 // it returns, because clear() below lets the next read overwrite it, so anything
				 // kept must be copied; handler exceptions are only logged.
				 instance.socketDataHandle(buffer);//因为是异步的，所以取决于用户程序
			 }
			 catch(Exception e)
			 {
				 CustomSocket.ctrace("httpsocket socketDataHandle exception! Exc: " + e.toString() );
			 }
			 //用了就清空
			 ((Buffer) buffer).clear();
			 
		 }
		 else
		 {
			 CustomSocket.ctrace("bytesTotal is strange in httpsocket read!!! ==> bytesTotal = " + bytesTotal);
		 }
		 
		 return bret;
	}

	@Override
	public boolean handleWrite(SelectionKey key) throws IOException {
		
		boolean bret = true;
		
		SocketChannel clientChannel = (SocketChannel)key.channel();
		HttpSocket instance = (HttpSocket)key.attachment();
		
		CustomSocket.ctrace("httpsocket handle write!");
		
		instance.setHttpsocketState(Conston.SOCKET_STATE.SOCKET_IS_SENDING_DATA);
		try
		{
			 if (instance.secure()) {
		            // ssl mode
		        	clientChannel = instance.getSSlChannel();
		     }
			  
			 ByteBuffer writebuffer = instance.writeBuf;
			 // A buffer holding data with its limit still at capacity is taken to be in fill mode
			 // and flipped to send mode, e.g. 100 bytes put into a 1024-byte buffer become
			 // position 0, limit 100. Bytes that an earlier compact() left at the front are
			 // flipped the same way.
			 if ((writebuffer.position() > 0) && (writebuffer.limit() == writebuffer.capacity())) {
		            ((Buffer) writebuffer).flip();
		     }
			 int needSendBytes = writebuffer.remaining();
			 
			 int bytesWrite = 0;
		     int bytesTotal = 0;
		     
		     try
		     {
		    	    if(!clientChannel.isConnected())
				 	{
				 		clientChannel.finishConnect();
				 	}
		    	    
				    // Writes until the buffer is drained or write() makes no progress, so a full
				    // socket send buffer ends the loop instead of spinning.
				    while (writebuffer.hasRemaining()) 
				 	{
				 		
				 		bytesWrite = clientChannel.write(writebuffer);
				 		
				 		if(bytesWrite<=0) //客户端断开或者发完了
				 			break;
				 		
				 		bytesTotal +=bytesWrite;	
				 	}
		    }
		    catch(BufferOverflowException e )
		    {
		    	  //for read, not for write very much.
		    	  CustomSocket.ctrace("httpsocket readbuf is too small, lost data ! it doesn't happend here!");
		    }
		    catch(NoConnectionPendingException e)
			{
				CustomSocket.ctrace("httpsocket socket channel not connect! break! Exc: " + e.toString());
				
				return false;
				
			}
		    catch(NotYetConnectedException e)
		    {
			 	CustomSocket.ctrace("httpsocket socket channel not yet connect! connect it! Exc: " + e.toString());
			 	clientChannel.finishConnect();
			 	return true;
			 	
		    }
		    catch(Exception e)
		    {
			 	CustomSocket.ctrace("httpsocket socket channel write ioexception! Exc: " + e.toString());
			 	//close it ,must do this
			 	instance.destroy();
			 	return false;
		    }
		    
		    
		    instance.setHttpsocketState(Conston.SOCKET_STATE.SOCKET_RECEIVED_DATA_OVER);
			 
			 if(bytesTotal == 0)
			 {
				 if(bytesWrite<0)
				 {
					 	CustomSocket.ctrace("http socket write close, destroy it!");
					 	instance.destroy();
					 	bret = false;
				 }
				 else if(bytesWrite == 0)
				 {
					 // Nothing went out. This also happens when writeBuf was empty, since the loop
					 // then never runs. Write interest makes the selector call back when the
					 // socket can take data.
					 CustomSocket.ctrace("http socket write 0 sizes! write buffer is over! reregister it!");  
							//挺奇怪的,0个字节,但是是Writable, 我们在底层自己缓存可以解决问题. Todo
					 if((key.interestOps() & SelectionKey.OP_WRITE )==0)
				     {
				    	key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);
				     }
					 
					 bret = true;  
					
				 } 
				 else
				 {
					 CustomSocket.ctrace("bytesToal == 0 ,but bytesRead != 0!!!! bytesTotal = " + bytesTotal + ", bytesWrite = " + bytesWrite);
				 }
			 }
			 else if(bytesTotal>0)
			 {
				 // Once the buffer is drained, write interest is dropped so an always-writable
				 // socket stops waking the selector, and read interest is restored.
				 if(writebuffer.remaining() == 0)
			     {
			    	 key.interestOps(key.interestOps() & (~SelectionKey.OP_WRITE));
			    	 if((key.interestOps() & SelectionKey.OP_READ )==0)
				     {
			    		 key.interestOps(key.interestOps() | SelectionKey.OP_READ);
				     }
			     }
				 
				 // A complete send clears the buffer for new data. A partial one compacts the
				 // unsent bytes to the front in fill mode, which the flip test at the top turns
				 // back into send mode on the next call.
				 if(bytesTotal == needSendBytes)
				 {
					 ((Buffer) writebuffer).clear();
				 }
				 else if(bytesTotal < needSendBytes) //应该不会出现,跟上面的校验看怎么处理
				 {
					 //should't appear.	
					 writebuffer.compact();
					 
				 }
				 
				 CustomSocket.ctrace("write http request " + bytesTotal + "/" +needSendBytes ); 
				 
			 }
			 else
			 {
				 CustomSocket.ctrace("bytesTotal is strange in httpsocket write!!! ==> bytesTotal = " + bytesTotal);
			 }
			 
		}
		catch(Exception e)
		{
			CustomSocket.ctrace("httpsocket handle write exception! Exc: " + e.toString());
			bret = false;
			//close it!!!
		    instance.destroy();
            
		}
		finally {
            // Runs on every path, including the early returns inside the try, so a still-valid key
            // always ends with read interest; the isValid check avoids CancelledKeyException on a
            // cancelled key.
            if(key.isValid())
            {
            	if((key.interestOps() & SelectionKey.OP_READ )==0)
                {
		    		key.interestOps(key.interestOps() | SelectionKey.OP_READ);
                }
            }
        }
		
		return bret;
	}	

	@Override
	public boolean handleConnect(SelectionKey key) throws IOException {
        boolean bret = true;
		
		CustomSocket.ctrace("httpsocket handle connect!");
		
		HttpSocket instance = (HttpSocket)key.attachment();
		instance.setHttpsocketState(Conston.SOCKET_STATE.SOCKET_IS_CONNECTING);
		try {
			// Establish connection
			SocketChannel clientChannel = (SocketChannel) key.channel();
			
			// finishConnect returns false while the connect is still in progress; the method then
			// returns true with OP_CONNECT left set so it is called again.
			if (clientChannel.finishConnect()) {
				//clear the connect event
                key.interestOps(key.interestOps() & (~SelectionKey.OP_CONNECT));
				instance.setHttpsocketState(Conston.SOCKET_STATE.SOCKET_CONNECTED);

			}
		} catch (Exception e) {

			// On failure, re-registering with interest 0 stops the selector from reporting this
			// channel, and only a failure of that re-register is logged before the HttpSocket is
			// destroyed.
			CustomSocket.ctrace("httpsocket handle connect exception! Exc: " + e.toString());
			// connect error.
			try
			{
				//socket error
	            key.channel().register(key.selector(), 0);
	           
	        } catch (Exception e2)
	        {
	        	CustomSocket.ctrace("httplsocket handle connect exception two!! Exc: " + e2.toString());
	        }
			
			instance.destroy();
			bret = false;
		}
		
		return bret;
	}

	
}
