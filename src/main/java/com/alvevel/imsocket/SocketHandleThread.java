/*
 * Runs a worker thread that drives one NIO selector, taken from the CustomSocket singleton, which
 * serves both the IM connection and the HTTP connections. While TinkleLogicManager.isRunning is
 * true and the Wi-Fi flag is set, run initialises the socket, asks it to connect once, and then
 * calls once_mainloop on each pass. Without Wi-Fi, run closes an initialised socket and sleeps for
 * a second. once_mainloop waits on the selector and handles selects that return empty too early,
 * then passes ready keys to processEvents and always calls processTimeout. processEvents sends
 * each key to IMSocketProtocol or HTTPProtocol and updates the activity timestamps that
 * processTimeout reads for its heartbeat and pool checks.
 */
package com.alvevel.imsocket;

import com.alvevel.handler.HTTPProtocol;
import com.alvevel.handler.IMSocketProtocol;
import com.alvevel.utils.LogUtil;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/*
 * socket数据包处理线程
 */
public class SocketHandleThread extends Thread
{
	
	/**
	 * Millisecond time of the last heartbeat pass; processTimeout does its checks only when more
	 * than 10 000 ms have passed since this time.
	 */
	private long last_check_time;//上次心跳检测的时间
	/**
	 * Millisecond time of the last running/idle pool scan; processTimeout scans again once this is
	 * more than 30 000 ms old.
	 */
	private long last_check_timeout;//上次检查运行和空闲池的时间
	/**
	 * Refreshed on every IM read or write event; if it falls more than 100 000 ms behind,
	 * processTimeout reconnects.
	 */
	private long last_imsocket_active_time;//IM socket的最近一次激活时间
	
    private CustomSocket imsocket;//系统专属socket
    
    private IMSocketProtocol imsockethandle;//imsocket 处理类
    
    private HTTPProtocol httphandle;
    
    /**
     * Static, so every instance of this thread shares it; once it is true, run never calls
     * connectToServer again, and this class never sets it back to false.
     */
    public static boolean isCallConnect = false;
    
    /**
     * Fetches and initialises the shared socket, creates both protocol handlers, and sets all
     * three timestamps to the same current time, so the first heartbeat and pool checks count from
     * construction.
     */
    public SocketHandleThread()
    {
        long nowt = 0;
        
		if(imsocket == null)
		{
			imsocket = CustomSocket.instance();
		}
		
		if(imsocket != null)
		{
			imsocket.init();
		}
		
		if(imsockethandle == null)
		{
			imsockethandle = new IMSocketProtocol();
		}
		
		if(httphandle == null)
		{
			httphandle = new HTTPProtocol();
		}
		
		nowt = System.currentTimeMillis();
        last_check_time = nowt;
        last_check_timeout = nowt;
        last_imsocket_active_time = nowt;
    }
    
    /**
     * 线程销毁
     */
    public void destroySelf()
    {
    	// Releases the HTTP handler, then the IM handler, then the socket; each field is nulled,
    	// so a repeated call skips it.
    	if(httphandle != null)
    	{
    		httphandle.destory();
    		httphandle = null;
    	}
    	
    	if(imsockethandle != null)
    	{
    		imsockethandle.destory();
    		imsockethandle = null;
    	}
    	
    	if(imsocket != null)
    	{
    		imsocket.closeSocket();
    		imsocket = null;
    	}
    	
    	try
        {
            System.gc();
        }
        catch(Exception e)
        {
            CustomSocket.ctrace("excetion in call System.gc! + exc: " + e.toString());
        }	
    }
    
