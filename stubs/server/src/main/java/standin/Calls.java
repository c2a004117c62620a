// Stand-in chat server: voice and video calls (processor 1016, job 4) and the pushes (GeTui) for
// calls to users who have no IM session. Call records live here; callers lock the store.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class Calls {
    /** ringing 0, answered as video 1, cancelled 2, answered as voice 3, refused 4, unanswered 5, ended 6 */
    static final int RINGING = 0, VIDEO = 1, CANCELLED = 2, VOICE = 3, REFUSED = 4, UNANSWERED = 5, ENDED = 6;
    static final long TIMEOUT_SECONDS = 60;
    /** GeTui's action id of a notification click, sent back in the click receipt */
    static final int PUSH_CLICK_ACTION = 60002;

    static class Call {
        int videoId, chatType, status;
        String from, to, roomName, fToken, tToken;
        boolean online;
        long pushTime;
    }

    private final Store store;
    private final ImServer im;
    private final List<Call> calls = new ArrayList<>();
    /** push client id -> pushes not yet fetched by the device */
    private final Map<String, List<JsonObject>> pushes = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "call-timeout");
        t.setDaemon(true);
        return t;
    });

    Calls(Store store, ImServer im) {
        this.store = store;
        this.im = im;
    }

    /** A refused operation: the reply's code and message. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** 1016/4/a: the reply's payload, or null for an unknown action. */
    JsonElement dispatch(int a, JsonObject nd) throws Failure {
        if (a == 27)
            return create(nd);
        if (a == 29)
            return query(nd);
        Call c = byId(nd);
        if (c == null && (a == 28 || a == 30 || a == 31 || a == 33 || a == 34))
            throw new Failure(404, "通话不存在");
        if (a == 28)
            return change(c, c.status == RINGING ? CANCELLED : ENDED);
        if (a == 30)
            return change(c, REFUSED);
        if (a == 31)
            return change(c, VIDEO);
        if (a == 33)
            return change(c, VOICE);
        if (a == 34)
            return change(c, ENDED);
        return null;
    }

    /** 27: a new call; refused when either side already rings or talks. Rings the callee (17/31) or pushes to it. */
    private JsonObject create(JsonObject nd) throws Failure {
        String from = ChatServer.str(nd, "fromUserId"), to = ChatServer.str(nd, "toUserId");
        if (from == null || to == null || !store.users.containsKey(from) || !store.users.containsKey(to))
            throw new Failure(404, "用户不存在");
        for (Call c : calls)
            if (live(c) && (c.from.equals(to) || c.to.equals(to) || c.from.equals(from) || c.to.equals(from)))
                throw new Failure(409, "对方正忙");
        Call c = new Call();
        c.videoId = calls.size() + 1;
        c.chatType = nd.get("chatType").getAsInt();
        c.from = from;
        c.to = to;
        c.roomName = "call-" + c.videoId;
        c.fToken = roomToken(c.roomName, from);
        c.tToken = roomToken(c.roomName, to);
        c.online = store.online.contains(to);
        c.pushTime = System.currentTimeMillis();
        calls.add(c);
        String model = model(c).toString();
        if (c.online)
            im.deliver(to, new ImServer.Packet(ImServer.DATA, model, "0", to, true, UUID.randomUUID().toString(), c.chatType), null);
        else if (store.users.get(to).pushCid != null)
            push(store.users.get(to).pushCid, c, model);
        timer.schedule(() -> {
            synchronized (store) {
                if (c.status == RINGING) {
                    c.status = UNANSWERED;
                    ChatServer.log("call " + c.videoId + " unanswered");
                }
            }
        }, TIMEOUT_SECONDS, TimeUnit.SECONDS);
        ChatServer.log("call " + c.videoId + " (" + c.chatType + ") from " + from + " to " + to + (c.online ? "" : ", callee not in the app"));
        return model(c);
    }

    /** 29: the latest call between the two users. */
    private JsonObject query(JsonObject nd) throws Failure {
        String from = ChatServer.str(nd, "fromUserId"), to = ChatServer.str(nd, "toUserId");
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call c = calls.get(i);
            if (c.from.equals(from) && c.to.equals(to))
                return model(c);
        }
        throw new Failure(404, "通话不存在");
    }

    private JsonElement change(Call c, int status) {
        if (c.status == RINGING || c.status == VIDEO || c.status == VOICE)
            c.status = status;
        ChatServer.log("call " + c.videoId + " status " + c.status);
        return new JsonPrimitive("1");
    }

    private Call byId(JsonObject nd) {
        String id = ChatServer.str(nd, "videoId");
        for (Call c : calls)
            if (String.valueOf(c.videoId).equals(id))
                return c;
        return null;
    }

    private static boolean live(Call c) {
        return c.status == RINGING || c.status == VIDEO || c.status == VOICE;
    }

    /** A room token "key:sign:base64url({roomName,userId})"; the sign is a random tag. */
    private String roomToken(String room, String uid) {
        JsonObject data = new JsonObject();
        data.addProperty("roomName", room);
        data.addProperty("userId", uid);
        String b64 = Base64.getUrlEncoder().withoutPadding().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8));
        return "standin:" + UUID.randomUUID().toString().replace("-", "") + ":" + b64;
    }

    /** The CallModel. */
    private JsonObject model(Call c) {
        Store.User f = store.users.get(c.from), t = store.users.get(c.to);
        JsonObject o = new JsonObject();
        o.addProperty("videoId", c.videoId);
        o.addProperty("chatType", c.chatType);
        o.addProperty("fUserToken", c.fToken);
        o.addProperty("fUserAvatarFileName", f.avatar);
        o.addProperty("fUserNickName", f.nickname);
        o.addProperty("fromUserId", c.from);
        o.addProperty("online", c.online);
        o.addProperty("pushTime", c.pushTime);
        o.addProperty("roomName", c.roomName);
        o.addProperty("status", c.status);
        o.addProperty("tUserToken", c.tToken);
        o.addProperty("toUserId", c.to);
        o.addProperty("tUserAvatarFileName", t.avatar);
        o.addProperty("tUserNickName", t.nickname);
        return o;
    }

    /**
     * A notification push: title, text and the intent (URI form) that a click opens, GTActivity
     * with the CallModel ("json") and the task and action ids of the click receipt.
     */
    private void push(String cid, Call c, String model) {
        String task = "task-" + c.videoId;
        JsonObject p = new JsonObject();
        p.addProperty("title", store.users.get(c.from).nickname);
        p.addProperty("text", "邀请您" + (c.chatType == 17 ? "视频" : "语音") + "通话");
        p.addProperty("intent", "intent:#Intent;component=com.daltavio.chat.android/.rainbowchat.logic.main.GTActivity;S.json="
                + encode(model) + ";S.gttask=" + task + ";S.gtaction=" + PUSH_CLICK_ACTION + ";end");
        pushes.computeIfAbsent(cid, k -> new ArrayList<>()).add(p);
        ChatServer.log("push to cid " + cid + ": " + p.get("text").getAsString());
    }

    /** GET /push?cid=: the pushes waiting for that device, oldest first; they are handed over once. */
    JsonArray takePushes(String cid) {
        JsonArray r = new JsonArray();
        List<JsonObject> l = cid == null ? null : pushes.remove(cid);
        if (l != null)
            l.forEach(r::add);
        return r;
    }

    /** Percent-encodes all but letters and digits (UTF-8), as intent URIs take extras. */
    private static String encode(String s) {
        StringBuilder b = new StringBuilder();
        for (byte x : s.getBytes(StandardCharsets.UTF_8)) {
            if ((x >= 'a' && x <= 'z') || (x >= 'A' && x <= 'Z') || (x >= '0' && x <= '9'))
                b.append((char) x);
            else
                b.append(String.format("%%%02X", x & 0xff));
        }
        return b.toString();
    }
}
