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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM server, which can't be had here: a TCP server on 127.0.0.1 that speaks the
 * client's framing (a 48-byte CSHeader, then an ImBase.CProtocolClientReq) and stores and relays
 * what the clients send. A sign-in names the user by user name, or by its PPU when the name is
 * empty: a user of the passport stand-in ({@link AppServer}'s "passport.users"), named by user
 * name or by the PPU of a session the passport issued, reaches one account under the passport's
 * user id; any other name or PPU is taken as given. A chat message is kept, answered with its time
 * stamp and pushed to its receiver when online, else kept as offline message until the receiver fetches it. The client's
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

    private String nameOf(long uid) {
        for (Map.Entry<String, Long> user : users.entrySet()) {
            if (user.getValue() == uid) {
                return user.getKey();
            }
        }
        return String.valueOf(uid);
    }

    /** The passport user whom a sign-in names, by user name or by the PPU (as the app sends it, PPU="..."), or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> passportUser(String name, String ppu) {
        Map<String, Object> state = AppServer.start().state;
        String userId = ((Map<String, String>) state.getOrDefault("passport.sessions", Collections.emptyMap()))
                .get(ppu.replaceAll("^PPU=\"?|\"$", ""));
        for (Map<String, Object> user : ((Map<String, Map<String, Object>>) state.getOrDefault("passport.users",
                Collections.emptyMap())).values()) {
            if ((!name.isEmpty() && name.equals(user.get("username"))) || (userId != null && userId.equals(user.get("userid")))) {
                return user;
            }
        }
        return null;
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
            Map<String, Object> account = passportUser(login.getUsername(), login.getPpu());
            if (account != null) {
                name = (String) account.get("username");
                users.put(name, Long.valueOf((String) account.get("userid")));
            }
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
            case "user/query": {
                // each asked user's name (field 2) and nickname (field 3), the passport's where it has the user, and
                // presence: mobile status (26) and status (27), 1 and 1 while connected, 4 and 5 (offline) when not
                User.CUserQueryReq query = User.CUserQueryReq.parseFrom(req.getProtocolContent());
                User.CUserQueryResp.Builder found = User.CUserQueryResp.newBuilder();
                for (long uid : query.getQueryUidsList()) {
                    String name = nameOf(uid);
                    Map<String, Object> account = passportUser(name, "");
                    String nickname = account == null ? name : (String) account.getOrDefault("nickname", name);
                    User.CUserQueryResults.Builder one = User.CUserQueryResults.newBuilder().setUid(uid);
                    for (int field : query.getQueryFieldsList()) {
                        if (field == 2 || field == 3) {
                            one.addFieldResults(User.CInfoValue.newBuilder().setField(field)
                                    .setInfoValue(field == 2 ? name : nickname));
                        } else if (field == 26 || field == 27) {
                            one.addFieldResults(User.CInfoValue.newBuilder().setField(field)
                                    .setInfoValue(online.containsKey(uid) ? "1" : field == 26 ? "4" : "5"));
                        }
                    }
                    found.addUserResults(one);
                }
                return reply(req, OK, found.build().toByteString());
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
            case "user/last_contacts": {
                // the user's peers, each with the latest message between them, newest first
                Map<Long, Msg.CMsgPBContent> last = new java.util.LinkedHashMap<>();
                for (Msg.CMsgPBContent msg : messages) {
                    if (msg.getFromUid() == from.uid || msg.getToUid() == from.uid) {
                        long peer = msg.getFromUid() == from.uid ? msg.getToUid() : msg.getFromUid();
                        last.remove(peer);
                        last.put(peer, msg);
                    }
                }
                User.CUserLastContactsResp.Builder contacts = User.CUserLastContactsResp.newBuilder();
                List<Long> peers = new ArrayList<>(last.keySet());
                for (int i = peers.size() - 1; i >= 0; i--) {
                    Msg.CMsgPBContent msg = last.get(peers.get(i));
                    String name = nameOf(peers.get(i));
                    contacts.addContactInfos(User.CContactInfo.newBuilder().setUid(peers.get(i)).setAccount(name)
                            .setNickname(name).setFromUid(msg.getFromUid()).setMsgTimestamp(msg.getTime())
                            .setMsgId(msg.getMsgid()).setMsgContent(msg.getMsgData()));
                }
                return reply(req, OK, contacts.build().toByteString());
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
