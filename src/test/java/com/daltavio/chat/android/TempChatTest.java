package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.alarm.ChatListFragment;
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.TempChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The temporary chat with a non-friend: J39 to J42, the stranger played by a ChatPeer. */
@RunWith(RobolectricTestRunner.class)
public class TempChatTest {
    private static int next = 0;
    private ChatPeer me, stranger;
    private Host host;

    @Before
    public void meAndAStranger() throws Exception {
        StandIn.ensureStarted();
        int base = (int) (System.nanoTime() % 10000);
        me = ChatPeer.register(String.format("1372%03d%04d", next++, base));
        stranger = ChatPeer.register(String.format("1373%03d%04d", next++, base));
        stranger.connect();
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(me.uid, me.token));
        host = new Host();
        host.launch();
        reach(MainActivity.class);
    }

    @After
    public void closePeers() throws Exception {
        stranger.close();
        me.close();
    }

    @Test
    public void textToAStrangerGoesAsATempMessageAndIsKept() throws Exception {
        TempChatMessageActivity chat = openChat();
        assertEquals(stranger.nickname, ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_content)).setText("hello stranger");
        chat.findViewById(R.id.tv_send).performClick();

        JsonObject got = stranger.next(43);
        JsonObject body = JsonParser.parseString(got.get("dataContent").getAsString()).getAsJsonObject();
        assertEquals("hello stranger", body.get("m").getAsString());
        assertEquals(me.uid, body.get("f").getAsString());
        await(() -> messages().size() == 1 && messages().get(0).getSendStatus() == 1);
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        assertTrue(Host.texts(chat).contains("hello stranger"));
    }

    @Test
    public void strangersMessageIsStoredCountedAndShownWhenTheChatOpens() throws Exception {
        JsonObject body = stranger.body(0, me.uid, "hi, we met");
        body.addProperty("nickName", stranger.nickname);
        stranger.send("0", 42, body.toString());
        await(() -> imc().getAlarmsProvider().getTotalFlagNum() == 1);

        TempChatMessageActivity chat = openChat();
        await(() -> Host.texts(chat).contains("hi, we met"));
        assertEquals(0, imc().getAlarmsProvider().getTotalFlagNum());
    }

    @Test
    public void callGateLeadsToAFriendRequestAndOnceAcceptedTempMessagesAreRefused() throws Exception {
        TempChatMessageActivity chat = openChat();
        chat.findViewById(R.id.iv_more).performClick();
        host.follow();
        chat.findViewById(R.id.ll_video).performClick();
        host.follow();
        click(chat, "确认");
        View add = chat.findViewById(R.id.bt_add);
        ((EditText) ((View) add.getParent()).findViewById(R.id.et_content)).setText("add me");
        add.performClick();
        host.follow();

        JsonObject req = JsonParser.parseString(stranger.next(7).get("dataContent").getAsString()).getAsJsonObject();
        assertEquals(me.uid, req.get("user_uid").getAsString());
        assertEquals("add me", req.get("ex1").getAsString());

        JsonObject ok = new JsonObject();
        ok.addProperty("localUserUid", stranger.uid);
        ok.addProperty("srcUserUid", me.uid);
        stranger.send("0", 8, ok.toString());
        await(() -> imc().getFriendsListProvider().isUserInRoster2(stranger.uid));
        ((EditText) chat.findViewById(R.id.et_content)).setText("still temp?");
        chat.findViewById(R.id.tv_send).performClick();
        host.follow();
        assertEquals(stranger.nickname + "已经是你的好友，请在好友聊天中发送消息", toast());
        assertTrue(messages().isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    private TempChatMessageActivity openChat() {
        ChatListFragment.Companion.gotoChattingActivity(host.top(), stranger.uid, stranger.nickname, null);
        return (TempChatMessageActivity) reach(TempChatMessageActivity.class);
    }

    /** Clicks the visible view that shows the text (on the activity's window, popups included). */
    private void click(Activity activity, String text) {
        await(() -> find(activity.getWindow().getDecorView(), text) != null);
        find(activity.getWindow().getDecorView(), text).performClick();
        host.follow();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private List<Message> messages() {
        return imc().getMessagesProvider().getMessages(host.top(), stranger.uid).getDataList();
    }

    private static IMClientManager imc() {
        return MyApplication.getInstance2().getIMClientManager();
    }

    /** Runs the app until the condition holds (at most 10 s). */
    private void await(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < until);
            host.follow();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the app until an activity of that type is on top (at most 15 s). */
    private Activity reach(Class<? extends Activity> type) {
        long until = System.currentTimeMillis() + 15_000;
        Activity top = host.follow();
        while (!type.isInstance(top) && System.currentTimeMillis() < until) {
            top = host.follow();
        }
        assertTrue("expected " + type.getSimpleName() + ", on " + top, type.isInstance(top));
        return top;
    }
}
