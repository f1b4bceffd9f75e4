package stubs.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the auction socket server (ws://auction-socket.example/socket) that the auction detail pages keep
 * open: a local web socket server on 127.0.0.1, which start() points the app's socket setting ("app.socket", read by
 * com.solrino.buyerphone.socket.SocketClient) at. "Login&SESSION" answers {"result":0} when SESSION is the one kept
 * under "auction.sessionId" in the AppServer's state, else {"result":1} with the reason; "AuctionDetail&ID|ACCOUNT"
 * subscribes the socket to the auction ID and "LeaveAuctionDetail&ID" ends that; a heartbeat
 * ("SynchroData&check_socket" and the time) comes back as it was sent. push(ID, message) sends a message (a price,
 * a suspension, a deal) to the sockets subscribed to ID. Every message received is kept, in order.
 */
public final class AuctionSocketServer extends WebSocketServer {
    public static final String SETTING = "app.socket";

    private static AuctionSocketServer running;

    private final AppServer server;
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<WebSocket, String> subscribed = new ConcurrentHashMap<>();
    /** Every message received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private AuctionSocketServer(AppServer server) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.server = server;
    }

    public static synchronized AuctionSocketServer start(AppServer server) throws InterruptedException {
        if (running == null) {
            running = new AuctionSocketServer(server);
            running.setReuseAddr(true);
            running.start();
            if (!running.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("the auction socket server did not start");
            }
            System.setProperty(SETTING, "ws://127.0.0.1:" + running.getPort());
        }
        running.received.clear();
        return running;
    }

    /** Sends the message to the sockets subscribed to the auction; how many got it. */
    public int push(String auctionId, String message) {
        int sent = 0;
        for (Map.Entry<WebSocket, String> socket : subscribed.entrySet()) {
            if (auctionId.equals(socket.getValue()) && socket.getKey().isOpen()) {
                socket.getKey().send(message);
                sent++;
            }
        }
        return sent;
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        subscribed.remove(socket);
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        received.add(message);
        if (message.startsWith("Login&")) {
            Object session = server.state.get("auction.sessionId");
            socket.send(session != null && session.equals(message.substring("Login&".length()))
                    ? "{\"result\":0}" : "{\"result\":1,\"data\":\"登录已失效，请重新登录\"}");
        } else if (message.startsWith("AuctionDetail&")) {
            String auction = message.substring("AuctionDetail&".length());
            int bar = auction.indexOf('|');
            subscribed.put(socket, bar < 0 ? auction : auction.substring(0, bar));
        } else if (message.startsWith("LeaveAuctionDetail&")) {
            subscribed.remove(socket, message.substring("LeaveAuctionDetail&".length()));
        } else if (message.startsWith("SynchroData&check_socket")) {
            socket.send(message);
        }
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
