package com.daltavio.chat.android;

import com.blankj.utilcode.util.SPUtils;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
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

/**
 * A user of the stand-in server played by the test: signs up over HTTP (SMS code), and speaks the IM
 * wire format (stubs/server/README.md) to send friend requests and messages.
 */
final class SearchPeer implements AutoCloseable {
    static final String API = "https://im.example:8080/rest_post";
    final String uid;
    final String token;
    private Socket socket;
    private DataOutputStream out;

    private SearchPeer(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    /** Signs the phone up (or in) with its SMS code and sets the nickname, so the user is no longer new. */
    static SearchPeer signUp(String phone, String nickname) throws IOException {
        StandIn.ensureStarted();
        api(1017, 0, 0, "{\"phone\":\"" + phone + "\"}");
        JsonObject user = api(1018, 0, 0, "{\"phone\":\"" + phone + "\",\"code\":\"" + StandIn.smsCode(phone) + "\"}")
                .getAsJsonObject("data").getAsJsonObject("authedUser");
        SearchPeer peer = new SearchPeer(user.get("user_uid").getAsString(), user.get("token").getAsString());
        api(1008, 1, 8, "{\"uid\":\"" + peer.uid + "\",\"nickName\":\"" + nickname + "\",\"sex\":\"1\"}");
        return peer;
    }

    /** The app starts logged in as this user: the agreement accepted and the login saved for auto-login. */
    void savedInApp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(uid, token));
    }

    /** A DataFromClient request; the reply envelope. */
    static JsonObject api(int processor, int job, int action, String newData) throws IOException {
        JsonObject dfc = new JsonObject();
        dfc.addProperty("processorId", processor);
        dfc.addProperty("jobDispatchId", job);
        dfc.addProperty("actionId", action);
        dfc.addProperty("newData", newData);
        return JsonParser.parseString(http("POST", API, dfc.toString().getBytes(StandardCharsets.UTF_8))).getAsJsonObject();
    }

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

    /** Logs in to the IM server; a reader thread acks what needs an ack. */
    SearchPeer online() throws IOException {
        socket = new Socket("127.0.0.1", 9903);
        out = new DataOutputStream(socket.getOutputStream());
        packet(0, "{\"loginUserId\":\"" + uid + "\",\"loginToken\":\"" + token + "\"}", "0", false, null, -1);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    byte[] b = new byte[in.readInt()];
                    in.readFully(b);
                    JsonObject p = JsonParser.parseString(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (p.has("QoS") && p.get("QoS").getAsBoolean())
                        packet(4, p.get("fp").getAsString(), p.get("from").getAsString(), false, null, -1);
                }
            } catch (IOException e) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        return this;
    }

    /** An app packet (COMMON_DATA) with QoS. */
    void send(String to, int typeu, String dataContent) throws IOException {
        packet(2, dataContent, to, true, UUID.randomUUID().toString(), typeu);
    }

    /** Friends with the other peer: this one asks (5), the other accepts (8). */
    void befriend(SearchPeer other) throws IOException, InterruptedException {
        send("0", 5, "{\"friendUserUid\":\"" + other.uid + "\",\"desc\":\"hi\"}");
        Thread.sleep(200);
        other.send("0", 8, "{\"srcUserUid\":\"" + uid + "\"}");
        Thread.sleep(200);
    }

    private synchronized void packet(int type, String data, String to, boolean qos, String fp, int typeu) throws IOException {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("dataContent", data);
        p.addProperty("from", uid);
        p.addProperty("to", to);
        p.addProperty("fp", fp);
        p.addProperty("QoS", qos);
        p.addProperty("typeu", typeu);
        byte[] b = p.toString().getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        if (socket != null)
            socket.close();
    }
}
