/*
 * Robolectric tests of one-to-one chat. Setup registers two users, logs both in and makes them
 * friends, ends me's session, saves me as the app's login with savedInApp, and launches the app to
 * MainActivity. The friend ImPeer stays online to send messages, and its expect and expectData
 * calls show what reached it. Chat screens open through host.openChat. Results are checked in the
 * screen's texts, in the app's message store read through imc(), and in the alarms provider's
 * unread count.
 */
package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.FriendChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.ChatInfoActivity;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chatting with a friend: J22 to J34, the other user played by an ImPeer. */
@RunWith(RobolectricTestRunner.class)
public class FriendChatTest {
    /**
     * me is used as a session only during setup; friend stays logged in through the test and is
     * closed afterwards.
     */
    private ImPeer me, friend;
    private Host host;

    @Before
    public void twoFriends() throws Exception {
        StandIn.ensureStarted();
        me = ImPeer.register(ImPeer.phone(), "Me").login();
        friend = ImPeer.register(ImPeer.phone(), "Friend").login();
        me.befriend(friend);
        // me's own session ends before the app logs in as the same user.
        me.close();
        me.savedInApp();
        host = new Host();
        host.launch();
        host.reach(MainActivity.class);
    }

    @After
    public void closePeers() throws Exception {
        friend.close();
    }

    @Test
    public void receivedMessageIsStoredCountedAndShownWhenTheChatOpens() throws Exception {
        friend.message(me.uid, 0, "hello there");
        // An unread total of 1 shows that the message was stored and counted before the chat is
        // opened.
        host.await(() -> imc().getAlarmsProvider().getTotalFlagNum() == 1);

        FriendChatMessageActivity chat = host.openChat(friend.uid);
        assertTrue(Host.texts(chat).contains("hello there"));
        // Opening the chat must bring the unread total back to 0.
        assertEquals(0, imc().getAlarmsProvider().getTotalFlagNum());
    }

    @Test
    public void sentTextReachesTheFriendAndIsMarkedDelivered() throws Exception {
        FriendChatMessageActivity chat = host.openChat(friend.uid);
        ((EditText) chat.findViewById(R.id.et_content)).setText("hi [微笑]");
        chat.findViewById(R.id.tv_send).performClick();

        // The friend receives a JSON packet whose dataContent is itself a JSON string; its m field
        // holds the typed text, emoji code included.
        JsonObject got = friend.expect(2, 3);
        JsonObject body = JsonParser.parseString(got.get("dataContent").getAsString()).getAsJsonObject();
        assertEquals("hi [微笑]", body.get("m").getAsString());
        // A send status of 1 on the last stored message counts as delivered; the input must also
        // be empty after sending.
        host.await(() -> !messages().isEmpty() && messages().get(messages().size() - 1).getSendStatus() == 1);
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
    }


    @Test
    public void aDraftComesBackWhenTheChatOpensAgainUntilItIsSent() throws Exception {
        FriendChatMessageActivity chat = host.openChat(friend.uid);
        ((EditText) chat.findViewById(R.id.et_content)).setText("later");
        // Reopening before sending must put the typed draft back.
        FriendChatMessageActivity again = reopen(chat);
        assertEquals("later", draft(again));
        again.findViewById(R.id.tv_send).performClick();
        // Sending empties the field, and a further reopen must not bring the draft back.
        host.await(() -> draft(again).isEmpty());
        assertEquals("", draft(reopen(again)));
    }

    @Test
    public void messageToAFriendWhoBlacklistedMeIsMarkedRefused() throws Exception {
        JsonObject black = new JsonObject();
        black.addProperty("userId", friend.uid);
        black.addProperty("blackUserId", me.uid);
        ImPeer.api(1008, 2, 29, black.toString());
        FriendChatMessageActivity chat = host.openChat(friend.uid);
        send(chat, "are you there");

        host.await(() -> messages().stream().anyMatch(m -> m.getSendStatus() == 3));
        host.await(() -> Host.texts(chat).contains("消息已发出，但被对方拒收了"));
    }