    /**
     * destroySelf runs only when the loop ends because isRunning turned false; an exception thrown
     * out of the loop is only logged by the outer catch.
     */
    public void run() 
    {
                    
    	try
    	{
    		while(TinkleLogicManager.isRunning)
    		{
    		    // Fetches the singleton again whenever the field is null, for example after
    		    // destroySelf has cleared it.
    		    if(imsocket == null)
    		    {
    		        imsocket = CustomSocket.instance();
    		    }
	    		if(TinkleLogicManager.IsWifiStatus == true && imsocket != null)
	    		{
	    		    try
	    		    {
	    		        // A pass that finds the socket uninitialised only calls initSocket;
	    		        // connecting and selecting start on a later pass, once getInitStatus
	    		        // reports true.
	    		        if(!imsocket.getInitStatus())
	                    {
	                        //socket未初始化时先初始化
	                        imsocket.initSocket();
	                        
	                    }
	                    else
	                    {
	                    	if(!isCallConnect)
	                    	{
	                    		imsocket.connectToServer();
	                    		isCallConnect = true;
	                    	}
	                        once_mainloop();//select模型，循环监听已注册的连接
	                    }
	    		    }
	    		    catch(Exception e)
	    		    {
	    		        // A failure in one pass is logged and the socket is closed, but the while
	    		        // loop keeps running.
	    		        CustomSocket.ctrace("main loop Exception!! Exc: " + LogUtil.getStackTraceString(e));
	    		        if(imsocket != null)
	    		        {
	    		            imsocket.closeSocket();
	    		        }
	    		    }
	    		}
	    		else//wifi not
	    		{
                    try 
                    {
                    	//无wifi时关闭已初始化的socket
                    	if(imsocket != null)
                        {
                    		// Only a socket that reports itself initialised gets closeSocketRetry
                    		// while Wi-Fi is off.
                    		if(imsocket.getInitStatus())
                    		{
                    			imsocket.closeSocketRetry();
                    		}
                        }
                        // Sleeps 1 s per pass without Wi-Fi, then resets all three timestamps, so
                        // time spent offline is not counted as IM silence when Wi-Fi returns.
                        sleep(1000);
                        long nowt = System.currentTimeMillis();
                        last_check_time = nowt;
                        last_check_timeout = nowt;
                        last_imsocket_active_time = nowt;
                    } catch (java.lang.InterruptedException ieh) {
                        CustomSocket.ctrace("no wifi sleep interrupted exception! Exc: " + ieh.toString());
                    }
                    catch(Exception e)
                    {
                        CustomSocket.ctrace("no wifi sleep exception! Exc: " + e.toString());
                    }
	    		}
    		}
    		
    	   destroySelf();
    	}
    	catch(Exception e)
    	{
    	    CustomSocket.ctrace("thread occur exception! exc: " + LogUtil.getStackTraceString(e));
    	}
    }
    
