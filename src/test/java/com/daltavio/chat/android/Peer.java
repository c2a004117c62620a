package com.daltavio.chat.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A user that a test plays beside the app: registers over the stand-in server's HTTP API and speaks
 * its IM wire format (stubs/server/README.md), acking what it receives.
 */
public final class Peer {
    private static int next = (int) (System.nanoTime() % 100000);
    public final String uid, token, nickname;
    private Socket socket;
    private DataOutputStream out;
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    private Peer(String uid, String token, String nickname) {
        this.uid = uid;
        this.token = token;
        this.nickname = nickname;
    }

    /** A new user with a fresh phone number (SMS code login) and the nickname set. */
    public static Peer register(String nickname) throws Exception {
        String phone = "138" + String.format("%08d", next++ * 7919 % 100000000);
        JsonObject p = new JsonObject();
        p.addProperty("phone", phone);
        http(1017, 0, 0, p.toString());
        p.addProperty("code", StandIn.smsCode(phone));
        JsonObject user = http(1018, 0, 0, p.toString()).getAsJsonObject().getAsJsonObject("authedUser");
        String uid = user.get("user_uid").getAsString();
        JsonObject profile = new JsonObject();
        profile.addProperty("uid", uid);
        profile.addProperty("nickName", nickname);
        http(1008, 1, 8, profile.toString());
        return new Peer(uid, user.get("token").getAsString(), nickname);
    }

    /** One API call; the payload (`data`) of a successful reply. */
    public static JsonElement http(int p, int j, int a, String newData) throws IOException {
        JsonObject dfc = new JsonObject();
        dfc.addProperty("processorId", p);
        dfc.addProperty("jobDispatchId", j);
        dfc.addProperty("actionId", a);
        dfc.addProperty("newData", newData);
        HttpURLConnection c = (HttpURLConnection) new URL("https://im.example:8080/rest_post").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(dfc.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!reply.get("success").getAsBoolean())
            throw new IOException(p + "/" + j + "/" + a + ": " + reply);
        return reply.get("data");
    }

    /** Logs in over IM and starts reading (acking every QoS packet). */
    public Peer online() throws Exception {
        socket = new Socket("127.0.0.1", 9903);
        out = new DataOutputStream(socket.getOutputStream());
        JsonObject login = new JsonObject();
        login.addProperty("loginUserId", uid);
        login.addProperty("loginToken", token);
        write(0, login.toString(), "0", null, -1);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    JsonObject p = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (p.get("QoS").getAsBoolean())
                        write(4, p.get("fp").getAsString(), p.get("from").getAsString(), null, -1);
                    received.add(p);
                }
            } catch (IOException e) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        await(50, -1);
        return this;
    }

    public void offline() throws IOException {
        write(3, uid, "0", null, -1);
        socket.close();
    }

    /** Sends app data (type 2) with QoS; returns its fp. */
    public String send(int typeu, String to, String dataContent) throws IOException {
        String fp = UUID.randomUUID().toString();
        write(2, dataContent, to, fp, typeu);
        return fp;
    }

    private synchronized void write(int type, String content, String to, String fp, int typeu) throws IOException {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("dataContent", content);
        p.addProperty("from", uid);
        p.addProperty("to", to);
        p.addProperty("fp", fp);
        p.addProperty("QoS", fp != null);
        p.addProperty("typeu", typeu);
        byte[] data = p.toString().getBytes(StandardCharsets.UTF_8);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    /** The next received packet of that type (and typeu, for data), waiting up to 10 s; skips others. */
    public JsonObject await(int type, int typeu) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        JsonObject p;
        while ((p = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (p.get("type").getAsInt() == type && (typeu == -1 || p.get("typeu").getAsInt() == typeu))
                return p;
        }
        throw new AssertionError(nickname + " received no packet " + type + "/" + typeu);
    }

    /** Makes the two friends: a request (5) from this one, accepted (8) by the other. Both online. */
    public void befriend(Peer other) throws Exception {
        JsonObject req = new JsonObject();
        req.addProperty("localUserUid", uid);
        req.addProperty("friendUserUid", other.uid);
        req.addProperty("desc", "hi");
        send(5, "0", req.toString());
        other.await(2, 7);
        JsonObject ok = new JsonObject();
        ok.addProperty("srcUserUid", uid);
        other.send(8, "0", ok.toString());
        await(2, 10);
    }
}
