// Stand-in chat server: the in-memory store that the HTTP API and the IM socket share.
// Every reply of the stand-in is computed from what is kept here. Callers lock the store itself
// (synchronized (store)) around each read or change.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {
    static class User {
        String uid, phone, nickname, sex = "1", avatar = "", token;
        String whatsUp = "", userDesc = "", registerTime, lastLoginTime = "";
        /** uid of the user whose invite code this user bound, or null */
        String inviter;
        /** push client id (GeTui cid) */
        String pushCid;
        boolean isNew = true;
    }

    /** One side of a friendship, as the owner sees it. */
    static class Friend {
        boolean isFriendFlag = true;
        String remark = "", mobile = "", moreDesc = "";
    }

    static class FriendRequest {
        String from, to, desc;
        long time;
    }

    static class Member {
        String uid, nicknameInGroup = "", groupRemark = "";
    }

    static class Group {
        String gid, name, owner, notice = "", noticeTime = "", noticeUid = "", noticeNick = "";
        String createTime, creatorName, avatar = "";
        final LinkedHashMap<String, Member> members = new LinkedHashMap<>();
    }

    static class UploadToken {
        /** the only key this token may write, or null for any key */
        String key;
        long deadline;
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> uidByPhone = new HashMap<>();
    /** phone -> the last SMS code "sent" to it */
    final Map<String, String> smsCodes = new HashMap<>();
    /** owner uid -> friend uid -> the owner's side of the friendship */
    final Map<String, LinkedHashMap<String, Friend>> friends = new HashMap<>();
    final List<FriendRequest> friendRequests = new ArrayList<>();
    /** owner uid -> uids the owner blacklisted */
    final Map<String, Set<String>> blacklists = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    /** receiver uid -> OfflineMsgDTO records, oldest first */
    final Map<String, List<JsonObject>> offline = new HashMap<>();
    /** uploaded objects: key (e.g. "avatar/100001_1700000000000.jpg") -> bytes */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, UploadToken> uploadTokens = new HashMap<>();
    /** file md5 -> the record of its finished upload (1015/23/7: resType, resFileName, resSize, resMd5, createUserUid) */
    final Map<String, JsonObject> fileRecords = new HashMap<>();
    /** uids that have an IM session now */
    final Set<String> online = new HashSet<>();

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    User userByPhone(String phone) {
        String uid = uidByPhone.get(phone);
        return uid == null ? null : users.get(uid);
    }

    /** Finds the user of a phone number, or registers a new one (6-digit uid, isNewUser true). */
    User findOrCreateUser(String phone) {
        User u = userByPhone(phone);
        if (u != null)
            return u;
        u = new User();
        do {
            u.uid = String.valueOf(100000 + random.nextInt(900000));
        } while (users.containsKey(u.uid) || groups.containsKey(u.uid));
        u.phone = phone;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        u.registerTime = now();
        users.put(u.uid, u);
        uidByPhone.put(phone, u.uid);
        ChatServer.log("new user " + u.uid + " for phone " + phone);
        return u;
    }

    Map<String, Friend> friendsOf(String uid) {
        return friends.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    boolean isBlacklisted(String owner, String other) {
        Set<String> s = blacklists.get(owner);
        return s != null && s.contains(other);
    }

    /** The users that have uid in their roster as a friend. */
    List<String> whoHasFriend(String uid) {
        List<String> r = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, Friend>> e : friends.entrySet()) {
            Friend f = e.getValue().get(uid);
            if (f != null && f.isFriendFlag)
                r.add(e.getKey());
        }
        return r;
    }

    void addOffline(String uid, JsonObject record) {
        offline.computeIfAbsent(uid, k -> new ArrayList<>()).add(record);
    }

    /** A user as a RosterElementEntity, as the viewer sees it (friend fields relative to the viewer). */
    JsonObject roster(User u, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("user_uid", u.uid);
        o.addProperty("user_mail", "");
        o.addProperty("nickname", u.nickname);
        o.addProperty("phone", u.phone);
        o.addProperty("user_sex", u.sex);
        o.addProperty("liveStatus", online.contains(u.uid) ? 1 : 0);
        o.addProperty("register_time", u.registerTime);
        o.addProperty("latest_login_time", u.lastLoginTime);
        o.addProperty("latest_login_ip", "127.0.0.1");
        o.addProperty("userAvatarFileName", u.avatar);
        o.addProperty("whatsUp", u.whatsUp);
        o.addProperty("userDesc", u.userDesc);
        Friend f = viewer == null ? null : friendsOf(viewer).get(u.uid);
        o.addProperty("isFriendFlag", f != null && f.isFriendFlag);
        o.addProperty("friendRemark", f == null ? "" : f.remark);
        o.addProperty("friendMobileNum", f == null ? "" : f.mobile);
        o.addProperty("friendMoreDesc", f == null ? "" : f.moreDesc);
        return o;
    }

    /** A group as a GroupEntity, personalised for the viewer. */
    JsonObject group(Group g, String viewer) {
        Member me = viewer == null ? null : g.members.get(viewer);
        User owner = users.get(g.owner);
        JsonObject o = new JsonObject();
        o.addProperty("g_id", g.gid);
        o.addProperty("g_status", "1");
        o.addProperty("g_name", g.name);
        o.addProperty("group_nickname", me == null ? "" : me.groupRemark);
        o.addProperty("g_owner_user_uid", g.owner);
        o.addProperty("g_owner_name", owner == null ? "" : owner.nickname);
        o.addProperty("g_notice", g.notice);
        o.addProperty("g_notice_updatetime", g.noticeTime);
        o.addProperty("g_notice_updateuid", g.noticeUid);
        o.addProperty("g_notice_updatenick", g.noticeNick);
        o.addProperty("max_member_count", "500");
        o.addProperty("g_member_count", String.valueOf(g.members.size()));
        o.addProperty("nickname_ingroup", me == null ? "" : me.nicknameInGroup);
        o.addProperty("create_user_name", g.creatorName);
        o.addProperty("create_time", g.createTime);
        o.addProperty("imIsInGroup", me != null ? "1" : "0");
        JsonArray ids = new JsonArray();
        for (String uid : g.members.keySet())
            ids.add(uid);
        o.add("memberIdList", ids);
        o.addProperty("group_avatar_file_name", g.avatar);
        return o;
    }
}