    //select模型，循环监听已注册的链接
    void once_mainloop()
    {
        // selectCnt counts wakeups within this call, and currentTimeNanos marks the start of the
        // current 8 s wait window.
        int selectCnt = 0;
        int nops = 0;
        long timeoutMillis = 10000;
        long currentTimeNanos = System.nanoTime();
        // Shortest time an empty select must block to count as a real timeout: 10000 ms * 80 / 100
        // = 8000 ms, which is 8 000 000 000 ns.
        long minSelectTimeout = TimeUnit.MILLISECONDS.toNanos(timeoutMillis * 80L / 100L);
        Selector socketselect = imsocket.getSelector();
        
        // A missing or closed selector makes this call run initSocket and return; selecting
        // resumes on the next run pass.
        if(socketselect == null || !socketselect.isOpen())
        {
            if(imsocket != null)
            {
                imsocket.initSocket();
            }
            return;
        }
        
        try
        {
            //等待已注册通道上的事件，获取就绪的通道数量
            while(true)
            {
                nops = socketselect.select(timeoutMillis);
                
                // Checked after every wakeup, so stopping or losing Wi-Fi ends the call within one
                // 10 s select.
                if(TinkleLogicManager.isRunning == false || TinkleLogicManager.IsWifiStatus == false)
                {
                    return;
                }
                selectCnt++;
                //如果有发现注册的链接事件，则跳出循环
                if (nops > 0)
                {
                    break;
                }
                else//没有就绪事件
                {   
                    long time = System.nanoTime();
                    long timeBlocked = time - currentTimeNanos;
                    
                    // Example: a select that returns 0 after 9 s has blocked for at least 8 s, so
                    // it counts as a normal timeout and the loop ends with nops set to the size of
                    // the selected-key set.
                    if(timeBlocked >= minSelectTimeout)
                    {
                    	//阻塞已达到超时时间，取已选择键的数量并跳出循环
                        nops = socketselect.selectedKeys().size();
                        break;
                    }
                    else if(selectCnt < 100)
                    {
                        int not_connected = 0;
                        int Invalid_keys = 0; 
                        for(SelectionKey key : socketselect.keys()) 
                        {
                            SelectableChannel ch = key.channel();
                            try 
                            {
                                boolean is_dead = false;
                                // A SocketChannel that is neither connected nor still connecting
                                // counts as dead.
                                if(ch instanceof SocketChannel)
                                {
                                    if(!((SocketChannel)ch).isConnected() && !((SocketChannel)ch).isConnectionPending())
                                    {
                                        not_connected++;
                                        is_dead = true;
                                    }
                                }
                                
                                //统计无效键，并取消已断开的键
                                if(key.interestOps() == 0 && key.isValid())
                                {
                                    // Keys that are valid but have no interest ops are only
                                    // counted and logged; they are not cancelled.
                                    Invalid_keys++;
                                }
                                
                                // Only keys whose channel is neither connected nor connecting are
                                // cancelled. The attachment is cleared before cancel, so a
                                // cancelled key no longer refers to its HttpSocket.
                                if(is_dead)
                                {
                                    key.attach(null);
                                    key.cancel();
                                }
                            } catch (CancelledKeyException e) {
                            }
                            
                            CustomSocket.ctrace("find not connected conut = " + not_connected + ", invalid keys = " +Invalid_keys);
                        }
                        
                        currentTimeNanos = time;
                        CustomSocket.ctrace("select times = " + selectCnt);
                    }
                    else
                    {
                        // After 100 early empty returns, the selector is rebuilt and the new one
                        // fetched; nops is still 0 here, so processEvents is skipped, but
                        // processTimeout still runs.
                        if(imsocket != null)
                        {
                           imsocket.rebuildSelector();
                           socketselect = imsocket.getSelector();
                        }
                        break;
                    }
                }
            } 
            
            CustomSocket.ctrace("select over with return code = " + nops);
            
            if (nops > 0) 
            {
                processEvents(socketselect);
            }
            
            try
            {
                //WIFI连接可用时检查超时
                if (TinkleLogicManager.IsWifiStatus && imsocket != null)
                {
                    processTimeout();
                }
            }
            catch(Exception ee1)
            {
                CustomSocket.ctrace("processTimeout Exceptin! Trace: " + LogUtil.getStackTraceString(ee1));
            }  
        }
        catch(ConcurrentModificationException eselect1)
        {
            // A ConcurrentModificationException is only logged and leaves the socket open; the
            // other select failures below also close it.
            CustomSocket.ctrace("select ConcurrentModificationException!!! Exc: " + LogUtil.getStackTraceString(eselect1));
        }
        catch(ClosedSelectorException eselect2)
        {
            CustomSocket.ctrace("select close Exception! Exc: " + eselect2.toString());
            if(imsocket != null)
            {
                imsocket.closeSocket();
            }
        }
        catch(IOException eselect4)
        {
            CustomSocket.ctrace("select occur IOException! Exc: "  + eselect4.toString());
            
            if(imsocket != null)
            {
                imsocket.closeSocket();
            }
        }
        catch(Exception eselect6)
        {
            CustomSocket.ctrace("select exception!!! Exc: " + LogUtil.getStackTraceString(eselect6));
            
            if(imsocket != null)
            {
                imsocket.closeSocket();
            }
        }
    }

