package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.alarm.ChatListFragment;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.FriendChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.ChooseChatActivity;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Multi-select delete (J27), forwarding (J30), loss status (J25) and resending (J26) in a friend chat, the friends played by ChatPeers. */
@RunWith(RobolectricTestRunner.class)
public class ChatSelectTest {
    private static int next = 0;
    private ChatPeer me, friend, other;
    private Host host;

    @Before
    public void twoFriends() throws Exception {
        StandIn.ensureStarted();
        int base = (int) (System.nanoTime() % 10000);
        me = ChatPeer.register(String.format("1374%03d%04d", next++, base));
        friend = ChatPeer.register(String.format("1375%03d%04d", next++, (base + 1) % 10000));
        other = ChatPeer.register(String.format("1376%03d%04d", next++, (base + 2) % 10000));
        ChatPeer.befriend(me, friend);
        ChatPeer.befriend(me, other);
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(me.uid, me.token));
        host = new Host();
        host.launch();
        reach(MainActivity.class);
    }

    @After
    public void closePeers() throws Exception {
        other.close();
        friend.close();
        me.close();
    }

    @Test
    public void multiSelectDeletesTheTickedMessages() throws Exception {
        friend.sendChat(me.uid, 0, "one");
        friend.sendChat(me.uid, 0, "two");
        friend.sendChat(me.uid, 0, "three");
        FriendChatMessageActivity chat = openChat();
        await(() -> messages().size() == 3);
        longPress(chat, "one");
        click(chat, "多选");
        await(() -> row(chat, "two").findViewById(R.id.view_multi_select).getVisibility() == View.VISIBLE);
        row(chat, "two").findViewById(R.id.view_multi_select).performClick();
        chat.findViewById(R.id.iv_delete).performClick();
        host.follow();
        click(chat, "确认");

        await(() -> messages().size() == 1);
        assertEquals("three", messages().get(0).getText());
        assertFalse(Host.texts(chat).contains("one"));
        assertFalse(Host.texts(chat).contains("two"));
        assertEquals(View.GONE, chat.findViewById(R.id.ll_bottom_option).getVisibility());
    }

    @Test
    public void forwardedMessageReachesTheChosenChat() throws Exception {
        other.sendChat(me.uid, 0, "hey");
        friend.sendChat(me.uid, 0, "pass it on");
        await(() -> imc().getAlarmsProvider().getTotalFlagNum() == 2);
        FriendChatMessageActivity chat = openChat();
        longPress(chat, "pass it on");
        click(chat, "转发");
        Activity choose = reach(ChooseChatActivity.class);
        row(choose, other.nickname).performClick();
        host.follow();
        choose.findViewById(R.id.tv_send).performClick();
        host.follow();

        JsonObject body = JsonParser.parseString(other.next(3).get("dataContent").getAsString()).getAsJsonObject();
        assertEquals(14, body.get("ty").getAsInt());
        assertTrue(body.get("m").getAsString().contains("pass it on"));
        await(() -> choose.isFinishing());
        assertEquals("已发送", toast());
    }

    @Test
    public void lostMessageIsMarkedFailedAndResendDeliversIt() throws Exception {
        FriendChatMessageActivity chat = openChat();
        drop(true);
        try {
            ((EditText) chat.findViewById(R.id.et_content)).setText("lost one");
            chat.findViewById(R.id.tv_send).performClick();
            await(25_000, () -> messages().size() == 1 && messages().get(0).getSendStatus() == 2);
        } finally {
            drop(false);
        }
        await(() -> row(chat, "lost one").findViewById(R.id.mv_chat_send_failure).getVisibility() == View.VISIBLE);
        row(chat, "lost one").findViewById(R.id.mv_chat_send_failure).performClick();
        host.follow();
        click(chat, "确定");

        JsonObject body = JsonParser.parseString(friend.next(3).get("dataContent").getAsString()).getAsJsonObject();
        assertEquals("lost one", body.get("m").getAsString());
        await(() -> messages().size() == 1 && messages().get(0).getSendStatus() == 1);
    }

    // ------------------------------------------------------------------ helpers

    /** Makes the stand-in server's IM socket lose (or stop losing) the packets clients send. */
    private static void drop(boolean on) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://im.example:8080/test/drop?on=" + on).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private FriendChatMessageActivity openChat() {
        ChatListFragment.Companion.gotoChattingActivity(host.top(), friend.uid, null, null);
        return (FriendChatMessageActivity) reach(FriendChatMessageActivity.class);
    }

    /** The list row (a RecyclerView child) that shows the text. */
    private View row(Activity activity, String text) {
        await(() -> find(activity.getWindow().getDecorView(), text) != null);
        View v = find(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Long-presses the bubble that shows the text. */
    private void longPress(Activity activity, String text) {
        await(() -> find(activity.getWindow().getDecorView(), text) != null);
        View v = find(activity.getWindow().getDecorView(), text);
        while (v.getId() != R.id.mv_chat_content_main_layout) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        host.follow();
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
        return org.robolectric.shadows.ShadowToast.getLatestToast() == null ? null
                : ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private List<Message> messages() {
        return imc().getMessagesProvider().getMessages(host.top(), friend.uid).getDataList();
    }

    private static IMClientManager imc() {
        return MyApplication.getInstance2().getIMClientManager();
    }

    /** Runs the app until the condition holds (at most 10 s). */
    private void await(BooleanSupplier condition) {
        await(10_000, condition);
    }

    private void await(long millis, BooleanSupplier condition) {
        long until = System.currentTimeMillis() + millis;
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
