// Stand-in chat server: one process on loopback that takes the place of the app's servers in tests.
// HTTPS (default 127.0.0.1:8080): the API (POST /rest_post, /MyControllerJSON2 and /, a DataFromClient
// JSON body, dispatched on processorId/jobDispatchId/actionId, replies in the superset envelope
// {"success","returnValue","code","message","data"}; see /work/shared/SERVER.md §2), uploads
// (POST /upload), downloads (GET of a stored key), the policy pages (GET /policy/*.html) and
// GET /test/sms?phone=... (the code the SMS service would have texted). IM socket: ImServer.
// Routes on the path only, never on the Host header. All state is in Store, in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ChatServer {
    static final String STOREPASS = "changeit";
    static final int UPLOAD_TOKEN_SECONDS = 3600;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store = new Store();
    final Releases releases = new Releases(store);
    final ImServer im;
    final Calls calls;
    final Groups groups;
    private final int httpPort;
    private final String keystore;
    private HttpsServer http;
    private HttpsServer cdn;
    private ExecutorService executor;

    public ChatServer(int httpPort, int imPort, String keystore) {
        this.httpPort = httpPort;
        this.keystore = keystore;
        this.im = new ImServer(store, imPort);
        this.calls = new Calls(store, im);
        this.groups = new Groups(store, im);
    }

    /**
     * Starts it alone. Ports: -Dstandin.httpPort (8080), -Dstandin.imPort (9903); TLS key:
     * -Dstandin.keystore (standin.jks here, else stubs/server/standin.jks).
     */
    public static void main(String[] args) throws Exception {
        String ks = System.getProperty("standin.keystore");
        if (ks == null)
            ks = new File("standin.jks").isFile() ? "standin.jks" : "stubs/server/standin.jks";
        new ChatServer(Integer.getInteger("standin.httpPort", 8080), Integer.getInteger("standin.imPort", 9903), ks).start();
    }

    public void start() throws Exception {
        KeyStore ks = KeyStore.getInstance(new File(keystore), STOREPASS.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STOREPASS.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 50);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        log("HTTPS on 127.0.0.1:" + httpPort);
        // The app's CDN URLs (https://img-cdn.example/voice/..., /file/...) name no port: the same
        // service answers on 443 too (-Dstandin.cdnPort), when that port can be had.
        int cdnPort = Integer.getInteger("standin.cdnPort", 443);
        try {
            cdn = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), cdnPort), 50);
            cdn.setHttpsConfigurator(new HttpsConfigurator(tls));
            cdn.createContext("/", this::handle);
            cdn.setExecutor(executor);
            cdn.start();
            log("HTTPS (CDN) on 127.0.0.1:" + cdnPort);
        } catch (IOException e) {
            log("no CDN port " + cdnPort + ": " + e);
        }
        im.start();
    }

    public void stop() {
        im.stop();
        http.stop(0);
        if (cdn != null)
            cdn.stop(0);
        executor.shutdownNow();
    }

    static void log(String msg) {
        System.out.println("[stand-in] " + msg);
    }

    // ------------------------------------------------------------------ HTTP routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("POST") && (path.equals("/rest_post") || path.equals("/MyControllerJSON2") || path.equals("/")))
                api(ex);
            else if (method.equals("POST") && path.equals("/upload"))
                upload(ex);
            else if (path.equals("/test/release"))
                testRelease(ex, method);
            else if (method.equals("POST") && path.equals("/test/drop"))
                testDrop(ex);
            else if (method.equals("GET") && path.equals("/test/sms"))
                testSms(ex);
            else if (method.equals("GET") && path.equals("/push"))
                pushes(ex);
            else if (method.equals("GET") && path.equals("/test/user"))
                testUser(ex);
            else if (method.equals("GET") && path.startsWith("/policy/"))
                policy(ex, path.substring("/policy/".length()));
            else if (method.equals("GET"))
                download(ex, path);
            else
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0)
                    q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    // ------------------------------------------------------------------ API

    /** A reply: HTTP status and the JSON body. */
    private static class Reply {
        final int status;
        final JsonObject body = new JsonObject();

        Reply(int status) {
            this.status = status;
        }
    }

    /** Success in both envelopes: returnValue is the payload as JSON text (a string payload as is), data the payload. */
    private static Reply ok(JsonElement payload) {
        Reply r = new Reply(200);
        r.body.addProperty("success", true);
        r.body.addProperty("returnValue", payload.isJsonPrimitive() && payload.getAsJsonPrimitive().isString() ? payload.getAsString() : GSON.toJson(payload));
        r.body.addProperty("code", 200);
        r.body.addProperty("message", "ok");
        r.body.add("data", payload);
        return r;
    }

    private static Reply ok(String text) {
        return ok(new JsonPrimitive(text));
    }

    private static Reply fail(int code, String message) {
        return fail(200, code, message);
    }

    private static Reply fail(int status, int code, String message) {
        Reply r = new Reply(status);
        r.body.addProperty("success", false);
        r.body.addProperty("returnValue", message);
        r.body.addProperty("code", code);
        r.body.addProperty("message", message);
        r.body.add("data", JsonNull.INSTANCE);
        return r;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? -9999999 : e.getAsInt();
    }

    /** newData that holds a JSON object (GsonUtils/fastjson text); an empty object when it holds none. */
    private static JsonObject obj(String newData) {
        try {
            return JsonParser.parseString(newData).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    /** newData that names a user: a bare uid, or a JSON object with user_uid / local_uid / uid. */
    private static String uidOf(String newData) {
        if (newData == null)
            return null;
        String s = newData.trim();
        if (!s.startsWith("{"))
            return s.startsWith("\"") ? JsonParser.parseString(s).getAsString() : s;
        JsonObject o = obj(s);
        for (String k : new String[]{"user_uid", "local_uid", "uid", "userId"})
            if (str(o, k) != null)
                return str(o, k);
        return null;
    }

    private void api(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject dfc;
        try {
            dfc = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            Reply r = fail(400, "body is not a DataFromClient JSON");
            sendJson(ex, r.status, r.body);
            return;
        }
        if (dfc.has("data_from_client")) {
            JsonElement w = dfc.get("data_from_client");
            if (!w.isJsonObject()) {
                Reply r = fail(400, "data_from_client is not a DataFromClient");
                sendJson(ex, r.status, r.body);
                return;
            }
            dfc = w.getAsJsonObject();
        }
        int p = num(dfc, "processorId"), j = num(dfc, "jobDispatchId"), a = num(dfc, "actionId");
        Reply r;
        synchronized (store) {
            JsonElement g = p == 1016 ? groups.handle(j, a, str(dfc, "newData"), str(dfc, "userId")) : null;
            r = g != null ? ok(g) : dispatch(p, j, a, str(dfc, "newData"));
        }
        log(ex.getRequestURI().getPath() + " " + p + "/" + j + "/" + a + " -> " + r.body.get("code"));
        sendJson(ex, r.status, r.body);
    }

    private Reply dispatch(int p, int j, int a, String newData) {
        if (p == -2)
            return logout(obj(newData));
        if (p == 1017)
            return sendSmsCode(obj(newData));
        if (p == 1018)
            return smsCodeLogin(obj(newData));
        if (p == 1019)
            return oneTapLogin(obj(newData));
        if (p == 1020)
            return autoLogin(obj(newData));
        if (p == 1022)
            return uploadToken(newData);
        if (p == 1015 && j == 23 && a == 8)
            return fileKnown(obj(newData));
        if (p == 1015 && j == 23 && a == 7)
            return fileUploaded(obj(newData));
        if (p == 1010)
            return ok(releases.check(Integer.parseInt(uidOf(newData)), "https://im.example:" + httpPort + "/"));
        if (p == 1008 && j == 1 && a == 8)
            return updateProfile(obj(newData));
        if (p == 1008 && j == 1 && a == 27)
            return pushClientId(obj(newData));
        if (p == 1008 && j == 1 && a == 28)
            return bindInviteCode(obj(newData));
        if (p == 1008 && j == 1 && a == 29)
            return inviteCodeUser(obj(newData));
        if (p == 1008 && j == 2 && a == 7)
            return rosterOf(uidOf(newData));
        if (p == 1008 && j == 2 && a == 28)
            return square(obj(newData));
        if (p == 1008 && j == 4 && a == 7)
            return friendRequestsTo(uidOf(newData));
        if (p == 1008 && j == 3 && a == 8)
            return findUser(obj(newData));
        if (p == 1008 && j == 2 && a == 8)
            return setRemark(obj(newData));
        if (p == 1008 && j == 5 && a == 7)
            return deleteFriend(obj(newData));
        if (p == 1008 && j == 2 && a >= 29 && a <= 32)
            return blacklist(a, obj(newData));
        if (p == 1008 && j == 2 && a == 27)
            return team(obj(newData));
        if (p == 1008 && j == 4 && a == 8)
            return takeOfflineMessages(obj(newData));
        if (p == 1016 && j == 25 && a == 7)
            return groupsOf(uidOf(newData));
        if (p == 1016 && j == 24 && a == 7)
            return createGroup(obj(newData));
        if (p == 1016 && j == 25 && a == 9)
            return groupMembers(uidOf(newData));
        if (p == 1016 && j == 4)
            return call(a, obj(newData));
        return fail(404, "unknown operation " + p + "/" + j + "/" + a);
    }

    /** 1016/4/*: voice and video calls (Calls). */
    private Reply call(int a, JsonObject nd) {
        try {
            JsonElement r = calls.dispatch(a, nd);
            return r == null ? fail(404, "unknown operation 1016/4/" + a) : ok(r);
        } catch (Calls.Failure f) {
            return fail(f.code, f.getMessage());
        }
    }

    /** GET /push?cid=...: the pushes (GeTui) waiting for that device. */
    private void pushes(HttpExchange ex) throws IOException {
        JsonArray r;
        synchronized (store) {
            r = calls.takePushes(query(ex).get("cid"));
        }
        sendJson(ex, 200, r);
    }

    /** -2: HTTP logout notice; the token stays valid (the app auto-logs in with it later). */
    private Reply logout(JsonObject nd) {
        log("HTTP logout of " + str(nd, "uid") + " (" + str(nd, "deviceInfo") + ", osType " + str(nd, "osType") + ")");
        return ok("1");
    }

    /** 1017: makes a 6-digit code for the phone; the SMS is this log line (and GET /test/sms). */
    private Reply sendSmsCode(JsonObject nd) {
        String phone = str(nd, "phone");
        if (phone == null || !phone.matches("1\\d{10}"))
            return fail(400, "手机号格式非法");
        String code = String.format("%06d", store.random.nextInt(1_000_000));
        store.smsCodes.put(phone, code);
        log("SMS to " + phone + ": code " + code);
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        return ok(data);
    }

    /** 1018: the code sent to the phone logs in (or registers) its user with a new token. */
    private Reply smsCodeLogin(JsonObject nd) {
        String phone = str(nd, "phone"), code = str(nd, "code");
        if (phone == null || code == null || !code.equals(store.smsCodes.get(phone)))
            return fail(401, "验证码错误");
        store.smsCodes.remove(phone);
        return loginReply(store.findOrCreateUser(phone), true, nd);
    }

    /** 1019: the one-tap SDK's token is "gy-" + the phone number. */
    private Reply oneTapLogin(JsonObject nd) {
        String token = str(nd, "geTuiToken");
        if (token == null || !token.matches("gy-1\\d{10}"))
            return fail(401, "一键登录失败");
        return loginReply(store.findOrCreateUser(token.substring(3)), true, nd);
    }

    /** 1020: auto-login with the saved uid and token; the same token comes back. */
    private Reply autoLogin(JsonObject nd) {
        Store.User u = store.users.get(str(nd, "userId"));
        if (u == null || u.token == null || !u.token.equals(str(nd, "token")))
            return fail(401, "登录已失效，请重新登录");
        return loginReply(u, false, nd);
    }

    /** A LoginModel: {versionInfo (the update check for the request's clientVersion, if any), authedUser (with token, isNewUser), displaySquareFlag}. */
    private Reply loginReply(Store.User u, boolean newToken, JsonObject nd) {
        if (newToken)
            u.token = Store.newToken();
        u.lastLoginTime = Store.now();
        JsonObject authed = store.roster(u, u.uid);
        authed.addProperty("token", u.token);
        authed.addProperty("isNewUser", u.isNew);
        JsonObject model = new JsonObject();
        String clientVersion = str(nd, "clientVersion");
        model.add("versionInfo", clientVersion == null ? JsonNull.INSTANCE
                : releases.check(Integer.parseInt(clientVersion), "https://im.example:" + httpPort + "/"));
        model.add("authedUser", authed);
        model.addProperty("displaySquareFlag", Boolean.parseBoolean(System.getProperty("standin.displaySquare", "true")));
        log("HTTP login of " + u.uid + " (phone " + u.phone + ")");
        return ok(model);
    }

    /** 1015/23/8: {file_md5[, file_name]}: code 200 when an upload of that content (and name, if given) was recorded. */
    private Reply fileKnown(JsonObject nd) {
        JsonObject r = store.fileRecords.get(str(nd, "file_md5"));
        if (r == null || (str(nd, "file_name") != null && !str(nd, "file_name").equals(str(r, "resFileName"))))
            return fail(404, "文件不存在");
        return ok(r);
    }

    /** 1015/23/7: {resType, resFileName, resSize, resMd5, createUserUid}: records a finished upload. */
    private Reply fileUploaded(JsonObject nd) {
        if (str(nd, "resMd5") == null || str(nd, "resFileName") == null)
            return fail(400, "缺少文件信息");
        store.fileRecords.put(str(nd, "resMd5"), nd);
        return ok("1");
    }

    /** 1022: an upload token, for any key ("") or for the one key named in newData. */
    private Reply uploadToken(String newData) {
        Store.UploadToken t = new Store.UploadToken();
        t.key = newData == null || newData.isEmpty() ? null : newData;
        t.deadline = System.currentTimeMillis() + UPLOAD_TOKEN_SECONDS * 1000L;
        String token = "standin:" + UUID.randomUUID();
        store.uploadTokens.put(token, t);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("expire", UPLOAD_TOKEN_SECONDS);
        return ok(data);
    }

    /** 1008/1/8: nickname, sex, avatar (null ones are kept); the user is no longer new. */
    private Reply updateProfile(JsonObject nd) {
        Store.User u = store.users.get(str(nd, "uid"));
        if (u == null)
            return ok("0");
        if (str(nd, "nickName") != null)
            u.nickname = str(nd, "nickName");
        if (str(nd, "sex") != null)
            u.sex = str(nd, "sex");
        if (str(nd, "user_avatar_file_name") != null)
            u.avatar = str(nd, "user_avatar_file_name");
        u.isNew = false;
        return ok("1");
    }

    /** 1008/1/27: the push client id of a user. */
    private Reply pushClientId(JsonObject nd) {
        Store.User u = store.users.get(str(nd, "userId"));
        if (u == null)
            return fail(404, "no such user");
        u.pushCid = str(nd, "cid");
        return ok("1");
    }

    /** An invite code is its owner's uid. */
    private Store.User inviterOf(JsonObject nd) {
        String code = str(nd, "inviteCode");
        return code == null || code.equals(str(nd, "userId")) ? null : store.users.get(code);
    }

    /** 1008/1/29: who owns an invite code. */
    private Reply inviteCodeUser(JsonObject nd) {
        Store.User inviter = inviterOf(nd);
        if (inviter == null)
            return fail(404, "查无此人");
        return ok(store.roster(inviter, str(nd, "userId")));
    }

    /** 1008/1/28: binds the user to the inviter, once. Failures are HTTP 400 (one caller reads only the status). */
    private Reply bindInviteCode(JsonObject nd) {
        Store.User u = store.users.get(str(nd, "userId"));
        Store.User inviter = inviterOf(nd);
        if (u == null || inviter == null)
            return fail(400, 404, "查无此人");
        if (u.inviter != null)
            return fail(400, 409, "已填写过邀请码");
        u.inviter = inviter.uid;
        return ok(store.roster(inviter, u.uid));
    }

    /** 1008/2/7: the user's roster (friends, and those who deleted the user, with isFriendFlag false). */
    private Reply rosterOf(String uid) {
        JsonArray list = new JsonArray();
        if (uid != null)
            for (String f : store.friendsOf(uid).keySet()) {
                Store.User u = store.users.get(f);
                if (u != null)
                    list.add(store.roster(u, uid));
            }
        return ok(list);
    }

    /** 1008/2/28: a page of the Square, the other users of sex userSex, the newest first (SquareListModel). */
    private Reply square(JsonObject nd) {
        String me = str(nd, "userId"), sex = str(nd, "userSex");
        int page = Math.max(1, num(nd, "page")), size = Math.max(1, num(nd, "pageNum"));
        List<Store.User> all = new ArrayList<>();
        for (Store.User u : store.users.values())
            if (!u.uid.equals(me) && u.sex.equals(sex))
                all.add(u);
        all.sort((x, y) -> x.registerTime.equals(y.registerTime) ? y.uid.compareTo(x.uid) : y.registerTime.compareTo(x.registerTime));
        return userPage(all, page, size);
    }

    /** One page of the users: {count, entityList of {nickName, userAvatarFileName, userSex, userUid}, page, pageNum, totalPage}. */
    private Reply userPage(List<Store.User> all, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Store.User u = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("nickName", u.nickname);
            o.addProperty("userAvatarFileName", u.avatar);
            o.addProperty("userSex", Integer.parseInt(u.sex));
            o.addProperty("userUid", u.uid);
            list.add(o);
        }
        JsonObject model = new JsonObject();
        model.addProperty("count", all.size());
        model.add("entityList", list);
        model.addProperty("page", page);
        model.addProperty("pageNum", size);
        model.addProperty("totalPage", Math.max(1, (all.size() + size - 1) / size));
        return ok(model);
    }

    /** 1008/4/7: pending friend requests to the user, newest first (ex1 = message, ex10 = time in ms). */
    private Reply friendRequestsTo(String uid) {
        JsonArray list = new JsonArray();
        List<Store.FriendRequest> reqs = new ArrayList<>(store.friendRequests);
        reqs.sort((x, y) -> Long.compare(y.time, x.time));
        for (Store.FriendRequest r : reqs) {
            Store.User from = store.users.get(r.from);
            if (r.to.equals(uid) && from != null) {
                JsonObject o = store.roster(from, uid);
                o.addProperty("ex1", r.desc);
                o.addProperty("ex10", String.valueOf(r.time));
                list.add(o);
            }
        }
        return ok(list);
    }

    /** 1008/3/8: a user by phone (use_phone "1") or uid, as my_uid sees it; "null" if none. */
    private Reply findUser(JsonObject nd) {
        Store.User u = "1".equals(str(nd, "use_phone")) ? store.userByPhone(str(nd, "friend_phone"))
                : store.users.get(str(nd, "friend_uid"));
        return u == null ? ok("null") : ok(store.roster(u, str(nd, "my_uid")));
    }

    /** 1008/2/8: my remark for a friend. */
    private Reply setRemark(JsonObject nd) {
        Store.Friend f = store.friendsOf(str(nd, "user_uid")).get(str(nd, "friend_user_uid"));
        if (f == null)
            return ok("0");
        f.remark = str(nd, "remark") == null ? "" : str(nd, "remark");
        return ok("1");
    }

    /** 1008/5/7: local_uid drops friend_uid; the friend keeps local_uid as "not a friend" and hears 103. */
    private Reply deleteFriend(JsonObject nd) {
        String me = str(nd, "local_uid"), other = str(nd, "friend_uid");
        if (store.friendsOf(me).remove(other) == null)
            return fail(404, "不是好友");
        Store.Friend back = store.friendsOf(other).get(me);
        if (back != null) {
            back.isFriendFlag = false;
            JsonObject notice = new JsonObject();
            notice.addProperty("fromUserId", me);
            im.deliver(other, new ImServer.Packet(ImServer.DATA, notice.toString(), "0", other, true, UUID.randomUUID().toString(), 103), null);
        }
        return ok("1");
    }

    /** 1008/2/29 add (drops the other's pending request, 101 to the other), 30 remove, 31 my list (paged), 32 "1" if I blacklisted the other. */
    private Reply blacklist(int a, JsonObject nd) {
        String me = str(nd, "userId"), other = str(nd, "blackUserId");
        Set<String> mine = store.blacklists.computeIfAbsent(me, k -> new LinkedHashSet<>());
        if (a == 29) {
            if (!store.users.containsKey(other))
                return fail(404, "查无此人");
            mine.add(other);
            store.friendRequests.removeIf(r -> r.from.equals(other) && r.to.equals(me));
            JsonObject notice = new JsonObject();
            notice.addProperty("userId", me);
            im.deliver(other, new ImServer.Packet(ImServer.DATA, notice.toString(), "0", other, true, UUID.randomUUID().toString(), 101), null);
            return ok("1");
        }
        if (a == 30)
            return ok(mine.remove(other) ? "1" : "0");
        if (a == 32)
            return ok(mine.contains(other) ? "1" : "0");
        int page = Math.max(1, num(nd, "page")), size = Math.max(1, num(nd, "pageNum"));
        List<Store.User> all = new ArrayList<>();
        for (String uid : mine)
            all.add(store.users.get(uid));
        return userPage(all, page, size);
    }

    /** 1008/2/27: my team, the users who bound my invite code (MineTeamModel[]). */
    private Reply team(JsonObject nd) {
        String me = str(nd, "userId");
        JsonArray list = new JsonArray();
        for (Store.User u : store.users.values())
            if (me != null && me.equals(u.inviter)) {
                Store.Friend f = store.friendsOf(me).get(u.uid);
                JsonObject o = new JsonObject();
                o.addProperty("teamUid", u.uid);
                o.addProperty("teamNickName", u.nickname);
                o.addProperty("userAvatarFileName", u.avatar);
                o.addProperty("friendFlag", f != null && f.isFriendFlag ? 1 : 0);
                o.addProperty("liveStatus", store.online.contains(u.uid) ? 1 : 0);
                list.add(o);
            }
        return ok(list);
    }

    /** 1008/4/8: hands over (and deletes) the offline records of user_uid, only from from_user_uid if given. */
    private Reply takeOfflineMessages(JsonObject nd) {
        String uid = str(nd, "user_uid"), from = str(nd, "from_user_uid");
        JsonArray list = new JsonArray();
        List<JsonObject> kept = store.offline.get(uid);
        if (kept != null) {
            kept.removeIf(r -> {
                if (from != null && !from.equals(str(r, "user_uid")))
                    return false;
                list.add(r);
                return true;
            });
        }
        return ok(list);
    }

    /** 1016/25/7: the user's groups. */
    private Reply groupsOf(String uid) {
        JsonArray list = new JsonArray();
        for (Store.Group g : store.groups.values())
            if (g.members.containsKey(uid))
                list.add(store.group(g, uid));
        return ok(list);
    }

    /** 1016/24/7: a new group of owner_uid and the members (JSON text of GroupMemberEntity[]); 46 to each member. */
    private Reply createGroup(JsonObject nd) {
        Store.User owner = store.users.get(str(nd, "owner_uid"));
        if (owner == null)
            return ok("0");
        Store.Group g = new Store.Group();
        do {
            g.gid = String.valueOf(9000000 + store.random.nextInt(1000000));
        } while (store.groups.containsKey(g.gid));
        g.owner = owner.uid;
        g.creatorName = owner.nickname;
        g.createTime = Store.now();
        Store.Member om = new Store.Member();
        om.uid = owner.uid;
        g.members.put(owner.uid, om);
        List<String> names = new ArrayList<>();
        names.add(owner.nickname);
        try {
            for (JsonElement e : JsonParser.parseString(str(nd, "members")).getAsJsonArray()) {
                String uid = str(e.getAsJsonObject(), "user_uid");
                Store.User u = uid == null ? null : store.users.get(uid);
                if (u != null && !g.members.containsKey(uid)) {
                    Store.Member m = new Store.Member();
                    m.uid = uid;
                    g.members.put(uid, m);
                    names.add(u.nickname);
                }
            }
        } catch (Exception e) {
            return ok("0");
        }
        g.name = String.join("、", names.subList(0, Math.min(3, names.size())));
        store.groups.put(g.gid, g);
        for (String uid : g.members.keySet()) {
            if (uid.equals(owner.uid))
                continue;
            JsonObject invited = store.group(g, uid);
            invited.addProperty("initveBeNickName", owner.nickname);
            invited.addProperty("inviteBeNickName", owner.nickname);
            im.deliver(uid, new ImServer.Packet(ImServer.DATA, invited.toString(), "0", uid, true, UUID.randomUUID().toString(), 46), null);
        }
        return ok(store.group(g, owner.uid));
    }

    /** 1016/25/9: the members of a group (GroupMemberEntity). */
    private Reply groupMembers(String gid) {
        JsonArray list = new JsonArray();
        Store.Group g = gid == null ? null : store.groups.get(gid);
        if (g != null)
            for (Store.Member m : g.members.values()) {
                Store.User u = store.users.get(m.uid);
                JsonObject o = new JsonObject();
                o.addProperty("user_uid", m.uid);
                o.addProperty("nickname", u == null ? "" : u.nickname);
                o.addProperty("nickname_ingroup", m.nicknameInGroup);
                o.addProperty("userAvatarFileName", u == null ? "" : u.avatar);
                o.addProperty("g_id", g.gid);
                list.add(o);
            }
        return ok(list);
    }

    // ------------------------------------------------------------------ files and pages

    /** POST /upload: multipart (token, key, file) or a raw body with ?key=&token=; stores the bytes under the key. */
    private void upload(HttpExchange ex) throws Exception {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String token, key;
        byte[] data;
        Matcher bm = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type != null && type.startsWith("multipart/") && bm.find()) {
            Map<String, byte[]> parts = multipart(body, bm.group(1));
            token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
            key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
            data = parts.get("file");
        } else {
            Map<String, String> q = query(ex);
            token = q.get("token");
            key = q.get("key");
            data = body;
        }
        String hash = hex(MessageDigest.getInstance("SHA-1").digest(data == null ? new byte[0] : data));
        if (key == null)
            key = hash;
        JsonObject reply = new JsonObject();
        synchronized (store) {
            Store.UploadToken t = token == null ? null : store.uploadTokens.get(token);
            if (t == null || t.deadline < System.currentTimeMillis() || (t.key != null && !t.key.equals(key))) {
                reply.addProperty("error", "invalid or expired upload token");
                sendJson(ex, 401, reply);
                return;
            }
            if (data == null) {
                reply.addProperty("error", "no file");
                sendJson(ex, 400, reply);
                return;
            }
            store.files.put(key, data);
        }
        log("stored " + key + " (" + data.length + " bytes)");
        reply.addProperty("key", key);
        reply.addProperty("hash", hash);
        sendJson(ex, 200, reply);
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delim = "--" + boundary;
        Map<String, byte[]> parts = new HashMap<>();
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = pos + delim.length() + 2;
            int headerEnd = s.indexOf("\r\n\r\n", start);
            int next = s.indexOf("\r\n" + delim, start);
            if (headerEnd < 0 || next < 0)
                break;
            Matcher m = name.matcher(s.substring(start, headerEnd));
            if (m.find())
                parts.put(m.group(1), Arrays.copyOfRange(body, headerEnd + 4, next));
            pos = next + 2;
        }
        return parts;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** GET /<key>: a stored object ("//" counts as "/"), with a single byte Range if asked. */
    private void download(HttpExchange ex, String path) throws IOException {
        String key = path.replaceAll("/+", "/").replaceFirst("^/", "");
        byte[] data;
        synchronized (store) {
            data = store.files.get(key);
        }
        if (data == null) {
            send(ex, 404, "text/plain", ("no object " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(key);
        if (type == null)
            type = "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only a single range of the form bytes=first-last or bytes=first- is honoured; unlike
        // HTTP servers that implement the full Range rules, a suffix range such as bytes=-500 or a
        // list of ranges does not match here and falls through to a 200 reply with the whole
        // object, which HTTP permits, since a server may ignore Range. A last byte past the end is
        // clipped: with 10 stored bytes, bytes=4-99 gives 206 with bytes 4-9/10.
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m != null && m.matches()) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(m.group(2)), data.length - 1);
            if (from >= data.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            send(ex, 206, type, Arrays.copyOfRange(data, from, to + 1));
            return;
        }
        send(ex, 200, type, data);
    }

    /** GET /policy/*.html: the user agreement (…user-policy.html) or the privacy policy (…privacy-policy.html). */
    private void policy(HttpExchange ex, String name) throws IOException {
        String title;
        if (name.endsWith("privacy-policy.html"))
            title = "隐私政策";
        else if (name.endsWith("user-policy.html"))
            title = "用户协议";
        else {
            send(ex, 404, "text/plain", "no page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + title + "（测试服务器生成的页面：" + name + "）</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** GET /test/user?uid=...: what the store keeps of a user (profile, inviter, push client id, count of offline records), for tests. */
    private void testUser(HttpExchange ex) throws IOException {
        JsonObject reply = new JsonObject();
        synchronized (store) {
            Store.User u = store.users.get(query(ex).get("uid"));
            if (u != null) {
                reply = store.roster(u, null);
                reply.addProperty("isNewUser", u.isNew);
                reply.addProperty("inviter", u.inviter);
                reply.addProperty("pushCid", u.pushCid);
                reply.addProperty("offline", store.offline.getOrDefault(u.uid, List.of()).size());
            }
        }
        sendJson(ex, reply.size() == 0 ? 404 : 200, reply);
    }

    /** POST /test/release?versionCode=&versionName=&content=&forced=, the package as the body: publishes a version; DELETE withdraws all. */
    private void testRelease(HttpExchange ex, String method) throws IOException {
        byte[] apk = ex.getRequestBody().readAllBytes();
        synchronized (store) {
            if (method.equals("DELETE"))
                releases.withdrawAll();
            else
                releases.publish(query(ex), apk);
        }
        send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
    }

    /** GET /test/sms?phone=...: the code last sent to the phone, for tests. */
    /** POST /test/drop?on=true|false[&to=uid]: the IM socket loses (or stops losing) the data packets clients send, or with to, the QoS packets sent to that user. */
    private void testDrop(HttpExchange ex) throws IOException {
        String to = query(ex).get("to");
        if (to != null)
            im.droppingTo = Boolean.parseBoolean(query(ex).get("on")) ? to : null;
        else
            im.dropping = Boolean.parseBoolean(query(ex).get("on"));
        send(ex, 200, "text/plain", String.valueOf(im.dropping).getBytes(StandardCharsets.UTF_8));
    }

    private void testSms(HttpExchange ex) throws IOException {
        String phone = query(ex).get("phone");
        String code;
        synchronized (store) {
            code = phone == null ? null : store.smsCodes.get(phone);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("phone", phone);
        reply.addProperty("code", code);
        sendJson(ex, code == null ? 404 : 200, reply);
    }
}
