package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.alarm.ChatListFragment;
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.TempChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageMergeForwardingModel;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.ChooseChatActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The temporary chat with a non-friend: J39 to J42, the stranger played by an ImPeer. */
@RunWith(RobolectricTestRunner.class)
public class TempChatTest {
    /**
     * me is only registered and stored in the app; stranger is logged in and stays connected until
     * closePeers.
     */
    private ImPeer me, stranger;
    private Host host;

    @Before
    public void meAndAStranger() throws Exception {
        StandIn.ensureStarted();
        me = ImPeer.register(ImPeer.phone(), "Me");
        stranger = ImPeer.register(ImPeer.phone(), "Stranger").login();
        me.savedInApp();
        host = new Host();
        host.launch();
        host.reach(MainActivity.class);
    }

    @After
    public void closePeers() throws Exception {
        stranger.close();
    }

    @Test
    public void textToAStrangerGoesAsATempMessageAndIsKept() throws Exception {
        TempChatMessageActivity chat = openChat();
        assertEquals(stranger.nickname, ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_content)).setText("hello stranger");
        chat.findViewById(R.id.tv_send).performClick();

        // The text arrives JSON-encoded as a string inside dataContent, hence the second parse.
        JsonObject got = stranger.expect(2, 43);
        JsonObject body = JsonParser.parseString(got.get("dataContent").getAsString()).getAsJsonObject();
        assertEquals("hello stranger", body.get("m").getAsString());
        assertEquals(me.uid, body.get("f").getAsString());
        // Sending is taken as finished once exactly one message is stored and its send status is
        // 1; only then is the input expected to be empty.
        host.await(() -> messages().size() == 1 && messages().get(0).getSendStatus() == 1);
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        assertTrue(Host.texts(chat).contains("hello stranger"));
    }

    @Test
    public void strangersMessageIsStoredCountedAndShownWhenTheChatOpens() throws Exception {
        // Arrives while no chat is open, so the unread total must rise to 1, and opening the chat
        // must show it and bring the total back to 0.
        stranger.tempMessage(me.uid, "hi, we met");
        host.await(() -> imc().getAlarmsProvider().getTotalFlagNum() == 1);

        TempChatMessageActivity chat = openChat();
        host.await(() -> Host.texts(chat).contains("hi, we met"));
        assertEquals(0, imc().getAlarmsProvider().getTotalFlagNum());
    }

    @Test
    public void callGateLeadsToAFriendRequestAndOnceAcceptedTempMessagesAreRefused() throws Exception {
        TempChatMessageActivity chat = openChat();
        // More menu, then the video call, then the confirm dialog: for a stranger the call leads
        // to a friend request form with a message field and the bt_add button.
        chat.findViewById(R.id.iv_more).performClick();
        host.follow();
        chat.findViewById(R.id.ll_video).performClick();
        host.follow();
        host.click(chat, "确认");
        // The request's message field is found through the add button's parent, since the chat's
        // own input uses the same et_content id.
        View add = chat.findViewById(R.id.bt_add);
        ((EditText) ((View) add.getParent()).findViewById(R.id.et_content)).setText("add me");
        add.performClick();
        host.follow();

        // The request reaches the stranger as data 7 with the requester's uid and the message in
        // ex1.
        JsonObject req = stranger.expectData(7);
        assertEquals(me.uid, req.get("user_uid").getAsString());
        assertEquals("add me", req.get("ex1").getAsString());

        // The stranger replies with data 8 naming itself as local user and the requester as
        // source; the app must then list it in the roster.
        JsonObject ok = new JsonObject();
        ok.addProperty("localUserUid", stranger.uid);
        ok.addProperty("srcUserUid", me.uid);
        stranger.data(8, "0", ok.toString());
        host.await(() -> imc().getFriendsListProvider().isUserInRoster2(stranger.uid));
        ((EditText) chat.findViewById(R.id.et_content)).setText("still temp?");
        // Once they are friends, a temp message is refused before sending: a toast points to the
        // friend chat and nothing is stored.
        chat.findViewById(R.id.tv_send).performClick();
        host.follow();
        assertEquals(stranger.nickname + "已经是你的好友，请在好友聊天中发送消息", Host.toast());
        assertTrue(messages().isEmpty());
    }

    /** J30 to a stranger: a merged forward reaches them as the one record (ty 13) that is kept here. */
    @Test
    public void mergedForwardReachesTheStrangerAsTheRecordKeptHere() throws Exception {
        stranger.tempMessage(me.uid, "pass it on");
        TempChatMessageActivity chat = openChat();
        host.longPress(chat, "pass it on");
        // 多选 turns on multi-select; the forward icon then offers 合并转发, which sends the selection
        // merged into one record.
        host.click(chat, "多选");
        chat.findViewById(R.id.iv_forwarding).performClick();
        host.follow();
        host.click(chat, "合并转发");
        Activity choose = host.reach(ChooseChatActivity.class);
        host.row(choose, stranger.nickname).performClick();
        host.follow();
        choose.findViewById(R.id.tv_send).performClick();
        host.follow();

        JsonObject body = JsonParser.parseString(stranger.expect(2, 43).get("dataContent").getAsString()).getAsJsonObject();
        assertEquals(13, body.get("ty").getAsInt());
        host.await(() -> messages().get(messages().size() - 1).getMsgType() == 13);
    }

    /** A stranger's one-by-one forward (ty 14): each message is kept under its own fingerprint, as its sender keeps it. */
    @Test
    public void strangersOneByOneForwardKeepsEachMessagesFingerprint() throws Exception {
        // Builds the record as a sender would, two messages with known fingerprints, then sends it
        // as kind 14 JSON.
        List<Message> record = new ArrayList<>();
        for (String text : new String[]{"first", "second"}) {
            Message m = new Message(stranger.uid, stranger.nickname, System.currentTimeMillis(), text, 0);
            m.setFingerPrintOfProtocol("fp-" + text);
            record.add(m);
        }
        stranger.tempMessage(me.uid, 14, GsonUtils.toJson(new MessageMergeForwardingModel(stranger.nickname, record)));

        // Two stored messages, not one, mean the record was split on arrival, and each keeps the
        // sender's fingerprint in order.
        host.await(() -> messages().size() == 2);
        assertEquals("fp-first", messages().get(0).getFingerPrintOfProtocol());
        assertEquals("fp-second", messages().get(1).getFingerPrintOfProtocol());
    }

    // ------------------------------------------------------------------ helpers

    private TempChatMessageActivity openChat() {
        // Starts the chat from whatever activity is on top; for this non-friend it must open
        // TempChatMessageActivity.
        ChatListFragment.Companion.gotoChattingActivity(host.top(), stranger.uid, stranger.nickname, null);
        return (TempChatMessageActivity) host.reach(TempChatMessageActivity.class);
    }

    private List<Message> messages() {
        return imc().getMessagesProvider().getMessages(host.top(), stranger.uid).getDataList();
    }

    private static IMClientManager imc() {
        return MyApplication.getInstance2().getIMClientManager();
    }

}