    /**
     * Called after almost every select round, but does nothing until more than 10 s have passed
     * since last_check_time.
     */
    void processTimeout()
    {
        long nowt = System.currentTimeMillis();
        boolean is_heartfail = false;
        
        if(nowt - last_check_time > 10000)//10秒探测一次
        {
            // 10 * 10000 = 100 000 ms; for example, last IM activity at t=0 and a check at t=100
            // 001 ms trigger a reconnect.
            if(last_imsocket_active_time + 10 * 10000 < nowt)//100秒没有收到消息，认为心跳失败，重新连接
            {
                is_heartfail = true;
            }
            
            if(is_heartfail)
            {
                CustomSocket.ctrace("check heart fail customsocket need reconnect!");
                
                imsocket.reconnect();
                // Resetting the activity time after a reconnect gives the new connection another
                // 100 s before a heartbeat failure can be found.
                last_imsocket_active_time = System.currentTimeMillis();
            }
            else
            {
                // Pool scans run only on passes where the heartbeat succeeded, and at most every
                // 30 s; after a reconnect they wait for a later pass.
                if(nowt - last_check_timeout > 30 * 1000)
                {
                    int retCount = imsocket.checkRunningTimeout(nowt);
                    
                    CustomSocket.ctrace("checkout runing map result: " + retCount);
                    
                     retCount = imsocket.checkIdleTimeout(nowt);
                    
                    CustomSocket.ctrace("checkout idle map result: " + retCount);
                    
                    last_check_timeout = nowt;
                }
                
                CustomSocket.ctrace("check heart success socketnum = " + ((imsocket == null) ? 0 : imsocket.socket_num) 
                        + " n = " + ((imsocket != null && imsocket.all_socketMap != null) ?imsocket.all_socketMap.size() : 0) 
                        + " max_socket_num = " + ((imsocket != null) ? imsocket.max_socket_num : 0) + " que.len = " 
                        + ((imsocket != null && imsocket.req_wait_queue != null) ? imsocket.req_wait_queue.size() : 0));
            }

            // Set on both branches, so the next heartbeat check is more than 10 s away.
            last_check_time = nowt;
        }
    }
    
