package com.daltavio.chat.android;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The other user of a two-user test: logs in over the stand-in server's HTTP API (SMS code) and
 * talks over its IM socket in the wire format of stubs/server/README.md, acking what it receives.
 */
final class ChatPeer implements AutoCloseable {
    final String phone;
    String uid, token, nickname;
    private Socket socket;
    private DataOutputStream out;
    private final LinkedBlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    private ChatPeer(String phone) {
        this.phone = phone;
    }

    /** Registers (or logs in) the phone's user with an SMS code; the user is no longer new. */
    static ChatPeer register(String phone) throws IOException {
        ChatPeer p = new ChatPeer(phone);
        JsonObject nd = new JsonObject();
        nd.addProperty("phone", phone);
        api(1017, 0, 0, nd.toString());
        nd.addProperty("code", StandIn.smsCode(phone));
        JsonObject user = api(1018, 0, 0, nd.toString()).getAsJsonObject("data").getAsJsonObject("authedUser");
        p.uid = user.get("user_uid").getAsString();
        p.token = user.get("token").getAsString();
        p.nickname = "Peer" + phone.substring(7);
        JsonObject profile = new JsonObject();
        profile.addProperty("uid", p.uid);
        profile.addProperty("nickName", p.nickname);
        api(1008, 1, 8, profile.toString());
        return p;
    }

    /** Makes a and b friends: a asks (IM typeu 5), b accepts (typeu 8). */
    static void befriend(ChatPeer a, ChatPeer b) throws IOException {
        a.connect();
        b.connect();
        JsonObject req = new JsonObject();
        req.addProperty("localUserUid", a.uid);
        req.addProperty("friendUserUid", b.uid);
        req.addProperty("desc", "hi");
        a.send("0", 5, req.toString());
        b.next(7);
        JsonObject ok = new JsonObject();
        ok.addProperty("localUserUid", b.uid);
        ok.addProperty("srcUserUid", a.uid);
        b.send("0", 8, ok.toString());
        a.next(10);
        a.close();
    }

    /** A DataFromClient request to the API; returns the reply envelope. */
    static JsonObject api(int processor, int job, int action, String newData) throws IOException {
        JsonObject dfc = new JsonObject();
        dfc.addProperty("processorId", processor);
        dfc.addProperty("jobDispatchId", job);
        dfc.addProperty("actionId", action);
        dfc.addProperty("newData", newData);
        HttpURLConnection c = (HttpURLConnection) new URL("https://im.example:8080/rest_post").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(dfc.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Opens the IM session (LOGIN with uid and token) and starts reading. */
    void connect() throws IOException {
        socket = new Socket("127.0.0.1", 9903);
        out = new DataOutputStream(socket.getOutputStream());
        JsonObject login = new JsonObject();
        login.addProperty("loginUserId", uid);
        login.addProperty("loginToken", token);
        write(packet(0, login.toString(), "0", false, null, -1));
        DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    JsonObject p = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (p.get("QoS").getAsBoolean()) {
                        write(packet(4, p.get("fp").getAsString(), p.get("from").getAsString(), false, null, -1));
                    }
                    received.add(p);
                }
            } catch (IOException e) {
                // closed
            }
        }, "peer-" + uid);
        reader.setDaemon(true);
        reader.start();
        JsonObject r = next(-1);
        if (r.get("type").getAsInt() != 50 || !r.get("dataContent").getAsString().contains("\"code\":0")) {
            throw new IOException("peer login failed: " + r);
        }
    }

    /** Sends COMMON_DATA with QoS; returns its fp. */
    String send(String to, int typeu, String dataContent) throws IOException {
        String fp = UUID.randomUUID().toString();
        write(packet(2, dataContent, to, true, fp, typeu));
        return fp;
    }

    /** Sends a friend chat message (typeu 3) of content type ty; returns its fp. */
    String sendChat(String to, int ty, String m) throws IOException {
        return send(to, 3, body(ty, to, m).toString());
    }

    JsonObject body(int ty, String to, String m) {
        JsonObject b = new JsonObject();
        b.addProperty("ty", ty);
        b.addProperty("f", uid);
        b.addProperty("t", to);
        b.addProperty("m", m);
        return b;
    }

    /** The next packet received of that typeu (-1: any packet), within 10 s. */
    JsonObject next(int typeu) throws IOException {
        long until = System.currentTimeMillis() + 10_000;
        try {
            while (System.currentTimeMillis() < until) {
                JsonObject p = received.poll(until - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                if (p != null && (typeu == -1 || (p.get("type").getAsInt() == 2 && p.get("typeu").getAsInt() == typeu))) {
                    return p;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        throw new IOException("peer " + uid + " got no packet of typeu " + typeu);
    }

    private JsonObject packet(int type, String dataContent, String to, boolean qos, String fp, int typeu) {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("dataContent", dataContent);
        p.addProperty("from", uid);
        p.addProperty("to", to);
        p.addProperty("fp", fp);
        p.addProperty("QoS", qos);
        p.addProperty("typeu", typeu);
        return p;
    }

    private synchronized void write(JsonObject p) throws IOException {
        byte[] data = p.toString().getBytes(StandardCharsets.UTF_8);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            socket.close();
            socket = null;
            received.clear();
        }
    }
}
