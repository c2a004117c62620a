// Stand-in chat server: the app's published versions (the update check, 1010) and their packages.
// A release is published with POST /test/release (the package is the body; it is stored under
// apk/<versionCode>.apk like any uploaded file and served by GET); DELETE /test/release withdraws all.
// Callers lock the store.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Releases {
    static class Release {
        int versionCode;
        String versionName, content, key;
        long size;
        /** versions before this one may no longer run */
        boolean forced;
    }

    private final Store store;
    private final List<Release> published = new ArrayList<>();

    Releases(Store store) {
        this.store = store;
    }

    /** Publishes a version (query: versionCode, versionName, content, forced) with its package. */
    void publish(Map<String, String> q, byte[] apk) {
        Release r = new Release();
        r.versionCode = Integer.parseInt(q.get("versionCode"));
        r.versionName = q.getOrDefault("versionName", String.valueOf(r.versionCode));
        r.content = q.getOrDefault("content", "");
        r.forced = Boolean.parseBoolean(q.get("forced"));
        r.key = "apk/" + r.versionCode + ".apk";
        r.size = apk.length;
        store.files.put(r.key, apk);
        published.add(r);
        ChatServer.log("published version " + r.versionCode + (r.forced ? " (forced)" : "") + ", " + apk.length + " bytes");
    }

    void withdrawAll() {
        for (Release r : published)
            store.files.remove(r.key);
        published.clear();
    }

    /**
     * 1010: an UpdateInfoModel for a client of this version code: the newest version; isUpdate when it
     * is newer than the client, needUpdate when a forced version newer than the client exists.
     */
    JsonObject check(int clientVersion, String baseUrl) {
        Release latest = null;
        boolean forced = false;
        for (Release r : published) {
            if (latest == null || r.versionCode > latest.versionCode)
                latest = r;
            if (r.versionCode > clientVersion && r.forced)
                forced = true;
        }
        JsonObject m = new JsonObject();
        boolean newer = latest != null && latest.versionCode > clientVersion;
        m.addProperty("latestClientAPKURL", latest == null ? "" : baseUrl + latest.key);
        m.addProperty("latestClientAPKVersionCode", String.valueOf(latest == null ? clientVersion : latest.versionCode));
        m.addProperty("latestClientAPKVersionName", latest == null ? "" : latest.versionName);
        m.addProperty("latestClientAPKFileSize", latest == null ? 0 : latest.size);
        m.addProperty("latestClientAPKUpdateContent", latest == null ? "" : latest.content);
        m.addProperty("needUpdate", forced);
        m.addProperty("isUpdate", newer);
        return m;
    }
}
