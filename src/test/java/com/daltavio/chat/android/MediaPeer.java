package com.daltavio.chat.android;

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
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/**
 * The other side of a chat in MediaTest: a user logged in over the stand-in server's HTTP API that
 * speaks the IM wire format (stubs/server/README.md) on its own socket.
 */
final class MediaPeer implements AutoCloseable {
    static final String API = "https://im.chatapp.example:8080/MyControllerJSON2";
    private static final Gson GSON = new Gson();

    final String uid;
    final String token;
    private Socket socket;
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    private MediaPeer(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    /** Logs the phone's user in with an SMS code and gives it a name (so it is no new user). */
    static MediaPeer login(String phone, String nickname) throws IOException {
        api(1017, 0, 0, "{\"phone\":\"" + phone + "\"}");
        JsonObject model = api(1018, 0, 0, "{\"phone\":\"" + phone + "\",\"code\":\"" + StandIn.smsCode(phone) + "\"}")
                .getAsJsonObject("data").getAsJsonObject("authedUser");
        MediaPeer peer = new MediaPeer(model.get("user_uid").getAsString(), model.get("token").getAsString());
        api(1008, 1, 8, "{\"nickName\":\"" + nickname + "\",\"sex\":\"1\",\"uid\":\"" + peer.uid + "\"}");
        return peer;
    }

    /** Two users become friends: a asks, b accepts, both over IM; then both leave. */
    static void befriend(MediaPeer a, MediaPeer b) throws Exception {
        a.connect();
        b.connect();
        a.send(5, "0", "{\"friendUserUid\":\"" + b.uid + "\",\"localUserUid\":\"" + a.uid + "\",\"desc\":\"hi\"}");
        b.await(7);
        b.send(8, "0", "{\"srcUserUid\":\"" + a.uid + "\",\"localUserUid\":\"" + b.uid + "\"}");
        a.await(10);
        b.await(10);
        a.close();
        b.close();
    }

    /** Saves this user as the app's last login, so the app logs in by itself at its start. */
    void saveAsAppLogin() {
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(uid, token));
    }

    static JsonObject api(int p, int j, int a, String newData) throws IOException {
        JsonObject dfc = new JsonObject();
        dfc.addProperty("processorId", p);
        dfc.addProperty("jobDispatchId", j);
        dfc.addProperty("actionId", a);
        dfc.addProperty("newData", newData);
        HttpURLConnection c = (HttpURLConnection) new URL(API).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(dfc.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** GET of a path on the stand-in server's CDN; null when it answers 404. */
    static byte[] download(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://im.chatapp.example:8080/" + path).openConnection();
        if (c.getResponseCode() == 404) {
            return null;
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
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

    /** Sends a friend message (typeu 3) of the kind ty with the content m. */
    void message(String to, int ty, String m) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("ty", ty);
        body.addProperty("f", uid);
        body.addProperty("t", to);
        body.addProperty("m", m);
        send(3, to, body.toString());
    }

    void connect() throws Exception {
        socket = new Socket("127.0.0.1", 9903);
        JsonObject login = new JsonObject();
        login.addProperty("loginUserId", uid);
        login.addProperty("loginToken", token);
        write(packet(0, login.toString(), "0", false, null, -1));
        Thread reader = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    JsonObject p = JsonParser.parseString(new String(frame, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (p.get("QoS").getAsBoolean()) {
                        write(packet(4, p.get("fp").getAsString(), p.get("from").getAsString(), false, null, -1));
                    }
                    received.add(p);
                }
            } catch (IOException e) {
                // the socket was closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        if (await(-1, 50).get("type").getAsInt() != 50) {
            throw new IllegalStateException("no IM login");
        }
    }

    /** Sends an app packet (COMMON_DATA) with QoS. */
    void send(int typeu, String to, String dataContent) throws IOException {
        write(packet(2, dataContent, to, true, UUID.randomUUID().toString(), typeu));
    }

    /** The next COMMON_DATA packet of this typeu (others are skipped); the app's main looper runs meanwhile. */
    JsonObject await(int typeu) throws InterruptedException {
        return await(typeu, 2);
    }

    private JsonObject await(int typeu, int type) throws InterruptedException {
        long until = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < until) {
            // the app's callbacks (uploads, sends) reach the main looper, which the test thread runs
            ShadowLooper.idleMainLooper();
            JsonObject p = received.poll(10, TimeUnit.MILLISECONDS);
            if (p != null && p.get("type").getAsInt() == type && (typeu == -1 || p.get("typeu").getAsInt() == typeu)) {
                return p;
            }
        }
        throw new AssertionError("no packet of typeu " + typeu + " for " + uid);
    }

    private JsonObject packet(int type, String content, String to, boolean qos, String fp, int typeu) {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("dataContent", content);
        p.addProperty("from", uid);
        p.addProperty("to", to);
        p.addProperty("fp", fp);
        p.addProperty("QoS", qos);
        p.addProperty("typeu", typeu);
        return p;
    }

    private synchronized void write(JsonObject packet) throws IOException {
        byte[] b = GSON.toJson(packet).getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeInt(b.length);
        out.write(b);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        if (socket != null && !socket.isClosed()) {
            write(packet(3, uid, "0", false, null, -1));
            socket.close();
        }
    }
}
