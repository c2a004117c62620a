package com.daltavio.chat.android;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The other user of a two-user test: registers over the stand-in's HTTP API (SMS code login) and
 * speaks the IM wire format (stubs/server/README.md) on its own socket.
 */
final class FriendsPeer implements Closeable {
    final String phone, uid, token;
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;

    private FriendsPeer(String phone, String uid, String token) {
        this.phone = phone;
        this.uid = uid;
        this.token = token;
    }

    /** Logs the phone's user in with an SMS code (registering it on first use). */
    static FriendsPeer login(String phone) throws IOException {
        StandIn.ensureStarted();
        api(1017, 0, 0, "{\"phone\":\"" + phone + "\"}");
        JsonObject user = api(1018, 0, 0, "{\"phone\":\"" + phone + "\",\"code\":\"" + StandIn.smsCode(phone) + "\"}")
                .getAsJsonObject("data").getAsJsonObject("authedUser");
        return new FriendsPeer(phone, user.get("user_uid").getAsString(), user.get("token").getAsString());
    }

    /** The same user on another connection. */
    static FriendsPeer again(FriendsPeer p) {
        return new FriendsPeer(p.phone, p.uid, p.token);
    }

    /** One API call (DataFromClient); returns the reply envelope. */
    static JsonObject api(int p, int j, int a, String newData) throws IOException {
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
        int status = c.getResponseCode();
        byte[] body = (status < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Opens an IM session (LOGIN, waits for LOGIN_RESPONSE 0). */
    FriendsPeer online() throws IOException {
        socket = new Socket("127.0.0.1", 9903);
        socket.setSoTimeout(15000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        write(0, "{\"loginUserId\":\"" + uid + "\",\"loginToken\":\"" + token + "\"}", "0", null, -1);
        if (!read().get("dataContent").getAsString().contains("\"code\":0"))
            throw new IOException("IM login refused");
        return this;
    }

    /** Sends app data (type 2) with QoS. */
    void send(int typeu, String to, String dataContent) throws IOException {
        write(2, dataContent, to, UUID.randomUUID().toString(), typeu);
    }

    /** Reads packets (acking those with QoS) until one of the typeu comes; returns its dataContent. */
    String await(int typeu) throws IOException {
        while (true) {
            JsonObject p = read();
            if (p.get("type").getAsInt() == 2 && p.get("QoS").getAsBoolean())
                write(4, p.get("fp").getAsString(), p.get("from").getAsString(), null, -1);
            if (p.get("type").getAsInt() == 2 && p.get("typeu").getAsInt() == typeu)
                return p.get("dataContent").getAsString();
        }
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

    private JsonObject read() throws IOException {
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            write(3, uid, "0", null, -1);
            socket.close();
        }
    }
}