    @Test
    public void deletingAMessageRemovesItFromTheChatAndTheStore() throws Exception {
        friend.message(me.uid, 0, "first");
        friend.message(me.uid, 0, "second");
        FriendChatMessageActivity chat = host.openChat(friend.uid);
        // Both received messages must be in the store before the second one is long-pressed.
        host.await(() -> messages().size() == 2);
        host.longPress(chat, "second");
        // The long press opens the message menu; 删除 picks delete and 是 confirms it.
        host.click(chat, "删除");
        host.click(chat, "是");

        host.await(() -> messages().size() == 1);
        assertFalse(Host.texts(chat).contains("second"));
        // Reading the store again with the chat as context shows that the delete reached storage,
        // not only the list on screen.
        assertEquals(1, imc().getMessagesProvider().getMessages(chat, friend.uid).getDataList().size());
    }

    @Test
    public void revokingASentMessageTakesItAwayOnBothSides() throws Exception {
        FriendChatMessageActivity chat = host.openChat(friend.uid);
        send(chat, "oops");
        // The friend's copy of the sent message provides the fp that the revoke has to refer to.
        JsonObject sent = friend.expect(2, 3);
        host.await(() -> messages().size() == 1 && messages().get(0).getSendStatus() == 1);
        host.longPress(chat, "oops");
        host.click(chat, "撤回");

        // The revoke reaches the friend with ty 91, and its m carries the fp of the original
        // message.
        JsonObject revoke = friend.expectData(3);
        assertEquals(91, revoke.get("ty").getAsInt());
        assertTrue(revoke.get("m").getAsString().contains(sent.get("fp").getAsString()));
        host.await(() -> !Host.texts(chat).contains("oops"));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        friend.message(me.uid, 0, "copy me");
        FriendChatMessageActivity chat = host.openChat(friend.uid);
        host.longPress(chat, "copy me");
        host.click(chat, "复制");

        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold exactly the message text.
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void chatSettingsMutePinAndClear() throws Exception {
        friend.message(me.uid, 0, "keep?");
        FriendChatMessageActivity chat = host.openChat(friend.uid);
        chat.findViewById(R.id.iv_top_more).performClick();
        Activity info = host.reach(ChatInfoActivity.class);

        info.findViewById(R.id.tv_message_no_disturbing).performClick();
        // Muting takes effect at once and is read back from preferences for this friend's uid.
        assertFalse(SPManageKt.isChatMsgToneOpen(friend.uid));
        info.findViewById(R.id.tv_top_chat).performClick();
        // Pinning is applied asynchronously, so the test waits for the alarms provider to report
        // the chat as always on top.
        host.await(() -> imc().getAlarmsProvider().isAlwaysTop4Single(friend.uid));
        info.findViewById(R.id.tv_clear_chat_record).performClick();
        // Clearing asks for confirmation; 清空 confirms it, after which the store for this friend
        // must be empty.
        host.click(info, "清空");
        host.await(() -> messages().isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    private void send(FriendChatMessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        // follow runs what the send click started before the caller checks anything.
        chat.findViewById(R.id.tv_send).performClick();
        host.follow();
    }

    /** Leaves the chat (it pauses and closes) and opens it again, past the 200 ms its draft takes to come back. */
    private FriendChatMessageActivity reopen(FriendChatMessageActivity chat) {
        chat.finish();
        // The pause is driven explicitly so that the closing chat goes through onPause before the
        // new chat opens.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat);
        FriendChatMessageActivity again = host.openChat(friend.uid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return again;
    }

    private static String draft(FriendChatMessageActivity chat) {
        return ((EditText) chat.findViewById(R.id.et_content)).getText().toString();
    }

    private List<Message> messages() {
        // Read fresh from the store on each call, with the top activity as context, so awaits see
        // messages as they are added or removed.
        return imc().getMessagesProvider().getMessages(host.top(), friend.uid).getDataList();
    }

    private static IMClientManager imc() {
        return MyApplication.getInstance2().getIMClientManager();
    }

}
