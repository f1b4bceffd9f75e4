/*
 * Handles selector readiness events for the IM connection by driving one CustomSocket, fetched
 * once in the constructor, rather than anything attached to the key. Its readBuf, writeBuf and
 * socket state are shared by all four handlers. handleConnect finishes an outgoing connect and
 * switches the key to read interest, and handleRead fills readBuf and hands the flipped data to
 * socketDataHandle. handleWrite drains writeBuf, then restores read interest and may replace an
 * oversized writeBuf with a smaller one. Fatal channel errors go to closeSocketRetry, and a false
 * return means the operation did not complete or the socket was given up.
 */
package com.alvevel.handler;

import com.alvevel.imsocket.Conston;
import com.alvevel.imsocket.CustomSocket;
import com.alvevel.utils.LogUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.NoConnectionPendingException;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public class IMSocketProtocol implements Protocol {

    /**
     * Counts the times handleWrite has replaced writeBuf with a smaller buffer since the size
     * thresholds last moved; once it exceeds 3, the next complete send moves both thresholds.
     */
    private int write_buffer_restore_times = 0;
    /**
     * Capacity above which writeBuf is replaced after a complete send; it starts at 512 KiB
     * (512<<10 = 524288 bytes) and doubles up to 2 MiB before falling back.
     */
    private int write_buffer_limit_size = 0;
    /**
     * Capacity of the replacement buffer; every assignment in this class keeps it at half of
     * write_buffer_limit_size.
     */
    private int write_buffer_default_size = 0;

    /**
     * handleRead and handleWrite use this without a null check, so they depend on the
     * constructor's value and must not run after destory() clears it.
     */
    private CustomSocket mSocket;

    public IMSocketProtocol()
{

    write_buffer_restore_times = 0;

    //0.5M
    write_buffer_limit_size = (512<<10);
    write_buffer_default_size = (256<<10);
    if (mSocket == null)
        mSocket = CustomSocket.instance();
}

    //release.
    public void destory()
    {

        write_buffer_restore_times = 0;
        write_buffer_limit_size = 0;
        write_buffer_default_size = 0;

        if (mSocket != null)
        {
            mSocket = null;
        }

    }

	@Override
	public boolean handleAccept(SelectionKey key) throws IOException {
		boolean bret = true;
		
		CustomSocket.ctrace("imsocket handle accept!");
		try
		{			
			// For an accept to be pending the channel must be a server socket channel.  
            ServerSocketChannel serverSocketChannel = (ServerSocketChannel) key.channel();  
			
            // Accept the connection and make it non-blocking  
            SocketChannel clientChannel = serverSocketChannel.accept();  
            // The accepted channel is registered without an attachment; the read and write
            // handlers here use mSocket, not the key's attachment.
            clientChannel.configureBlocking(false);
            
            // Register the new SocketChannel with our Selector, and indicate that we're interested in read operations
            clientChannel.register(key.selector(), SelectionKey.OP_READ);
			
		}
		catch(Exception e)
		{
			
			CustomSocket.ctrace("imsocket handle accept exception! Exc: " + e.toString() );
			bret = false;
			return bret;
			
		}
		
		return bret;
	}

	@Override
	public boolean handleRead(SelectionKey key) throws IOException {
		 boolean bret = true;
		 
		 CustomSocket.ctrace("imsocket handle read socket!");
		 
		 mSocket.setSocketState(Conston.SOCKET_STATE.SOCKET_IS_RECEIVING_DATA);
		 
		 SocketChannel clientChannel = (SocketChannel)key.channel();
		 
		 // Reads into mSocket.readBuf from position 0. The loop stops when the buffer is full, on
		 // 0 (no more data now) or on -1 (peer closed), and bytesRead keeps that last value for
		 // the checks below.
		 ByteBuffer buffer = mSocket.readBuf;
		 
		 ((Buffer) buffer).clear();
		 long bytesRead = 0;
		 long bytesTotal = 0;
		 
		 try
		 {
			 	if(!clientChannel.isConnected())
			 	{
			 		clientChannel.finishConnect();
			 	}
			 	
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

	    		// Copies the bytes already read into a direct buffer of twice the capacity and
	    		// stores it as mSocket.readBuf, so later calls start with the larger size, e.g.
	    		// 65536 becomes 131072.
	    		ByteBuffer temp = mSocket.readBuf;
	       	    ((Buffer) temp).flip();
	       	   
	       	    mSocket.readBuf = ByteBuffer.allocateDirect(temp.capacity()*2);  //double the size
		    	mSocket.readBuf.put(temp);
		    	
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
		 				mSocket.closeSocketRetry();
		 				return false;
		    	}
			    	
	    	
	     }
		 catch(NoConnectionPendingException e)
		 {
				// These connection errors return at once, skipping the state update and data
				// handling below.
				CustomSocket.ctrace("imsocket socket channel not connect! break! Exc: " + e.toString());
				return false;
				
		 }
		 catch(NotYetConnectedException e)
		 {
			 	CustomSocket.ctrace("imsocket socket channel not yet connect! connect it! Exc: " + e.toString());
			 	// An IOException from finishConnect here propagates out of handleRead, as the
			 	// method declares.
			 	clientChannel.finishConnect();
			 	return true;
		 }
		 catch(Exception e)
		 {
			 	CustomSocket.ctrace("imsocket socket channel read ioexception! Exc: " + e.toString());
			 	mSocket.closeSocketRetry();   //需要主动断掉
			 	return false;
		 }
		 
		 mSocket.setSocketState(Conston.SOCKET_STATE.SOCKET_RECEIVED_DATA_OVER);
		 
		 if(bytesTotal == 0)
		 {
			 if(bytesRead<0)
			 {
				 	//不应该到达了,其实也可以到达 (TODO)，这个问题单独来处理,因为多个异步的系统,决定了某个socket断了,其他的socket虽然未来会断,但是暂时一段时间还不会断.
				 	CustomSocket.ctrace("imsocket read closed! close all over them!");
				     // A -1 with nothing read means the peer closed the connection, so the socket
				     // is closed and false is returned.
				     mSocket.closeSocketRetry();
				     bret = false;
				     
			 }
			 else if(bytesRead == 0)
			 {
				 CustomSocket.ctrace("imsocket read 0 sizes!!! it can be not occurred!");

				 // OR-ing in OP_READ is idempotent, so no prior check is needed.
				 key.interestOps(key.interestOps()| SelectionKey.OP_READ);
				  
				 bret = true;
				 
			 }
			 else
			 {
				// error loging 
				 CustomSocket.ctrace("bytesToal == 0 ,but bytesRead != 0!!!! bytesTotal = " + bytesTotal + ", bytesRead = " + bytesRead);
			 }
		 }
		 else if(bytesTotal>0)
		 {
			 // A full buffer means more data may be pending, and read interest lets the next
			 // select deliver it; e.g. 3000 bytes sent into a 2048-byte buffer arrive as 2048,
			 // then 952.
			 if(buffer.remaining() == 0)
			 {
				 key.interestOps(key.interestOps()| SelectionKey.OP_READ);  //防止initialSize < MessageSize ( 解决粘包问题！)
			 }
			 
			 ((Buffer) buffer).flip();
			 
			 try
			 {
				 CustomSocket.ctrace("received data size = " + bytesTotal);
				 // socketDataHandle sees the data from position 0 to limit bytesTotal, and only
				 // until it returns, since clear() below frees the buffer for the next read. Its
				 // exceptions are logged and the result stays true.
				 mSocket.socketDataHandle(buffer);
			 }
			 catch(Exception e)
			 {
				 CustomSocket.ctrace("imsocket socketDataHandle exception! Exc: " + e.toString() );
			 }
			 //用了就清空
			 ((Buffer) buffer).clear();
			 
		 }
		 else
		 {
			 CustomSocket.ctrace("bytesTotal is strange in imsocket read!!! ==> bytesTotal = " + bytesTotal);
		 }
		 
		 return bret;
	}

	@Override
	public boolean handleWrite(SelectionKey key) throws IOException {
		
		boolean bret = true;
		
		CustomSocket.ctrace("imsocket handle write!"); 
		mSocket.setSocketState(Conston.SOCKET_STATE.SOCKET_IS_SENDING_DATA);
		
		try
		{
			 ByteBuffer writebuffer = mSocket.writeBuf;
			
			// Data with the limit still at capacity means the buffer is in fill mode, so it is
			// flipped; e.g. 300 bytes put into a 1024-byte buffer become position 0, limit 300,
			// and bytes left by an earlier compact() are flipped the same way.
			if((writebuffer.position() > 0)&&(writebuffer.limit() == writebuffer.capacity()))
			{
				((Buffer) writebuffer).flip();
			}
			
			 SocketChannel clientChannel = (SocketChannel)key.channel();
			 int needSendBytes = writebuffer.remaining();
			 int bytesop= 0;
		     int bytesTotal = 0;

			 try
			 {
				 if(!clientChannel.isConnected())
				 {
					clientChannel.finishConnect();
				 }

				 // Stops when the buffer is drained or write() makes no progress, so a full socket
				 // send buffer ends the loop.
				 while(writebuffer.hasRemaining())
				 {
					 bytesop = clientChannel.write(writebuffer);
					 
					 if(bytesop<=0) //客户端断开或者发完了
						break;
					 
					 bytesTotal +=bytesop;	
				 }
				 
			 }
		   	 catch(BufferOverflowException e )
		   	 {
		   		  //for read, not for write very much.
		   		  CustomSocket.ctrace("imsocket readbuf is too small, lost data ! it doesn't happend here!");
		   	 }
		   	 catch(NoConnectionPendingException e)
			 {
				CustomSocket.ctrace("imsocket socket channel not connect! break! Exc: " + e.toString());
				return false;
				
			 }
		   	 catch(NotYetConnectedException e)
		   	 {
			 	CustomSocket.ctrace("imsocket socket channel not yet connect! connect it! Exc: " + e.toString());
			 	clientChannel.finishConnect();
			 	return true;
			 	
		   	  }
		   	  catch(Exception e)
		   	  {
			 	CustomSocket.ctrace("imsocket socket channel write ioexception! Exc: " + e.toString());
			 	//close it ,must do this
                mSocket.closeSocketRetry();
			    return false;
		     }
				
			mSocket.setSocketState(Conston.SOCKET_STATE.SOCKET_SENDED_DATA_OVER);
			
			if(bytesTotal == 0)
			{
				if(bytesop< 0)
				{
				   //不应该到达
					CustomSocket.ctrace("imsocket write closed! close all over them!");
					mSocket.closeSocketRetry();
					bret = false;
	                   
				}
				else if(bytesop == 0)  
				{
					// Nothing was sent, either because the socket buffer is full or because
					// writeBuf was empty and the loop never ran; write interest makes the selector
					// call back when the socket can take data.
					CustomSocket.ctrace("imsocket write 0 sizes!!! write buffer is over! reregister it!");  
					//挺奇怪的,0个字节,但是是Writable, 我们在底层自己缓存可以解决问题. Todo
					key.interestOps(key.interestOps()| SelectionKey.OP_WRITE); 
					 
					bret = true; 
					
				} 
				else
				{
					 CustomSocket.ctrace("bytesToal == 0 ,but bytesRead != 0!!!! bytesTotal = " + bytesTotal + ", bytesWrite = " + bytesop);
				}
			}
			else if(bytesTotal>0)
		 	{
				// Once drained, write interest is dropped so the always-writable socket stops
				// waking the selector, and the key goes back to reading.
				if(writebuffer.remaining() == 0)
				{
					 key.interestOps(key.interestOps() & (~SelectionKey.OP_WRITE));
					 key.interestOps(key.interestOps()| SelectionKey.OP_READ);
				}
				
				// A complete send clears writeBuf, while a partial one compacts the unsent bytes
				// to the front in fill mode, which the flip test at the top picks up on the next
				// call.
				if(bytesTotal == needSendBytes)
				{
					((Buffer) writebuffer).clear();
					
					//this write buffer is too big
	                //may be need to restore
	                if(write_buffer_restore_times>3)  //restore
	                {
	                	// After four replacements, the next complete send moves both sizes one
	                	// step: the default takes the old limit and the limit doubles, 256 KiB/512
	                	// KiB to 512 KiB/1 MiB to 1 MiB/2 MiB. Once the limit has reached 2 MiB
	                	// (2<<20), the next step resets them to 256 KiB/512 KiB.
	                	if(write_buffer_limit_size >= (2<<20) )
	                	{
	                		   //2M ,restore the default value
	                		   write_buffer_limit_size = (512<<10);
	                		   write_buffer_default_size = (256<<10);
	                		   write_buffer_restore_times = 0;
	                		
	                	}
	                	else
	                	{
	                		write_buffer_default_size = write_buffer_limit_size;
	  	                 	write_buffer_limit_size = (write_buffer_default_size << 1);
	  	                 	write_buffer_restore_times = 0;
	                	}
	                	
	                }
	                
	                // After a complete send writeBuf holds nothing unsent, so an oversized buffer
	                // can be swapped for a fresh direct buffer of the default size; with the
	                // starting values, a 1 MiB writeBuf becomes 256 KiB.
	                if(writebuffer.capacity() > write_buffer_limit_size)
	                {
	                	 //too busy, used for restore the sendbuffer
	                	 CustomSocket.ctrace("ImSocket Write Buffer too big,restore it!");
	                	 mSocket.writeBuf = ByteBuffer.allocateDirect(write_buffer_default_size);
                     	 ((Buffer) mSocket.writeBuf).clear();

	                	 write_buffer_restore_times ++;      
	                }
					
					 	
				 }
				 else if(bytesTotal < needSendBytes)
				 {
					 //suppose the bigger write buffer size
					 writebuffer.compact();                   //if bytesTotal != needSendBytes
					 
				 }
				 
				 CustomSocket.ctrace("send socket data " + bytesTotal + "/" + needSendBytes );
		 	}
			else
			{
				CustomSocket.ctrace("bytesTotal is strange in imsocket read!!! ==> bytesTotal = " + bytesTotal);
			}
		}
		catch(Exception e)
		{

            // Unexpected failures here are only logged and false is returned; closeSocketRetry is
            // not called on this path.
            CustomSocket.ctrace("imsocket handle write exception! Exc: " + e.toString());
            bret = false;

		}

		
		return bret;
	}

	@Override
	public boolean handleConnect(SelectionKey key) throws IOException {
		boolean bret = false;
		
		CustomSocket.ctrace("imsocket handle connect!");
		SocketChannel clientChannel = null;
		try {
			// Establish connection
			clientChannel= (SocketChannel) key.channel();
			
			// On success, re-registering with only OP_READ replaces the key's interest set, which
			// drops OP_CONNECT while keeping the attachment. While the connect is still in
			// progress, finishConnect returns false and this method also returns false, with
			// interest unchanged.
			if (clientChannel.finishConnect()) {
				//register for read.
				clientChannel.register(key.selector(), SelectionKey.OP_READ, key.attachment());
				bret = true;
				mSocket.setSocketState(Conston.SOCKET_STATE.SOCKET_CONNECTED);
				
			}
		} catch(ClosedChannelException e)
		{
			// ClosedChannelException extends IOException, so it must be caught before the
			// IOException block; here the socket is closed without changing the key.
			CustomSocket.ctrace("close channel");
			if(mSocket!=null)
			{
				mSocket.closeSocketRetry();
			}
			
		} catch(IOException e)
		{
			try
			{
                // Clears the interest set before closing so the selector stops reporting this
                // channel; if that re-register fails, the inner catch still closes the socket.
                if(clientChannel != null)
				{
                    clientChannel.register(key.selector(), 0);
				}

                if(mSocket!=null)
                {
                    mSocket.closeSocketRetry();
                }
			}
			catch (IOException e1)
			{
				CustomSocket.ctrace("imsocket handle connect reregister exception! Exc: " + e1.toString());
				if(mSocket!=null)
				{
					mSocket.closeSocketRetry();
				}
			}
		}
		catch (Exception e) {
			
			// Any other exception logs the full stack trace, clears the key's interest set (only a
			// failure of that is logged) and then closes the socket.
			CustomSocket.ctrace("imsocket handle connect exception! Exc: " + LogUtil.getStackTraceString(e) );
            //socket error, do close.
			try
			{
				//socket error
	            key.channel().register(key.selector(), 0);
	           
	        } catch (Exception e2)
	        {
	        	CustomSocket.ctrace("imsocket handle exception exception two! Exc: " + e2.toString());
	        }

            mSocket.closeSocketRetry();
			bret = false;
		}
		
		return bret;
	}

	
}
