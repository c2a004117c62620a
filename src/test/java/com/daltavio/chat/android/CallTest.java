package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.FriendChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_video.ChatCallActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;
import com.daltavio.chat.android.rainbowchat.service.GeniusService;
import com.daltavio.chat.android.rainbowchat.utils.PromptHelper;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.droid.rtc.QNClientEventListener;
import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNRTC;
import com.qiniu.droid.rtc.QNRTCClient;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

/**
 * The call jobs (J92-J98), opening the app from a call push (J105) and the local notifications and
 * sounds of IM events (J106), with the app as one user and an ImPeer as the other.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private final Host host = new Host();
    private ImPeer me, friend;

    @Before
    public void twoFriends() throws Exception {
        StandIn.ensureStarted();
        // each test is a fresh app process: the utilities' activity stack starts empty with this
        // test's application, as the library's start-up provider does on a device
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
        System.setProperty("getui.push.url", "https://chat.example:8080/push");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as the system does, binding MainActivity to the app's service hands it the service's binder
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GeniusService.class),
                Robolectric.setupService(GeniusService.class).onBind(null));
        me = ImPeer.register(ImPeer.phone(), "Me");
        friend = ImPeer.register(ImPeer.phone(), "Friend").login();
        friend.befriend(me);
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(me.uid, me.token));
    }

    @After
    public void closeFriend() throws Exception {
        friend.close();
    }

    // ------------------------------------------------------------------ jobs

    /** J92: calling a friend rings them (IM 17 with the call) and shows the calling screen. */
    @Test
    public void callingAFriendRingsThemOnTheCallingScreen() throws Exception {
        ChatCallActivity call = callFriend();
        JsonObject ring = friend.expectData(17);
        assertEquals(me.uid, ring.get("fromUserId").getAsString());
        assertEquals("等待对方接受邀请...", text(call, R.id.tv_tip));
        assertEquals("Friend", text(call, R.id.tv_name));
    }

    /** J92: the profile's voice button rings the friend for a voice call (IM 31). */
    @Test
    public void theProfilesVoiceButtonRingsAVoiceCall() throws Exception {
        profile().findViewById(R.id.tv_voice).performClick();
        assertEquals(me.uid, friend.expectData(31).get("fromUserId").getAsString());
        assertTrue(host.follow() instanceof ChatCallActivity);
    }

    /** J93: a call from the friend opens the incoming-call screen and rings. */
    @Test
    public void anIncomingCallOpensTheAnswerScreenAndRings() throws Exception {
        ChatCallActivity call = friendCalls(17);
        assertEquals("邀请您视频通话", text(call, R.id.tv_tip));
        assertEquals(View.VISIBLE, call.findViewById(R.id.cl_answer).getVisibility());
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.audio_calling));
    }

    /** J94: answering joins the call's room, where the caller waits. */
    @Test
    public void answeringJoinsTheCallersRoom() throws Exception {
        ChatCallActivity call = friendCalls(17);
        List<String> events = new ArrayList<>();
        rtcClient(events).join(model(friend.uid, me.uid).get("fUserToken").getAsString());
        call.findViewById(R.id.iv_video_answer).performClick();
        until(() -> events.contains("onUserJoined " + me.uid));
        assertEquals("已接通", toast());
        assertEquals(View.VISIBLE, call.findViewById(R.id.cl_control).getVisibility());
        assertEquals(1, model(friend.uid, me.uid).get("status").getAsInt());
    }

    /** J95: refusing tells the caller (USER_B_REFUSE, record type 4) and closes the screen. */
    @Test
    public void refusingTellsTheCallerAndCloses() throws Exception {
        ChatCallActivity call = friendCalls(31);
        call.findViewById(R.id.iv_refuse_voice).performClick();
        Map<Integer, JsonObject> told = friend.expectMessages(11, 10);
        assertEquals("USER_B_REFUSE", told.get(11).get("m").getAsString());
        assertEquals(4, JsonParser.parseString(told.get(10).get("m").getAsString()).getAsJsonObject().get("type").getAsInt());
        until(call::isFinishing);
        assertEquals(4, model(friend.uid, me.uid).get("status").getAsInt());
    }

    /** J96: cancelling before an answer tells the callee (USER_A_CANCEL, record type 1). */
    @Test
    public void cancellingTellsTheCallee() throws Exception {
        ChatCallActivity call = callFriend();
        call.findViewById(R.id.tv_cancel).performClick();
        Map<Integer, JsonObject> told = friend.expectMessages(11, 10);
        assertEquals("USER_A_CANCEL", told.get(11).get("m").getAsString());
        assertEquals(1, JsonParser.parseString(told.get(10).get("m").getAsString()).getAsJsonObject().get("type").getAsInt());
        until(call::isFinishing);
        assertEquals("已取消", toast());
        assertEquals(2, model(me.uid, friend.uid).get("status").getAsInt());
    }

    /** J97: in a call, the microphone and camera switches; the camera's state reaches the other side. */
    @Test
    public void inCallControlsSwitchMicrophoneAndCamera() throws Exception {
        ChatCallActivity call = friendCalls(17);
        List<String> events = new ArrayList<>();
        rtcClient(events).join(model(friend.uid, me.uid).get("fUserToken").getAsString());
        call.findViewById(R.id.iv_video_answer).performClick();
        until(() -> events.contains("onUserJoined " + me.uid));
        call.findViewById(R.id.iv_microphone).performClick();
        call.findViewById(R.id.iv_camera).performClick();
        until(() -> events.contains("onMessageReceived CLOSE_CAMERA"));
        assertEquals("麦克风关", text(call, R.id.tv_microphone));
        assertEquals("摄像头关", text(call, R.id.tv_camera));
        assertEquals(View.INVISIBLE, call.findViewById(R.id.local_surface_view).getVisibility());
    }

    /** J98: the callee refuses remotely: the calling screen closes and the call record is in the chat. */
    @Test
    public void aRemoteRefusalEndsTheCallWithARecordInTheChat() throws Exception {
        ChatCallActivity call = callFriend();
        friend.message(me.uid, 11, "USER_B_REFUSE");
        friend.message(me.uid, 10, "{\"fromUserId\":\"" + me.uid + "\",\"toUserId\":\"" + friend.uid + "\",\"time\":0,\"type\":4,\"callType\":1}");
        until(call::isFinishing);
        assertEquals("对方拒绝了您的通话请求", toast());
        until(() -> messages(friend.uid).stream().anyMatch(m -> m.getMsgType() == 10));
    }

    /** J105: a call to a user who is not in the app comes as a push; its click opens the app on the call. */
    @Test
    public void aCallPushOpensTheAppOnTheCall() throws Exception {
        assertTrue(host.launch() instanceof MainActivity);
        // the user leaves the app: its screens close and its IM session ends (the friend is told)
        ActivityUtils.finishAllActivities();
        host.follow();
        destroyFinished();
        AtomicBoolean loggedOut = new AtomicBoolean();
        IMClientManager.doLogoutIMServer((o, arg) -> loggedOut.set(true));
        friend.expect(2, 2);
        until(loggedOut::get);
        // its process ends; a new one builds its IM client afresh, as IMClientManager's constructor does
        MyApplication.getInstance2().getIMClientManager().initMobileIMSDK();
        ImPeer.api(1016, 4, 27, "{\"chatType\":31,\"fromUserId\":\"" + friend.uid + "\",\"toUserId\":\"" + me.uid + "\"}");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(n -> "getui".equals(n.getChannelId())));
        Notification push = shadowOf(nm).getAllNotifications().stream().filter(n -> "getui".equals(n.getChannelId())).findFirst().get();
        push.contentIntent.send();
        until(() -> host.follow() instanceof ChatCallActivity);
        assertEquals("邀请您语音通话", text(host.top(), R.id.tv_tip));
    }

    /** J106: a friend's message in the background gives a notification and the message sound. */
    @Test
    public void aFriendsMessageNotifiesAndSounds() throws Exception {
        assertTrue(host.launch() instanceof MainActivity);
        friend.message(me.uid, 0, "hello");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> shadowOf(nm).getNotification(Integer.parseInt(friend.uid)) != null);
        Notification n = shadowOf(nm).getNotification(Integer.parseInt(friend.uid));
        assertEquals("chat_message", n.getChannelId());
        assertEquals("hello", shadowOf(n).getContentText().toString());
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.audio_msg));
    }

    /** J106: with messages from two friends, each notification opens its own sender's chat. */
    @Test
    public void eachFriendsNotificationOpensTheirChat() throws Exception {
        ImPeer other = ImPeer.register(ImPeer.phone(), "Other").login();
        other.befriend(me);
        assertTrue(host.launch() instanceof MainActivity);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        friend.message(me.uid, 0, "first");
        until(() -> shadowOf(nm).getNotification(Integer.parseInt(friend.uid)) != null);
        other.message(me.uid, 0, "second");
        until(() -> shadowOf(nm).getNotification(Integer.parseInt(other.uid)) != null);
        shadowOf(nm).getNotification(Integer.parseInt(friend.uid)).contentIntent.send();
        until(() -> host.follow() instanceof FriendChatMessageActivity);
        assertEquals("Friend", text(host.top(), R.id.tv_title));
        other.close();
    }

    // ------------------------------------------------------------------ rules

    /** With the app's tone setting off, a friend's message gives neither notification nor sound. */
    @Test
    public void theAppToneSettingOffSilencesMessages() throws Exception {
        SPManageKt.setAPPMsgToneOpen(false);
        host.launch();
        friend.message(me.uid, 0, "quiet");
        until(() -> messages(friend.uid).stream().anyMatch(m -> "quiet".equals(m.getText())));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(null, shadowOf(nm).getNotification(Integer.parseInt(friend.uid)));
        assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.audio_msg));
    }

    /** A second call to a user already in a call is refused as busy, and the caller records it (type 5). */
    @Test
    public void callingABusyFriendRecordsBusy() throws Exception {
        ImPeer other = ImPeer.register(ImPeer.phone(), "Other");
        ImPeer.api(1016, 4, 27, "{\"chatType\":31,\"fromUserId\":\"" + other.uid + "\",\"toUserId\":\"" + friend.uid + "\"}");
        Activity main = host.launch();
        until(() -> isFriendLoaded());
        FriendChatMessageActivity.Companion.callVideoOrVoice((AppCompatActivity) main, me.uid, friend.uid, 31);
        host.follow();
        assertEquals("对方正忙", toast());
        assertEquals(5, JsonParser.parseString(friend.expectMessage(10).get("m").getAsString()).getAsJsonObject().get("type").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    /** Calls the friend with the video button of their profile. */
    private ChatCallActivity callFriend() throws Exception {
        profile().findViewById(R.id.tv_video).performClick();
        Activity call = host.follow();
        assertTrue(String.valueOf(call), call instanceof ChatCallActivity);
        return (ChatCallActivity) call;
    }

    /** The friend's profile, opened from the main screen. */
    private Activity profile() throws Exception {
        Activity main = host.launch();
        assertTrue(main instanceof MainActivity);
        until(() -> isFriendLoaded());
        return host.openProfile(friend.uid);
    }

    /** The friend calls (17 video, 31 voice) while the app is on its main screen. */
    private ChatCallActivity friendCalls(int chatType) throws Exception {
        assertTrue(host.launch() instanceof MainActivity);
        ImPeer.api(1016, 4, 27, "{\"chatType\":" + chatType + ",\"fromUserId\":\"" + friend.uid + "\",\"toUserId\":\"" + me.uid + "\"}");
        until(() -> host.follow() instanceof ChatCallActivity);
        return (ChatCallActivity) host.top();
    }

    private boolean isFriendLoaded() {
        var f = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(friend.uid);
        return f != null && f.isFriendFlag();
    }

    /** The call between the two users, as the server keeps it. */
    private static JsonObject model(String from, String to) throws Exception {
        return ImPeer.api(1016, 4, 29, "{\"fromUserId\":\"" + from + "\",\"toUserId\":\"" + to + "\"}").getAsJsonObject("data");
    }

    /** The other side's RTC client: notes each callback as "name firstArgument". */
    private static QNRTCClient rtcClient(List<String> events) {
        QNRTC.init(RuntimeEnvironment.getApplication(), null);
        return QNRTC.createClient((QNClientEventListener) Proxy.newProxyInstance(CallTest.class.getClassLoader(),
                new Class<?>[] {QNClientEventListener.class}, (proxy, method, args) -> {
                    Object first = args == null ? null : args[0] instanceof QNCustomMessage ? ((QNCustomMessage) args[0]).getId() : args[0];
                    events.add(method.getName() + " " + first);
                    return null;
                }));
    }

    private static List<Message> messages(String uid) {
        return new ArrayList<>(MyApplication.getInstance2().getIMClientManager().getMessagesProvider()
                .getMessages(RuntimeEnvironment.getApplication(), uid).getDataList());
    }

    private static SoundPool soundPool() throws Exception {
        Field f = PromptHelper.class.getDeclaredField("mSoundPool");
        f.setAccessible(true);
        return (SoundPool) f.get(PromptHelper.Companion.getInstance());
    }

    /** The text of the latest toast (the app's toasts put it in their layout's message view). */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** As the system does, destroys the activities that finished. */
    private static void destroyFinished() {
        for (Activity a : ActivityUtils.getActivityList()) {
            if (a.isFinishing() && !a.isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            }
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
