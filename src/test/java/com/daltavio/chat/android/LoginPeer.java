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

/**
 * The other user of a test: logs in over the stand-in server's HTTP API and speaks the IM wire
 * format of stubs/server/README.md (4-byte length, then a Protocol JSON).
 */
final class LoginPeer implements AutoCloseable {
    final String uid;
    final String token;
    private Socket socket;

    /** Logs the phone's user in (SMS code), as another device would. */
    LoginPeer(String phone) throws IOException {
        JsonObject user = login(phone);
        uid = user.get("user_uid").getAsString();
        token = user.get("token").getAsString();
    }

    /** Posts a DataFromClient to the stand-in and returns its reply ({success, code, data, ...}). */
    static JsonObject api(int p, int j, int a, String newData) throws IOException {
        JsonObject dfc = new JsonObject();
        dfc.addProperty("processorId", p);
        dfc.addProperty("jobDispatchId", j);
        dfc.addProperty("actionId", a);
        dfc.addProperty("newData", newData);
        HttpURLConnection c = (HttpURLConnection) new URL("https://im.example:8080/MyControllerJSON2").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(dfc.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Phone + SMS code login (1017, then 1018); the authed user with its token. */
    static JsonObject login(String phone) throws IOException {
        api(1017, -1, -1, "{\"phone\":\"" + phone + "\"}");
        String code = StandIn.smsCode(phone);
        return api(1018, -1, -1, "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\",\"clientVersion\":110}")
                .getAsJsonObject("data").getAsJsonObject("authedUser");
    }

    /** How the viewer sees the user with this uid (an invite code is its owner's uid: 1008/1/29). */
    static JsonObject userAsSeenBy(String viewer, String uid) throws IOException {
        return api(1008, 1, 29, "{\"userId\":\"" + viewer + "\",\"inviteCode\":\"" + uid + "\"}").getAsJsonObject("data");
    }

    /** Opens an IM session and waits for its LOGIN_RESPONSE code. */
    int connect() throws IOException {
        socket = new Socket("127.0.0.1", 9903);
        socket.setSoTimeout(10_000);
        send(0, "{\"loginUserId\":\"" + uid + "\",\"loginToken\":\"" + token + "\"}", "0", false, null, -1);
        JsonObject response = read();
        return JsonParser.parseString(response.get("dataContent").getAsString()).getAsJsonObject().get("code").getAsInt();
    }

    /** A temp (stranger) chat text (typeu 42); waits for the server's ack. */
    void sendTempText(String to, String text) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("ty", 0);
        body.addProperty("f", uid);
        body.addProperty("nickName", "peer" + uid);
        body.addProperty("t", to);
        body.addProperty("m", text);
        String fp = UUID.randomUUID().toString();
        send(2, body.toString(), to, true, fp, 42);
        JsonObject packet;
        do {
            packet = read();
        } while (packet.get("type").getAsInt() != 4);
    }

    private void send(int type, String dataContent, String to, boolean qos, String fp, int typeu) throws IOException {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("dataContent", dataContent);
        p.addProperty("from", uid);
        p.addProperty("to", to);
        p.addProperty("fp", fp);
        p.addProperty("QoS", qos);
        p.addProperty("typeu", typeu);
        byte[] data = p.toString().getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    private JsonObject read() throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }
}
