package stubs.server;

import com.belnotec.imsocket.CSHeader;
import com.belnotec.imsocket.IMSocket;
import com.belnotec.protocol.ImBase;
import com.belnotec.protocol.Msg;
import com.belnotec.protocol.User;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM server, which can't be had here: a TCP server on 127.0.0.1 that speaks the
 * client's framing (a 48-byte CSHeader, then an ImBase.CProtocolClientReq) and stores and relays
 * what the clients send. A sign-in is taken as given (user name, or the PPU when the name is
 * empty, names the user); a chat message is kept, answered with its time stamp and pushed to its
 * receiver when online, else kept as offline message until the receiver fetches it. The client's
 * socket layer reaches it through the system property {@link IMSocket#SERVER_PROPERTY}, which
 * {@link #start()} sets.
 */
public final class ImServer {

    /** The reply code the client takes as success. */
    public static final int OK = 200000;
    public static final int NO_SUCH_COMMAND = 404000;

    private static ImServer running;

    private final ServerSocket server;
    /** Uid of each user name (or PPU) that signed in. */
    public final Map<String, Long> users = new ConcurrentHashMap<>();
    /** Every chat message received, in order. */
    public final List<Msg.CMsgPBContent> messages = new CopyOnWriteArrayList<>();
    /** Pushes kept for users who were offline, by uid. */
    public final Map<Long, List<ImBase.CProtocolServerResp>> offline = new ConcurrentHashMap<>();
    /** Every request received, in order. */
    public final List<ImBase.CProtocolClientReq> received = new CopyOnWriteArrayList<>();
    private final Map<Long, Connection> online = new ConcurrentHashMap<>();

    private ImServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    new Connection(server.accept()).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ImServer");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server once and points the client's socket layer at it. */
    public static synchronized ImServer start() {
        if (running == null) {
            try {
                running = new ImServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(IMSocket.SERVER_PROPERTY, "127.0.0.1:" + running.server.getLocalPort());
        return running;
    }

    /** Forgets users, messages and requests (between tests). */
    public void reset() {
        users.clear();
        messages.clear();
        offline.clear();
        received.clear();
    }

    private long uidOf(String name) {
        synchronized (users) {
            Long uid = users.get(name);
            if (uid == null) {
                uid = (long) users.size() + 1;
                users.put(name, uid);
            }
            return uid;
        }
    }

    private static ImBase.CProtocolServerResp reply(ImBase.CProtocolClientReq req, int code, ByteString content) {
        return ImBase.CProtocolServerResp.newBuilder().setCmd(req.getCmd()).setSubCmd(req.getSubCmd())
                .setSeq(req.getSeq()).setCode(code).setType(ImBase.EConstRespTypes.RESP_TYPE_RESPONSE)
                .setProtocolContent(content).build();
    }

    private ImBase.CProtocolServerResp handle(Connection from, int cmd, ImBase.CProtocolClientReq req)
            throws InvalidProtocolBufferException {
        String command = req.getCmd() + "/" + req.getSubCmd();
        if (cmd == CSHeader.HeaderCmd.HEADER_CMD_LOGIN) {
            User.CUserLoginReq login = User.CUserLoginReq.parseFrom(req.getProtocolContent());
            String name = login.getUsername().isEmpty() ? login.getPpu() : login.getUsername();
            from.uid = uidOf(name);
            online.put(from.uid, from);
            return reply(req, OK, User.CUserLoginResp.newBuilder().setUid(from.uid).setUsername(name)
                    .setSession(login.getSession()).setPcCode(login.getPcCode()).build().toByteString());
        }
        switch (command) {
            case "msg/send_tmp": {
                long now = System.currentTimeMillis() / 1000;
                Msg.CMsgPBContent msg = Msg.CMsgPBContent.parseFrom(req.getProtocolContent()).toBuilder()
                        .setTime(now).build();
                messages.add(msg);
                ImBase.CProtocolServerResp push = ImBase.CProtocolServerResp.newBuilder().setCmd("msg")
                        .setSubCmd("tmp_notify").setType(ImBase.EConstRespTypes.RESP_TYPE_PUSH).setCode(OK)
                        .setProtocolContent(msg.toByteString()).build();
                Connection to = online.get(msg.getToUid());
                if (to == null || !to.send(CSHeader.HeaderCmd.HEADER_CMD_COMMON, push)) {
                    offline.computeIfAbsent(msg.getToUid(), k -> new CopyOnWriteArrayList<>()).add(push);
                }
                return reply(req, OK, Msg.CMsgSendResp.newBuilder().setMsgTimestamp(now).build().toByteString());
            }
            case "msg/ack":
            case "msg/ack_tmp":
                return reply(req, OK, ByteString.EMPTY);
            case "msg/get_offline_msg": {
                Msg.CMsgGetOfflineMsgReq get = Msg.CMsgGetOfflineMsgReq.parseFrom(req.getProtocolContent());
                List<ImBase.CProtocolServerResp> kept = offline.getOrDefault(from.uid, new ArrayList<>());
                Msg.CMsgGetOfflineMsgResp.Builder page = Msg.CMsgGetOfflineMsgResp.newBuilder();
                while (!kept.isEmpty() && page.getMsgsCount() < Math.max(get.getCount(), 1)) {
                    ImBase.CProtocolServerResp push = kept.remove(0);
                    Msg.CMsgPBContent msg = Msg.CMsgPBContent.parseFrom(push.getProtocolContent());
                    page.addMsgs(Msg.COfflineMsgData.newBuilder().setMsgData(push.toByteString()))
                            .setLastMsgId(msg.getMsgid()).setLastMsgTime(msg.getTime());
                }
                return reply(req, OK, page.build().toByteString());
            }
            case "msg/get_online_msg_new": {
                Msg.CMsgGetOnlineNewReq get = Msg.CMsgGetOnlineNewReq.parseFrom(req.getProtocolContent());
                List<Msg.COnlineMsgDataNew> talk = new ArrayList<>();
                for (Msg.CMsgPBContent msg : messages) {
                    boolean between = (msg.getFromUid() == from.uid && msg.getToUid() == get.getToUid())
                            || (msg.getFromUid() == get.getToUid() && msg.getToUid() == from.uid);
                    if (between && (get.getStartTimestamp() == 0 || msg.getTime() < get.getStartTimestamp())) {
                        talk.add(Msg.COnlineMsgDataNew.newBuilder().setMsgId(msg.getMsgid())
                                .setFromUid(msg.getFromUid()).setMsgContent(msg.getMsgData())
                                .setTimestamp(msg.getTime()).build());
                    }
                }
                int first = Math.max(0, talk.size() - get.getMsgCount());
                return reply(req, OK, Msg.CMsgGetOnlineNewResp.newBuilder()
                        .addAllMsgData(talk.subList(first, talk.size())).build().toByteString());
            }
            default:
                return reply(req, NO_SUCH_COMMAND, ByteString.EMPTY);
        }
    }

    /** One client connection: reads its packets and answers each request. */
    private final class Connection extends Thread {
        private final Socket socket;
        private long uid = -1;

        Connection(Socket socket) {
            this.socket = socket;
            setDaemon(true);
        }

        synchronized boolean send(int cmd, ImBase.CProtocolServerResp resp) {
            try {
                byte[] body = resp.toByteArray();
                OutputStream out = socket.getOutputStream();
                out.write(new CSHeader(cmd, body.length).getBytes());
                out.write(body);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public void run() {
            try (Socket s = socket) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] head = new byte[CSHeader.IMHEADER_LENGTH];
                while (true) {
                    in.readFully(head);
                    CSHeader header = new CSHeader();
                    header.wapper(head);
                    byte[] body = new byte[Math.max(header.org_len, 0)];
                    in.readFully(body);
                    if (header.cmd == CSHeader.HeaderCmd.HEADER_CMD_LOGOUT) {
                        online.remove(uid, this);
                        uid = -1;
                    }
                    if (body.length == 0) {
                        continue;
                    }
                    ImBase.CProtocolClientReq req = ImBase.CProtocolClientReq.parseFrom(body);
                    received.add(req);
                    send(header.cmd, handle(this, header.cmd, req));
                }
            } catch (IOException e) {
                online.remove(uid, this);
            }
        }
    }
}
