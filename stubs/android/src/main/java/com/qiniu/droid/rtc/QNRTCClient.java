// Stand-in for the Qiniu RTC SDK (com.qiniu.droid.rtc, QNRTC 5.x-style API), written from the
// project's callers; no media engine or device: see QNRTC.
package com.qiniu.droid.rtc;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One participant of a room. The clients of this process that joined the same room are kept in a
 * static registry, so each learns of the others' joins, leaves, tracks and messages.
 */
public class QNRTCClient {
    private static final Map<String, List<QNRTCClient>> sRooms = new HashMap<>();
    private static final AtomicInteger sNextUser = new AtomicInteger(1);
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final QNClientEventListener listener;
    private QNConnectionState state = QNConnectionState.DISCONNECTED;
    private String roomName;
    private String userID;
    private final List<QNLocalTrack> publishedTracks = new ArrayList<>();
    private final List<QNRemoteAudioTrack> subscribedAudioTracks = new ArrayList<>();

    QNRTCClient(QNClientEventListener listener) {
        this.listener = listener;
    }

    /**
     * Joins the room the token names. A room token has the form "key:sign:data", where data is
     * URL-safe Base64 of a JSON object holding "roomName" and "userId"; any other token is itself
     * the room name, and the user gets an id of its own.
     */
    public void join(String token) {
        roomName = token;
        userID = "user-" + sNextUser.getAndIncrement();
        String[] parts = token.split(":");
        if (parts.length == 3) {
            try {
                JSONObject data = new JSONObject(
                        new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
                roomName = data.getString("roomName");
                userID = data.optString("userId", userID);
            } catch (Exception e) {
                // not a room token: the token names the room
            }
        }
        List<QNRTCClient> others;
        synchronized (sRooms) {
            List<QNRTCClient> room = sRooms.get(roomName);
            if (room == null) {
                room = new ArrayList<>();
                sRooms.put(roomName, room);
            }
            others = new ArrayList<>(room);
            room.add(this);
        }
        state = QNConnectionState.CONNECTED;
        post(() -> listener.onConnectionStateChanged(QNConnectionState.CONNECTED, null));
        for (QNRTCClient other : others) {
            String otherID = other.userID;
            List<QNRemoteTrack> otherTracks = other.remoteTracks(other.publishedTracks);
            post(() -> listener.onUserJoined(otherID, ""));
            if (!otherTracks.isEmpty()) {
                post(() -> listener.onUserPublished(otherID, otherTracks));
            }
            other.post(() -> other.listener.onUserJoined(userID, ""));
        }
    }

    public void leave() {
        if (state != QNConnectionState.CONNECTED) {
            return;
        }
        List<QNRemoteTrack> tracks = remoteTracks(publishedTracks);
        for (QNRTCClient other : leaveRoom()) {
            if (!tracks.isEmpty()) {
                other.post(() -> other.listener.onUserUnpublished(userID, tracks));
            }
            other.post(() -> other.listener.onUserLeft(userID));
        }
        publishedTracks.clear();
        subscribedAudioTracks.clear();
        state = QNConnectionState.DISCONNECTED;
    }

    public void publish(QNPublishResultCallback callback, QNLocalTrack... tracks) {
        if (state != QNConnectionState.CONNECTED) {
            post(() -> callback.onError(-1, "not joined to a room"));
            return;
        }
        List<QNLocalTrack> added = new ArrayList<>();
        for (QNLocalTrack track : tracks) {
            if (track != null && !publishedTracks.contains(track)) {
                publishedTracks.add(track);
                added.add(track);
            }
        }
        post(callback::onPublished);
        List<QNRemoteTrack> remote = remoteTracks(added);
        if (!remote.isEmpty()) {
            for (QNRTCClient other : others()) {
                other.post(() -> other.listener.onUserPublished(userID, remote));
            }
        }
    }

    public void unpublish(QNLocalTrack... tracks) {
        List<QNLocalTrack> removed = new ArrayList<>();
        for (QNLocalTrack track : tracks) {
            if (publishedTracks.remove(track)) {
                removed.add(track);
            }
        }
        List<QNRemoteTrack> remote = remoteTracks(removed);
        if (!remote.isEmpty()) {
            for (QNRTCClient other : others()) {
                other.post(() -> other.listener.onUserUnpublished(userID, remote));
            }
        }
    }

    /** Subscribes to remote tracks; onSubscribed is told once for each publishing user. */
    public void subscribe(List<QNRemoteTrack> tracks) {
        Map<String, List<QNRemoteAudioTrack>> audio = new LinkedHashMap<>();
        Map<String, List<QNRemoteVideoTrack>> video = new LinkedHashMap<>();
        for (QNRemoteTrack track : tracks) {
            audio.putIfAbsent(track.userID, new ArrayList<>());
            video.putIfAbsent(track.userID, new ArrayList<>());
            if (track instanceof QNRemoteVideoTrack) {
                video.get(track.userID).add((QNRemoteVideoTrack) track);
            } else {
                audio.get(track.userID).add((QNRemoteAudioTrack) track);
                subscribedAudioTracks.add((QNRemoteAudioTrack) track);
            }
        }
        for (String user : audio.keySet()) {
            post(() -> listener.onSubscribed(user, audio.get(user), video.get(user)));
        }
    }

    /** Sends a custom message, its id (what the receivers act on) and content, to the other clients of the room. */
    public void sendMessage(String messageId, String content) {
        QNCustomMessage message = new QNCustomMessage(messageId, content);
        for (QNRTCClient other : others()) {
            other.post(() -> other.listener.onMessageReceived(message));
        }
    }

    /**
     * Stats of the subscribed remote audio tracks, by track id. Audio arrives, at the bitrate of
     * its quality preset, while its publisher is in the room and still publishes the track.
     */
    public Map<String, QNRemoteAudioTrackStats> getRemoteAudioTrackStats() {
        List<QNRTCClient> others = others();
        Map<String, QNRemoteAudioTrackStats> stats = new HashMap<>();
        for (QNRemoteAudioTrack track : subscribedAudioTracks) {
            int bitrate = 0;
            for (QNRTCClient other : others) {
                if (other.userID.equals(track.userID) && other.publishedTracks.contains(track.source)
                        && !track.source.destroyed) {
                    bitrate = ((QNMicrophoneAudioTrack) track.source).config.audioQuality.bitrate;
                }
            }
            stats.put(track.source.trackID, new QNRemoteAudioTrackStats(bitrate));
        }
        return stats;
    }

    private List<QNRemoteTrack> remoteTracks(List<QNLocalTrack> tracks) {
        List<QNRemoteTrack> remote = new ArrayList<>();
        for (QNLocalTrack track : tracks) {
            remote.add(QNRemoteTrack.of(userID, track));
        }
        return remote;
    }

    private List<QNRTCClient> others() {
        synchronized (sRooms) {
            List<QNRTCClient> others = new ArrayList<>();
            List<QNRTCClient> room = sRooms.get(roomName);
            if (room != null && state == QNConnectionState.CONNECTED) {
                others.addAll(room);
                others.remove(this);
            }
            return others;
        }
    }

    private List<QNRTCClient> leaveRoom() {
        synchronized (sRooms) {
            List<QNRTCClient> others = others();
            List<QNRTCClient> room = sRooms.get(roomName);
            room.remove(this);
            if (room.isEmpty()) {
                sRooms.remove(roomName);
            }
            return others;
        }
    }

    private void post(Runnable callback) {
        sMainHandler.post(callback);
    }
}
