package stubs.server;

import com.yx.common.encry.USDKRC4;

import org.bson.BSONObject;
import org.bson.BasicBSONDecoder;
import org.bson.BasicBSONEncoder;
import org.bson.BasicBSONObject;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the call SDK's call server (the TCP server whose address the SDK asks
 * callsdk.example's sdk/getcsaddr for), which can't be had here: a TCP server on 127.0.0.1 in the
 * SDK's framing (head length and body length, two bytes each, then a BSON head and a JSON body).
 * Every packet received is kept in {@link #received}. The first empty packet of a link (the SDK's
 * protocol version) is answered with a sign-in request (head type 0, op 5, a new "randcode"); the
 * SDK's sign-in (type 0, op 1, its body RC4-wrapped when the head's "enc" is 1) is answered
 * (type 0, op 1) with result 0 when its "im_ssid" is a session the account server gave out
 * ("callsdk.sessions" in the AppServer's state) and its randcode is the one sent, else result 11
 * (session expired); each later empty packet (a heartbeat) is answered with an empty packet. Call
 * packets are kept, not answered. {@link #start(AppServer)} puts its address under "callsdk.csaddr"
 * in the AppServer's state, where sdk/getcsaddr finds it.
 */
public final class CallServer {

    /** One packet as the server received it. */
    public static final class Packet {
        public final byte[] head;
        public final byte[] body;

        Packet(byte[] head, byte[] body) {
            this.head = head;
            this.body = body;
        }

        public boolean isEmpty() {
            return head.length == 0 && body.length == 0;
        }
    }

    private static CallServer running;
    private static final Random RANDOM = new Random();

    private final ServerSocket server;
    private AppServer appServer;
    public final List<Packet> received = new CopyOnWriteArrayList<>();

    private CallServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    serve(server.accept());
                } catch (IOException e) {
                    return;
                }
            }
        }, "CallServer");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server once and hands its address to the SDK's server list (sdk/getcsaddr). */
    public static synchronized CallServer start(AppServer appServer) {
        if (running == null) {
            try {
                running = new CallServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        running.appServer = appServer;
        appServer.state.put("callsdk.csaddr", "127.0.0.1:" + running.server.getLocalPort());
        return running;
    }

    private void serve(Socket socket) {
        Thread reader = new Thread(() -> {
            try (Socket s = socket) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                int randcode = -1;
                while (true) {
                    byte[] head = new byte[in.readUnsignedShort()];
                    byte[] body = new byte[in.readUnsignedShort()];
                    in.readFully(head);
                    in.readFully(body);
                    Packet packet = new Packet(head, body);
                    received.add(packet);
                    if (packet.isEmpty() && randcode == -1) {
                        randcode = RANDOM.nextInt(100000);
                        send(out, 5, new JSONObject().put("randcode", randcode));
                    } else if (packet.isEmpty()) {
                        out.write(new byte[4]);
                        out.flush();
                    } else {
                        BSONObject fields = new BasicBSONDecoder().readObject(head);
                        if (number(fields.get("type")) == 0 && number(fields.get("op")) == 1) {
                            JSONObject login = new JSONObject(number(fields.get("enc")) == 1
                                    ? USDKRC4.decry_RC4(body) : new String(body, StandardCharsets.UTF_8));
                            boolean known = sessions().containsValue(login.optString("im_ssid"))
                                    && login.optInt("randcode", -1) == randcode;
                            send(out, 1, new JSONObject().put("result", known ? 0 : 11));
                        }
                    }
                }
            } catch (IOException | JSONException | RuntimeException e) {
                // the SDK closed the link
            }
        }, "CallServer-link");
        reader.setDaemon(true);
        reader.start();
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> sessions() {
        Object kept = appServer == null ? null : appServer.state.get("callsdk.sessions");
        return kept instanceof Map ? (Map<String, String>) kept : java.util.Collections.emptyMap();
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }

    /** Sends one packet of type 0 with the op and a plain JSON body. */
    private static void send(OutputStream out, int op, JSONObject body) throws IOException {
        byte[] head = new BasicBSONEncoder().encode(new BasicBSONObject("type", 0).append("op", op));
        byte[] text = body.toString().getBytes(StandardCharsets.UTF_8);
        byte[] packet = new byte[4 + head.length + text.length];
        packet[0] = (byte) (head.length >> 8);
        packet[1] = (byte) head.length;
        packet[2] = (byte) (text.length >> 8);
        packet[3] = (byte) text.length;
        System.arraycopy(head, 0, packet, 4, head.length);
        System.arraycopy(text, 0, packet, 4 + head.length, text.length);
        out.write(packet);
        out.flush();
    }
}
