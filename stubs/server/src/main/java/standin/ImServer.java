// Stand-in chat server: the IM socket. Speaks the wire format of the app's IM SDK
// (stubs/server/README.md, "IM wire format"): TCP, each packet a 4-byte big-endian length and the
// UTF-8 JSON of one Protocol object. It logs users in (uid + token), answers keep-alives, acks every
// QoS packet, relays friend (typeu 3) and temp (42 -> 43) messages keeping the sender's fp, fans group
// messages (44 -> 45) out to the members, handles friend requests (5 -> 7, 8 -> 10), stores what it
// cannot hand over as offline records (fetched by the app over HTTP, 1008/4/8) and kicks out an
// older login of the same user.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class ImServer {
    static final int LOGIN = 0, KEEP_ALIVE = 1, DATA = 2, LOGOUT = 3, RECEIVED = 4;
    static final int LOGIN_RESPONSE = 50, KEEP_ALIVE_RESPONSE = 51, ERROR = 52, KICKOUT = 54;
    /** a session that sends nothing for this long is dropped (the app sends a keep-alive every 10 s) */
    static final int IDLE_MILLIS = 30_000;
    /** an unacked packet to a client is resent after this long, at most RESENDS times, then stored offline */
    static final long RESEND_MILLIS = 3_000;
    static final int RESENDS = 3;

    /** The SDK's Protocol object; Gson maps the field names to the JSON keys. */
    static class Packet {
        int type;
        String dataContent, from, to, fp;
        boolean QoS;
        int typeu = -1;

        Packet(int type, String dataContent, String from, String to, boolean qos, String fp, int typeu) {
            this.type = type;
            this.dataContent = dataContent;
            this.from = from;
            this.to = to;
            this.QoS = qos;
            this.fp = fp;
            this.typeu = typeu;
        }
    }

    /** A packet sent with QoS that the client has not acked yet. */
    static class Pending {
        final Packet packet;
        /** the OfflineMsgDTO to store if it is never acked, or null if it is not kept */
        final JsonObject offline;
        int tries;
        long sentAt = System.currentTimeMillis();

        Pending(Packet packet, JsonObject offline) {
            this.packet = packet;
            this.offline = offline;
        }
    }

    private final Gson gson = new Gson();
    private final Store store;
    private final int port;
    private ServerSocket serverSocket;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    /** uid -> its current session (guarded by store) */
    private final Map<String, Session> sessions = new HashMap<>();
    /** uid -> fps of its recent packets that were acked, to drop resends (guarded by store) */
    private final Map<String, LinkedHashSet<String>> seenFps = new HashMap<>();
    /** while true the data packets clients send are lost (no ack, no relay), as on a bad network; POST /test/drop */
    volatile boolean dropping;
    /** uid whose link loses the QoS packets sent to it (they stay unacked), as on a bad network; POST /test/drop?to= */
    volatile String droppingTo;

    ImServer(Store store, int port) {
        this.store = store;
        this.port = port;
    }

    void start() throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "im-accept");
        t.setDaemon(true);
        t.start();
        timer.scheduleWithFixedDelay(this::resendUnacked, 1, 1, TimeUnit.SECONDS);
        ChatServer.log("IM socket on 127.0.0.1:" + port);
    }

    void stop() {
        timer.shutdownNow();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (store) {
            for (Session s : new ArrayList<>(sessions.values()))
                s.close();
        }
    }

    boolean isOnline(String uid) {
        synchronized (store) {
            return sessions.containsKey(uid);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Session s = new Session(socket);
                Thread t = new Thread(s, "im-session-" + socket.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed())
                    ChatServer.log("IM accept failed: " + e);
            }
        }
    }

    class Session implements Runnable {
        final Socket socket;
        DataOutputStream out;
        String uid;
        final LinkedHashMap<String, Pending> pending = new LinkedHashMap<>();

        Session(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                socket.setSoTimeout(IDLE_MILLIS);
                socket.setTcpNoDelay(true);
                out = new DataOutputStream(socket.getOutputStream());
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    Packet p = gson.fromJson(new String(data, StandardCharsets.UTF_8), Packet.class);
                    synchronized (store) {
                        onPacket(this, p);
                    }
                }
            } catch (Exception e) {
                // closed, idle or broken link
            } finally {
                close();
                synchronized (store) {
                    ended(this);
                }
            }
        }

        synchronized void send(Packet p) {
            if (p.QoS && uid != null && uid.equals(droppingTo))
                return;
            try {
                byte[] data = gson.toJson(p).getBytes(StandardCharsets.UTF_8);
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            } catch (Exception e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ------------------------------------------------------------------ packets (store is locked)

    private void onPacket(Session s, Packet p) {
        switch (p.type) {
            case LOGIN:
                login(s, p);
                break;
            case KEEP_ALIVE:
                s.send(new Packet(KEEP_ALIVE_RESPONSE, "{}", "0", s.uid, false, null, -1));
                break;
            case LOGOUT:
                ChatServer.log("IM logout of " + s.uid);
                s.close();
                break;
            case RECEIVED:
                s.pending.remove(p.dataContent);
                break;
            case DATA:
                data(s, p);
                break;
            default:
                error(s, 400, "unknown packet type " + p.type);
        }
    }

    private void login(Session s, Packet p) {
        String uid = null, token = null;
        try {
            JsonObject info = JsonParser.parseString(p.dataContent).getAsJsonObject();
            uid = ChatServer.str(info, "loginUserId");
            token = ChatServer.str(info, "loginToken");
        } catch (Exception ignored) {
        }
        Store.User u = uid == null ? null : store.users.get(uid);
        int code = uid == null ? 1003 : u == null ? 1002 : (u.token == null || !u.token.equals(token)) ? 1001 : 0;
        ChatServer.log("IM login of " + uid + ": code " + code);
        if (code != 0) {
            s.send(new Packet(LOGIN_RESPONSE, "{\"code\":" + code + "}", "0", uid, false, null, -1));
            return;
        }
        s.uid = uid;
        Session old = sessions.put(uid, s);
        s.send(new Packet(LOGIN_RESPONSE, "{\"code\":0}", "0", uid, false, null, -1));
        if (old != null && old != s) {
            JsonObject kick = new JsonObject();
            kick.addProperty("code", 1);
            kick.addProperty("reason", "同账号在其它设备登录");
            old.send(new Packet(KICKOUT, kick.toString(), "0", uid, false, null, -1));
            old.close();
            keepUnacked(old);
        }
        u.lastLoginTime = Store.now();
        if (store.online.add(uid)) {
            for (String w : store.whoHasFriend(uid))
                notify(w, 1, uid);
        }
    }

    /** The socket of s is gone: unbind it and tell the friends, unless a newer login replaced it. */
    private void ended(Session s) {
        keepUnacked(s);
        if (s.uid != null && sessions.get(s.uid) == s) {
            sessions.remove(s.uid);
            store.online.remove(s.uid);
            for (String w : store.whoHasFriend(s.uid))
                notify(w, 2, s.uid);
        }
    }

    private void data(Session s, Packet p) {
        if (dropping)
            return;
        if (s.uid == null) {
            error(s, 301, "not logged in");
            return;
        }
        LinkedHashSet<String> seen = seenFps.computeIfAbsent(s.uid, k -> new LinkedHashSet<>());
        if (p.fp != null && seen.contains(p.fp)) {
            ack(s, p);
            return;
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(p.dataContent).getAsJsonObject();
        } catch (Exception e) {
            error(s, 400, "dataContent is not a JSON object");
            return;
        }
        switch (p.typeu) {
            case 3:
                chat(s, p, p.to, 3, null, body);
                break;
            case 42:
                chat(s, p, ChatServer.str(body, "t"), 43, ChatServer.str(body, "nickName"), body);
                break;
            case 44:
                groupChat(s, p, body);
                break;
            case 5:
                friendRequest(s, p, body);
                break;
            case 8:
                acceptFriendRequest(s, p, body);
                break;
            default:
                error(s, 400, "unknown typeu " + p.typeu);
        }
    }

    /** Friend (3) or temp (42, relayed as 43) message: relayed with the sender's fp, or kept offline. */
    private void chat(Session s, Packet p, String to, int typeuOut, String nickName, JsonObject body) {
        Store.User sender = store.users.get(s.uid);
        Store.User receiver = to == null ? null : store.users.get(to);
        if (receiver == null) {
            error(s, 404, "no user " + to);
            return;
        }
        if (store.isBlacklisted(to, s.uid)) {
            // not acked: the app finds the rejected message by this packet's fp
            JsonObject r = new JsonObject();
            r.addProperty("userId", to);
            r.addProperty("nickName", receiver.nickname);
            s.send(new Packet(DATA, r.toString(), "0", s.uid, false, p.fp, 105));
            return;
        }
        ack(s, p);
        JsonObject record = null;
        int ty = body.has("ty") ? body.get("ty").getAsInt() : 0;
        if (ty != 11) { // call signals are not kept
            record = new JsonObject();
            record.addProperty("chat_type", "1");
            record.addProperty("user_uid", s.uid);
            record.addProperty("nickName", nickName != null ? nickName : sender.nickname);
            record.addProperty("friend_user_uid", to);
            record.addProperty("msg_type", ty);
            record.addProperty("msg_content", ChatServer.str(body, "m"));
            record.addProperty("msg_content2", p.fp);
            record.addProperty("history_time2", String.valueOf(System.currentTimeMillis()));
        }
        deliver(to, new Packet(DATA, p.dataContent, s.uid, to, true, p.fp, typeuOut), record);
    }

    /** Group message (44): one copy (45, fresh fp) to every other member. */
    private void groupChat(Session s, Packet p, JsonObject body) {
        String gid = ChatServer.str(body, "t");
        Store.Group g = gid == null ? null : store.groups.get(gid);
        if (g == null || !g.members.containsKey(s.uid)) {
            error(s, 403, "not a member of group " + gid);
            return;
        }
        ack(s, p);
        String parentFp = body.has("parentFp") && !body.get("parentFp").isJsonNull() ? body.get("parentFp").getAsString() : p.fp;
        for (String member : g.members.keySet()) {
            if (member.equals(s.uid))
                continue;
            String fp = UUID.randomUUID().toString();
            JsonObject record = new JsonObject();
            record.addProperty("chat_type", "2");
            record.addProperty("group_id", gid);
            record.addProperty("group_name", g.name);
            record.addProperty("user_uid", s.uid);
            record.addProperty("nickName", ChatServer.str(body, "nickName"));
            record.addProperty("msg_type", body.has("ty") ? body.get("ty").getAsInt() : 0);
            record.addProperty("msg_content", ChatServer.str(body, "m"));
            record.addProperty("msg_content2", fp);
            record.addProperty("parent_fp", parentFp);
            record.addProperty("history_time2", String.valueOf(System.currentTimeMillis()));
            deliver(member, new Packet(DATA, p.dataContent, s.uid, member, true, fp, 45), record);
        }
    }

    /** Add-friend request (5): kept as pending (read over HTTP 1008/4/7) and pushed as 7 when the target is online. */
    private void friendRequest(Session s, Packet p, JsonObject body) {
        String to = ChatServer.str(body, "friendUserUid");
        Store.User target = to == null ? null : store.users.get(to);
        if (target == null) {
            error(s, 404, "no user " + to);
            return;
        }
        ack(s, p);
        Store.Friend f = store.friendsOf(to).get(s.uid);
        if (store.isBlacklisted(to, s.uid) || (f != null && f.isFriendFlag))
            return;
        store.friendRequests.removeIf(r -> r.from.equals(s.uid) && r.to.equals(to));
        Store.FriendRequest r = new Store.FriendRequest();
        r.from = s.uid;
        r.to = to;
        r.desc = ChatServer.str(body, "desc");
        r.time = System.currentTimeMillis();
        store.friendRequests.add(r);
        JsonObject notice = store.roster(store.users.get(s.uid), to);
        notice.addProperty("ex1", r.desc);
        notice.addProperty("ex10", String.valueOf(r.time));
        deliver(to, new Packet(DATA, notice.toString(), "0", to, true, UUID.randomUUID().toString(), 7), null);
    }

    /** Accepted request (8): friends both ways, requests dropped, 10 to both sides. */
    private void acceptFriendRequest(Session s, Packet p, JsonObject body) {
        String requester = ChatServer.str(body, "srcUserUid");
        if (requester == null || !store.users.containsKey(requester)) {
            error(s, 404, "no user " + requester);
            return;
        }
        ack(s, p);
        String me = s.uid;
        store.friendsOf(me).computeIfAbsent(requester, k -> new Store.Friend()).isFriendFlag = true;
        store.friendsOf(requester).computeIfAbsent(me, k -> new Store.Friend()).isFriendFlag = true;
        store.friendRequests.removeIf(r -> (r.from.equals(requester) && r.to.equals(me)) || (r.from.equals(me) && r.to.equals(requester)));
        deliver(requester, new Packet(DATA, store.roster(store.users.get(me), requester).toString(), "0", requester, true, UUID.randomUUID().toString(), 10), null);
        deliver(me, new Packet(DATA, store.roster(store.users.get(requester), me).toString(), "0", me, true, UUID.randomUUID().toString(), 10), null);
    }

    // ------------------------------------------------------------------ sending (store is locked)

    private void ack(Session s, Packet p) {
        if (p.fp == null)
            return;
        LinkedHashSet<String> seen = seenFps.computeIfAbsent(s.uid, k -> new LinkedHashSet<>());
        seen.add(p.fp);
        if (seen.size() > 1000)
            seen.remove(seen.iterator().next());
        s.send(new Packet(RECEIVED, p.fp, "0", s.uid, false, null, -1));
    }

    private void error(Session s, int code, String msg) {
        JsonObject e = new JsonObject();
        e.addProperty("errorCode", code);
        e.addProperty("errorMsg", msg);
        s.send(new Packet(ERROR, e.toString(), "0", s.uid, false, null, -1));
    }

    /** A notice without QoS (friend online 1 / offline 2), only to an online user. */
    private void notify(String uid, int typeu, String content) {
        Session r = sessions.get(uid);
        if (r != null)
            r.send(new Packet(DATA, content, "0", uid, false, null, typeu));
    }

    /** Sends a QoS packet to uid if online (kept until acked), else stores its offline record, if any. */
    void deliver(String uid, Packet p, JsonObject offline) {
        Session r = sessions.get(uid);
        if (r != null) {
            r.pending.put(p.fp, new Pending(p, offline));
            r.send(p);
        } else if (offline != null) {
            store.addOffline(uid, offline);
        }
    }

    private void keepUnacked(Session s) {
        for (Pending pd : s.pending.values())
            if (pd.offline != null)
                store.addOffline(s.uid, pd.offline);
        s.pending.clear();
    }

    private void resendUnacked() {
        long now = System.currentTimeMillis();
        synchronized (store) {
            for (Session s : sessions.values()) {
                for (Iterator<Pending> it = s.pending.values().iterator(); it.hasNext(); ) {
                    Pending pd = it.next();
                    if (now - pd.sentAt < RESEND_MILLIS)
                        continue;
                    if (pd.tries < RESENDS) {
                        pd.tries++;
                        pd.sentAt = now;
                        s.send(pd.packet);
                    } else {
                        it.remove();
                        if (pd.offline != null)
                            store.addOffline(s.uid, pd.offline);
                    }
                }
            }
        }
    }
}
