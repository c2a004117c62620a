package com.daltavio.chat.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.renvovan.rainbowchat.im.dto.MsgBody4Friend;

/**
 * A user that a test plays beside the app: registers over the stand-in server's HTTP API and speaks its
 * IM wire format (stubs/server/README.md) as a small client that acks what it gets.
 */
final class ImPeer implements AutoCloseable {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1_000_000) * 100);
    /** The user as the server's login reply gives it (authedUser). */
    final JsonObject user;
    final String uid, token, nickname;
    private Socket socket;
    private DataOutputStream out;
    private final LinkedBlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    private ImPeer(JsonObject user, String nickname) {
        this.user = user;
        this.uid = user.get("user_uid").getAsString();
        this.token = user.get("token").getAsString();
        this.nickname = nickname;
    }

    /** A phone number that no user of this test JVM has yet. */
    static String phone() {
        return String.format("150%08d", PHONES.incrementAndGet() % 100_000_000);
    }

    /** Registers (or logs in) the phone's user with its SMS code and, unless null, gives it the nickname. */
    static ImPeer register(String phone, String nickname) throws IOException {
        api(1017, 0, 0, "{\"phone\":\"" + phone + "\"}");
        JsonObject user = api(1018, 0, 0, "{\"phone\":\"" + phone + "\",\"code\":\"" + StandIn.smsCode(phone) + "\"}")
                .getAsJsonObject("data").getAsJsonObject("authedUser");
        if (nickname == null) {
            return new ImPeer(user, user.get("nickname").getAsString());
        }
        ImPeer peer = new ImPeer(user, nickname);
        api(1008, 1, 8, "{\"uid\":\"" + peer.uid + "\",\"nickName\":\"" + nickname + "\"}");
        return peer;
    }

    /** A DataFromClient request to the stand-in server; its reply envelope. */
    static JsonObject api(int p, int j, int a, String newData) throws IOException {
        JsonObject dfc = new JsonObject();
        dfc.addProperty("processorId", p);
        dfc.addProperty("jobDispatchId", j);
        dfc.addProperty("actionId", a);
        dfc.addProperty("newData", newData);
        return JsonParser.parseString(http("POST", "https://chat.example:8080/MyControllerJSON2", dfc.toString().getBytes(StandardCharsets.UTF_8)))
                .getAsJsonObject();
    }

    /** One HTTP request to the stand-in server (its test endpoints, the CDN); the reply's text, error or not. */
    static String http(String method, String url, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body);
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The bytes the server keeps under the key (e.g. image/<file>), or null. */
    static byte[] download(String key) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://chat.example:8080/" + key).openConnection();
        if (c.getResponseCode() == 404) {
            return null;
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** The app starts logged in as this user: the agreement accepted and the login saved for auto-login. */
    void savedInApp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(uid, token));
    }

    /** Uploads bytes under the key, as the Qiniu storage stand-in does: a token (1022), then POST /upload. */
    static void upload(String key, byte[] bytes) throws IOException {
        String token = api(1022, 0, 0, key).getAsJsonObject("data").get("token").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL("https://upload.qiniup.example:8080/upload?key="
                + URLEncoder.encode(key, "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8")).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        if (c.getResponseCode() != 200) {
            throw new IOException("upload of " + key + ": " + c.getResponseCode());
        }
    }

    /** Opens an IM session. */
    ImPeer login() throws IOException, InterruptedException {
        socket = new Socket("127.0.0.1", 9903);
        out = new DataOutputStream(socket.getOutputStream());
        DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    byte[] b = new byte[in.readInt()];
                    in.readFully(b);
                    JsonObject p = JsonParser.parseString(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (p.get("QoS").getAsBoolean()) {
                        send(4, p.get("from").getAsString(), p.get("fp").getAsString(), -1, false);
                    }
                    received.add(p);
                }
            } catch (IOException e) {
                // session over
            }
        });
        reader.setDaemon(true);
        reader.start();
        send(0, "0", "{\"loginUserId\":\"" + uid + "\",\"loginToken\":\"" + token + "\"}", -1, false);
        String response = expect(50).get("dataContent").getAsString();
        if (JsonParser.parseString(response).getAsJsonObject().get("code").getAsInt() != 0) {
            throw new IOException(uid + " not logged in: " + response);
        }
        return this;
    }

    /**
     * Makes this user (in a session) and the other friends: a request (5) that the other accepts (8),
     * in its session or, when it has none, in one of its own for the time.
     */
    void befriend(ImPeer other) throws Exception {
        ImPeer o = other.socket != null ? other : new ImPeer(other.user, other.nickname).login();
        friendRequest(other.uid, "hi");
        o.expect(2, 7);
        o.data(8, "0", "{\"srcUserUid\":\"" + uid + "\"}");
        expect(2, 10);
        if (o != other) {
            o.close();
        }
    }

    /** An add-friend request (typeu 5) with its message. */
    void friendRequest(String to, String desc) throws IOException {
        JsonObject req = new JsonObject();
        req.addProperty("localUserUid", uid);
        req.addProperty("friendUserUid", to);
        req.addProperty("desc", desc);
        data(5, "0", req.toString());
    }

    /** A friend message of the kind ty (11 signal, 10 call record, 0 text) to the user. */
    void message(String to, int ty, String m) throws IOException {
        data(3, to, new Gson().toJson(MsgBody4Friend.constructFriendChatMsgBody(uid, to, m, ty)));
    }

    /** A temp-chat text (typeu 42) to a user who is not a friend. */
    void tempMessage(String to, String m) throws IOException {
        tempMessage(to, 0, m);
    }

    /** A temp-chat message of the kind ty (0 text, 14 a one-by-one forward) to a user who is not a friend. */
    void tempMessage(String to, int ty, String m) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("ty", ty);
        body.addProperty("f", uid);
        body.addProperty("nickName", nickname);
        body.addProperty("t", to);
        body.addProperty("m", m);
        data(42, to, body.toString());
    }

    /** App data with QoS; its fp. */
    String data(int typeu, String to, String content) throws IOException {
        return send(2, to, content, typeu, true);
    }

    private synchronized String send(int type, String to, String content, int typeu, boolean qos) throws IOException {
        String fp = qos ? UUID.randomUUID().toString() : null;
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("dataContent", content);
        p.addProperty("from", uid);
        p.addProperty("to", to);
        p.addProperty("fp", fp);
        p.addProperty("QoS", qos);
        p.addProperty("typeu", typeu);
        byte[] b = p.toString().getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
        out.flush();
        return fp;
    }

    /**
     * The next packet of the type (and, for data, of the typeu) within 15 s; others are skipped.
     * The app's main looper runs meanwhile, as the app's side goes on while the peer waits.
     */
    JsonObject expect(int type, int... typeu) throws InterruptedException {
        long until = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            JsonObject p = received.poll(20, TimeUnit.MILLISECONDS);
            if (p != null && p.get("type").getAsInt() == type && (typeu.length == 0 || p.get("typeu").getAsInt() == typeu[0])) {
                return p;
            }
        }
        throw new AssertionError(uid + " got no packet of type " + type);
    }

    /** The content of the next data packet of the typeu, as JSON. */
    JsonObject expectData(int typeu) throws InterruptedException {
        return JsonParser.parseString(expect(2, typeu).get("dataContent").getAsString()).getAsJsonObject();
    }

    /** The body of the next friend message (typeu 3) of the kind ty. */
    JsonObject expectMessage(int ty) throws InterruptedException {
        while (true) {
            JsonObject body = expectData(3);
            if (body.get("ty").getAsInt() == ty) {
                return body;
            }
        }
    }

    /** The bodies of the next friend messages of each of the kinds, whatever their order; others are skipped. */
    Map<Integer, JsonObject> expectMessages(int... tys) throws InterruptedException {
        Map<Integer, JsonObject> got = new HashMap<>();
        while (got.size() < tys.length) {
            JsonObject body = expectData(3);
            for (int ty : tys) {
                if (body.get("ty").getAsInt() == ty) {
                    got.put(ty, body);
                }
            }
        }
        return got;
    }

    /** While on, the server loses the QoS packets it sends to this user (they stay unacked), as on a bad link. */
    void lossy(boolean on) throws IOException {
        http("POST", "https://im.example:8080/test/drop?to=" + uid + "&on=" + on, null);
    }

    /** What the server's store keeps of the user with the uid (GET /test/user). */
    static JsonObject stored(String uid) throws IOException {
        return JsonParser.parseString(http("GET", "https://im.example:8080/test/user?uid=" + uid, null)).getAsJsonObject();
    }

    /** How many offline records the server keeps for this user. */
    int keptOffline() {
        try {
            return stored(uid).get("offline").getAsInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            send(3, "0", uid, -1, false);
            socket.close();
            socket = null;
            received.clear();
        }
    }
}
