/*
 * Tests multi-select delete, forwarding, and marking a lost message failed then resending it, all
 * in a friend chat. Setup registers three users and makes Me a friend of the other two. It then
 * closes Me's peer connection and saves Me as the app's login, so the launched app acts as Me
 * while Friend and Other stay connected to send and receive. Each test drives the screen through
 * Host and checks both the views and the app's message store.
 */
package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.FriendChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.ChooseChatActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Multi-select delete (J27), forwarding (J30), loss status (J25) and resending (J26) in a friend chat, the friends played by ImPeers. */
@RunWith(RobolectricTestRunner.class)
public class ChatSelectTest {
    private ImPeer me, friend, other;
    private Host host;

    @Before
    public void twoFriends() throws Exception {
        StandIn.ensureStarted();
        me = ImPeer.register(ImPeer.phone(), "Me").login();
        friend = ImPeer.register(ImPeer.phone(), "Friend").login();
        other = ImPeer.register(ImPeer.phone(), "Other").login();
        me.befriend(friend);
        me.befriend(other);
        // Me's peer session ends here; from now on the app plays Me, using the login that
        // savedInApp stores.
        me.close();
        me.savedInApp();
        host = new Host();
        host.launch();
        // Each test starts with the app on MainActivity.
        host.reach(MainActivity.class);
    }

    @After
    public void closePeers() throws Exception {
        other.close();
        friend.close();
    }

    @Test
    public void multiSelectDeletesTheTickedMessages() throws Exception {
        friend.message(me.uid, 0, "one");
        friend.message(me.uid, 0, "two");
        friend.message(me.uid, 0, "three");
        FriendChatMessageActivity chat = host.openChat(friend.uid);
        // The three messages arrive asynchronously, so wait until all are stored before working on
        // their rows.
        host.await(() -> messages().size() == 3);
        // Entering multi-select from "one" ticks it. Ticking "two" then leaves "three" as the only
        // message, which is checked below.
        host.longPress(chat, "one");
        host.click(chat, "多选");
        host.await(() -> host.row(chat, "two").findViewById(R.id.view_multi_select).getVisibility() == View.VISIBLE);
        host.row(chat, "two").findViewById(R.id.view_multi_select).performClick();
        // The delete button asks for confirmation first; follow picks up the dialog, and 确认
        // confirms it.
        chat.findViewById(R.id.iv_delete).performClick();
        host.follow();
        host.click(chat, "确认");

        host.await(() -> messages().size() == 1);
        assertEquals("three", messages().get(0).getText());
        assertFalse(Host.texts(chat).contains("one"));
        assertFalse(Host.texts(chat).contains("two"));
        // The bottom option bar is hidden again once the delete finishes.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_bottom_option).getVisibility());
    }

    @Test
    public void forwardedMessageReachesTheChosenChat() throws Exception {
        other.message(me.uid, 0, "hey");
        friend.message(me.uid, 0, "pass it on");
        // An unread total of 2 shows that both incoming messages, one in each chat, have been
        // processed.
        host.await(() -> imc().getAlarmsProvider().getTotalFlagNum() == 2);
        FriendChatMessageActivity chat = host.openChat(friend.uid);
        host.longPress(chat, "pass it on");
        host.click(chat, "转发");
        Activity choose = host.reach(ChooseChatActivity.class);
        host.row(choose, other.nickname).performClick();
        host.follow();
        choose.findViewById(R.id.tv_send).performClick();
        host.follow();

        // Other receives an IM typeu 3 (friend chat). Its body ty 14 is TYPE_BATCH_FORWARD, and m
        // carries the forwarded text.
        JsonObject body = other.expectData(3);
        assertEquals(14, body.get("ty").getAsInt());
        assertTrue(body.get("m").getAsString().contains("pass it on"));
        host.await(() -> choose.isFinishing());
        assertEquals("已发送", Host.toast());
    }

    @Test
    public void lostMessageIsMarkedFailedAndResendDeliversIt() throws Exception {
        FriendChatMessageActivity chat = host.openChat(friend.uid);
        // With drop on, the server discards client packets. The finally block turns it off even if
        // the wait fails; otherwise later steps would lose packets too.
        drop(true);
        try {
            ((EditText) chat.findViewById(R.id.et_content)).setText("lost one");
            chat.findViewById(R.id.tv_send).performClick();
            // The longer 25 s wait gives the send time to give up and set status 2 (failed).
            host.await(25_000, () -> messages().size() == 1 && messages().get(0).getSendStatus() == 2);
        } finally {
            drop(false);
        }
        host.await(() -> host.row(chat, "lost one").findViewById(R.id.mv_chat_send_failure).getVisibility() == View.VISIBLE);
        // Tapping the failure mark opens a confirmation dialog, and 确定 resends the message.
        host.row(chat, "lost one").findViewById(R.id.mv_chat_send_failure).performClick();
        host.follow();
        host.click(chat, "确定");

        JsonObject body = friend.expectData(3);
        assertEquals("lost one", body.get("m").getAsString());
        // The resent message stays a single row, and its status changes to 1.
        host.await(() -> messages().size() == 1 && messages().get(0).getSendStatus() == 1);
    }

    // ------------------------------------------------------------------ helpers

    /** Makes the stand-in server's IM socket lose (or stop losing) the packets clients send. */
    private static void drop(boolean on) throws Exception {
        // The server replies with the new setting, so the assertion shows the switch took effect.
        assertEquals(String.valueOf(on), ImPeer.http("POST", "https://im.example:8080/test/drop?on=" + on, null));
    }

    private List<Message> messages() {
        // Reads the friend chat's stored messages, using the top activity as the context.
        return imc().getMessagesProvider().getMessages(host.top(), friend.uid).getDataList();
    }

    private static IMClientManager imc() {
        return MyApplication.getInstance2().getIMClientManager();
    }

}
