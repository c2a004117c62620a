// Stand-in chat server: the group operations of processor 1016 (SERVER.md §2.5.7, H32-H42) and the
// group notices they send over IM (typeu 46-51, §3.5). Each answer is computed from the Store; the
// caller (ChatServer) locks the store and wraps the payload in the reply envelope.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class Groups {
    private final Store store;
    private final ImServer im;

    Groups(Store store, ImServer im) {
        this.store = store;
        this.im = im;
    }

    /** The payload for 1016/j/a, or null when the operation is not one of these. */
    JsonElement handle(int j, int a, String newData, String callerUid) {
        JsonObject nd = obj(newData);
        if (j == 25 && a == 8)
            return info(ChatServer.str(nd, "gid"), ChatServer.str(nd, "my_user_id"));
        if (j == 24 && a == 8)
            return rename(nd);
        if (j == 24 && a == 27)
            return member(nd, "gid", "user_uid", m -> m.groupRemark = ChatServer.str(nd, "group_nickname"));
        if (j == 24 && a == 9)
            return member(nd, "gid", "user_uid", m -> m.nicknameInGroup = ChatServer.str(nd, "nickname_ingroup"));
        if (j == 24 && a == 22)
            return notice(nd);
        if (j == 24 && a == 23)
            return removeOrQuit(nd);
        if (j == 24 && a == 24)
            return invite(nd);
        if (j == 24 && a == 25)
            return transfer(nd);
        if (j == 24 && a == 26)
            return dismiss(nd);
        if (j == 3 && a == 8)
            return toUser(ChatServer.str(nd, "gid"), ChatServer.str(nd, "userId"), callerUid);
        return null;
    }

    private static JsonObject obj(String s) {
        try {
            return JsonParser.parseString(s).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private Store.Group group(JsonObject nd, String key) {
        String gid = ChatServer.str(nd, key);
        return gid == null ? null : store.groups.get(gid);
    }

    /** The name a member shows in the group: the nickname in the group, else the user's nickname. */
    private String shownName(Store.Group g, String uid) {
        Store.Member m = g.members.get(uid);
        if (m != null && !m.nicknameInGroup.isEmpty())
            return m.nicknameInGroup;
        Store.User u = store.users.get(uid);
        return u == null ? "" : u.nickname;
    }

    /** 25/8: the group for my_user_id (imIsInGroup "1" iff a member), or "null". */
    private JsonElement info(String gid, String myUid) {
        Store.Group g = gid == null ? null : store.groups.get(gid);
        if (g == null)
            return new JsonPrimitive("null");
        return store.group(g, myUid);
    }

    /** 24/8: new name; 51 to the other members. */
    private JsonElement rename(JsonObject nd) {
        Store.Group g = group(nd, "gid");
        String by = ChatServer.str(nd, "modify_by_uid"), name = ChatServer.str(nd, "group_name");
        if (g == null || !g.members.containsKey(by) || name == null)
            return new JsonPrimitive("0");
        g.name = name;
        JsonObject n = new JsonObject();
        n.addProperty("gid", g.gid);
        n.addProperty("nnewGroupName", name);
        n.addProperty("newGroupName", name);
        n.addProperty("notificationContent", "\"" + ChatServer.str(nd, "modify_by_nickname") + "\"修改群名为\"" + name + "\"");
        for (String uid : g.members.keySet())
            if (!uid.equals(by))
                push(uid, 51, n, null);
        return new JsonPrimitive("1");
    }

    interface Change {
        void apply(Store.Member m);
    }

    /** 24/27 and 24/9: a member's own remark for the group or nickname in it. */
    private JsonElement member(JsonObject nd, String gidKey, String uidKey, Change change) {
        Store.Group g = group(nd, gidKey);
        Store.Member m = g == null ? null : g.members.get(ChatServer.str(nd, uidKey));
        if (m == null)
            return new JsonPrimitive("0");
        change.apply(m);
        if (m.groupRemark == null)
            m.groupRemark = "";
        if (m.nicknameInGroup == null)
            m.nicknameInGroup = "";
        return new JsonPrimitive("1");
    }

    /** 24/22: the owner sets the notice; "2" when the caller is not the owner. */
    private JsonElement notice(JsonObject nd) {
        Store.Group g = group(nd, "g_id");
        String by = ChatServer.str(nd, "g_notice_updateuid");
        if (g == null)
            return new JsonPrimitive("0");
        if (!g.owner.equals(by))
            return new JsonPrimitive("2");
        g.notice = ChatServer.str(nd, "g_notice") == null ? "" : ChatServer.str(nd, "g_notice");
        g.noticeUid = by;
        g.noticeNick = shownName(g, by);
        g.noticeTime = Store.now();
        return new JsonPrimitive("1");
    }

    /** The [[gid, uid, nickname], ...] rows of a members field (JSON text). */
    private static List<String[]> rows(JsonObject nd) {
        List<String[]> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(ChatServer.str(nd, "members")).getAsJsonArray()) {
            JsonArray r = e.getAsJsonArray();
            out.add(new String[]{r.get(0).getAsString(), r.get(1).getAsString(), r.size() > 2 && !r.get(2).isJsonNull() ? r.get(2).getAsString() : ""});
        }
        return out;
    }

    /**
     * 24/23: members = [operator] is a quit (an owner with others left hands the group to the next
     * member, the last one dismisses it); else the owner removes them: 49 to each removed user, 50
     * to the others but the operator.
     */
    private JsonElement removeOrQuit(JsonObject nd) {
        Store.Group g = group(nd, "gid");
        String op = ChatServer.str(nd, "del_opr_uid"), opName = ChatServer.str(nd, "del_opr_nickname");
        if (g == null || !g.members.containsKey(op))
            return new JsonPrimitive("0");
        List<String[]> rows = rows(nd);
        if (rows.size() == 1 && rows.get(0)[1].equals(op)) {
            g.members.remove(op);
            if (g.members.isEmpty()) {
                store.groups.remove(g.gid);
                return new JsonPrimitive("1");
            }
            if (g.owner.equals(op))
                g.owner = g.members.keySet().iterator().next();
            for (String uid : g.members.keySet())
                push(uid, 50, system(g, "\"" + opName + "\"退出了本群"), g);
            return new JsonPrimitive("1");
        }
        if (!g.owner.equals(op))
            return new JsonPrimitive("0");
        List<String> names = new ArrayList<>();
        for (String[] r : rows) {
            if (r[1].equals(op) || g.members.remove(r[1]) == null)
                continue;
            names.add(r[2]);
            push(r[1], 49, system(g, "您已被\"" + opName + "\"移出本群"), g);
        }
        for (String uid : g.members.keySet())
            if (!uid.equals(op))
                push(uid, 50, system(g, "\"" + String.join("、", names) + "\"被\"" + opName + "\"移出了本群"), g);
        return new JsonPrimitive("1");
    }

    /**
     * 24/24: adds members (src_from "0" an invitation: 46 to each new one; "1" a QR join, where the
     * joiner stores the group itself) and tells the other members (47) but the inviter or joiner.
     */
    private JsonElement invite(JsonObject nd) {
        Store.Group g = group(nd, "invite_to_gid");
        String inviter = ChatServer.str(nd, "invite_uid"), inviterName = ChatServer.str(nd, "invite_nickname");
        boolean qr = "1".equals(ChatServer.str(nd, "src_from"));
        if (g == null)
            return new JsonPrimitive("0");
        List<String> added = new ArrayList<>(), names = new ArrayList<>();
        for (String[] r : rows(nd)) {
            if (g.members.containsKey(r[1]) || !store.users.containsKey(r[1]) || g.members.size() >= 500)
                continue;
            Store.Member m = new Store.Member();
            m.uid = r[1];
            g.members.put(r[1], m);
            added.add(r[1]);
            names.add(store.users.get(r[1]).nickname);
        }
        String text = qr ? "\"" + String.join("、", names) + "\"通过扫描\"" + inviterName + "\"分享的二维码加入群聊"
                : "\"" + inviterName + "\"邀请\"" + String.join("、", names) + "\"加入了群聊";
        for (String uid : g.members.keySet()) {
            if (added.contains(uid)) {
                if (!qr) {
                    JsonObject invited = store.group(g, uid);
                    invited.addProperty("initveBeNickName", inviterName);
                    invited.addProperty("inviteBeNickName", inviterName);
                    push(uid, 46, invited, null);
                }
            } else if (!uid.equals(inviter)) {
                push(uid, 47, system(g, text), g);
            }
        }
        return new JsonPrimitive("1");
    }

    /** 24/25: the owner hands the group over; 47 to the members but the old owner. */
    private JsonElement transfer(JsonObject nd) {
        Store.Group g = group(nd, "g_id");
        String old = ChatServer.str(nd, "old_owner_uid"), neu = ChatServer.str(nd, "new_owner_uid");
        if (g == null || !g.members.containsKey(neu))
            return new JsonPrimitive("0");
        if (!g.owner.equals(old))
            return new JsonPrimitive("2");
        g.owner = neu;
        String text = "\"" + shownName(g, old) + "\"已将群主转让给\"" + shownName(g, neu) + "\"";
        for (String uid : g.members.keySet())
            if (!uid.equals(old))
                push(uid, 47, system(g, text), g);
        return new JsonPrimitive("1");
    }

    /** 24/26: the owner dismisses the group; 48 to the other members. */
    private JsonElement dismiss(JsonObject nd) {
        Store.Group g = group(nd, "g_id");
        String owner = ChatServer.str(nd, "owner_uid");
        if (g == null)
            return new JsonPrimitive("0");
        if (!g.owner.equals(owner))
            return new JsonPrimitive("2");
        store.groups.remove(g.gid);
        for (String uid : g.members.keySet())
            if (!uid.equals(owner))
                push(uid, 48, system(g, "本群已被群主\"" + ChatServer.str(nd, "owner_nickname") + "\"解散"), g);
        return new JsonPrimitive("1");
    }

    /** 3/8: a shared QR code seen by the scanning user (DataFromClient.userId): AddGroupModel. */
    private JsonElement toUser(String gid, String sharer, String scanner) {
        Store.Group g = gid == null ? null : store.groups.get(gid);
        JsonObject model = new JsonObject();
        model.addProperty("containsFlag", g != null && g.members.containsKey(sharer));
        model.addProperty("tokenUserIdIsInGroupFlag", g != null && g.members.containsKey(scanner));
        if (g == null) {
            model.add("groupEntity", JsonNull.INSTANCE);
        } else {
            JsonObject o = store.group(g, scanner);
            o.addProperty("nickname_ingroup", shownName(g, sharer));
            model.add("groupEntity", o);
        }
        return model;
    }

    /** A server system line for a group (MsgBody4Group, ty 90). */
    private static JsonObject system(Store.Group g, String text) {
        JsonObject b = new JsonObject();
        b.addProperty("ty", 90);
        b.addProperty("f", "0");
        b.addProperty("nickName", "");
        b.addProperty("t", g.gid);
        b.addProperty("m", text);
        b.add("parentFp", JsonNull.INSTANCE);
        return b;
    }

    /** A notice (QoS) from "0"; kept as an offline group line when g is given and uid is away. */
    private void push(String uid, int typeu, JsonObject body, Store.Group g) {
        JsonObject record = null;
        if (g != null) {
            record = new JsonObject();
            record.addProperty("chat_type", "2");
            record.addProperty("group_id", g.gid);
            record.addProperty("group_name", g.name);
            record.addProperty("user_uid", "0");
            record.addProperty("nickName", "");
            record.addProperty("msg_type", 90);
            record.addProperty("msg_content", ChatServer.str(body, "m"));
            record.addProperty("msg_content2", UUID.randomUUID().toString());
            record.addProperty("history_time2", String.valueOf(System.currentTimeMillis()));
        }
        im.deliver(uid, new ImServer.Packet(ImServer.DATA, body.toString(), "0", uid, true, UUID.randomUUID().toString(), typeu), record);
    }
}