    //处理已选择键的就绪事件
    void processEvents(Selector socketselect)
    {
        // Walks the selected-key set and removes each key before handling it, so the same
        // readiness is not handled twice after the next select.
        Iterator<SelectionKey> it = null;
        SocketChannel socket = null;
        SelectionKey skey = null;
        HttpSocket tm = null;
        boolean isIMSocket = false;

        it = socketselect.selectedKeys().iterator();
        while (it.hasNext()) 
        {
            //如果WIFI连接不可用，则跳出循环
            if(TinkleLogicManager.IsWifiStatus == false)
            {
                break;
            }
            
            try
            {
                // Stops early if Wi-Fi drops or the socket is not initialised; the keys not yet
                // reached stay in the selected set for a later call.
                if(!(imsocket != null && imsocket.getInitStatus()))
                {
                    break;
                }
                skey = it.next();
                it.remove();
                
                socket = (SocketChannel)skey.channel();
                // An identity comparison with the IM channel decides the route; any other channel
                // is treated as HTTP, and its attachment is read as an HttpSocket.
                if(imsocket.getImsockChannel() == socket)
                {
                    isIMSocket = true;
                }
                else 
                {
                    isIMSocket = false;
                }   
                if(isIMSocket == false)
                {
                    tm = (HttpSocket)(skey.attachment());
                }
                
                CustomSocket.ctrace("into select ! ready events = " + skey.readyOps() + " with " + ((isIMSocket)?("imsocket") : "httpsocket"));
                
                // A key cancelled after selection is skipped; it has already been removed from the
                // set.
                if(!skey.isValid())
                {
                    continue;
                }
                
                // 通道仍然打开时处理就绪事件
                if(socket.isOpen())
                {
                    // Each ready operation is checked separately, so one key can be handled for
                    // connect, write and read in the same pass; write and read check isValid again
                    // because an earlier handler may have cancelled the key.
                    if(skey.isAcceptable()) 
                    {
                        if(isIMSocket)
                        {
                            imsockethandle.handleAccept(skey);
                        }
                        else
                        {
                            httphandle.handleAccept(skey);
                        }
                    }
                    
                    if(skey.isConnectable())
                    {
                        if(isIMSocket)
                        {
                               imsockethandle.handleConnect(skey);
                        }
                        else
                        {
                        	if(tm != null)
                            tm.last_active_time = System.currentTimeMillis();
                            
                            httphandle.handleConnect(skey);
                        }
                    }
                    
                    // Write is handled only while OP_WRITE is still in the interest set, so a
                    // handler that dropped write interest earlier in this pass is not followed by
                    // a write.
                    if(skey.isValid() && skey.isWritable()&& (skey.interestOps()&SelectionKey.OP_WRITE)!=0)
                    {
                        long nowt = (new Date()).getTime();
                        
                        if(isIMSocket)
                        {
                        	// IM reads and writes refresh the heartbeat timestamp; HTTP events
                        	// refresh only that HttpSocket's own last_active_time.
                        	last_imsocket_active_time = nowt;
                            
                        	imsockethandle.handleWrite(skey);
                        }
                        else
                        {
                        	if(tm != null)
                            tm.last_active_time = nowt;
                            
                        	httphandle.handleWrite(skey);
                        }
                    }
                    
                    if(skey.isValid() && skey.isReadable())
                    {
                        long nowt = System.currentTimeMillis();
                        
                        if(isIMSocket)
                        {
                        	last_imsocket_active_time = nowt;
                            
                        	imsockethandle.handleRead(skey);
                        }
                        else
                        {
                        	if(tm != null)
                            tm.last_active_time = nowt;
                            
                        	httphandle.handleRead(skey);
                        }
                    }
                }
                else
                {
                    // A closed IM channel closes the whole socket and stops handling the remaining
                    // keys; a closed HTTP channel destroys only its own HttpSocket.
                    if(isIMSocket)
                    {
                        imsocket.closeSocket();
                        break;
                    }
                    else
                    {
                        tm.destroy();
                    }
                }
            } catch (java.util.ConcurrentModificationException ee) {
                // A change to the key set during iteration ends this pass; the remaining keys are
                // left for the next select.
                CustomSocket.ctrace("some operate lead to set change!!,reloop it! Exc: " + ee.toString());
                break;
            } catch (java.nio.channels.CancelledKeyException cke) {
                // A key cancelled while it was being handled is logged, and iteration moves on to
                // the next key.
                CustomSocket.ctrace("CancelledKeyException in select! Exc: " + LogUtil.getStackTraceString(cke));
            }
            catch(NullPointerException enull)
            {
                CustomSocket.ctrace("null pointer exception in select! stack : " + LogUtil.getStackTraceString(enull));
                break;
            }
            catch(IOException e)
            {
                // On an I/O failure the key is cancelled and detached, then either the IM socket
                // gets closeSocketRetry or the HTTP connection is destroyed; a failure during this
                // cleanup is only logged.
                CustomSocket.ctrace("key handle exception! Exc: "  + e.toString());
                if(skey != null)
                {
                    try
                    {
                        skey.cancel();
                        skey.attach(null);
                        
                        if(isIMSocket)
                        {
                        	if(imsocket != null)
                            imsocket.closeSocketRetry();
                            
                        }
                        else
                        {
                        	if(tm != null)
                            tm.destroy();
                        }
                    }
                    catch(Exception ex)
                    {
                        CustomSocket.ctrace("key cancel handle exception! Exc: " + ex.toString());
                    }
                }
            }
        }
    }
}
