package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.FriendInfoActivity;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Contacts and friends (issue 8, J51-J68): the app's user against the stand-in server, others played by FriendsPeer. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private static int next = (int) (System.currentTimeMillis() % 100000);
    private final List<FriendsPeer> peers = new ArrayList<>();
    private Host host;

    @Before
    public void agreed() {
        StandIn.ensureStarted();
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
    }

    @After
    public void offline() throws Exception {
        for (FriendsPeer p : peers)
            p.close();
    }

    @Test
    public void findAUserByIdSeeTheProfileAndSendAFriendRequest() throws Exception {
        FriendsPeer other = peer().online();
        Activity main = loggedIn(peer());
        fragmentView(main, "ChatListFragment").findViewById(R.id.iv_add_friends).performClick();
        Activity add = host.follow();
        ((EditText) add.findViewById(R.id.et_input)).setText(other.uid);
        add.findViewById(R.id.tv_search).performClick();

        Activity profile = host.follow();
        assertTrue(profile instanceof FriendInfoActivity);
        assertEquals("畅聊ID：" + other.uid, text(profile, R.id.tv_id));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.bt_add).getVisibility());
        profile.findViewById(R.id.bt_add).performClick();
        host.follow();
        View dialog = popup(profile);
        ((EditText) dialog.findViewById(R.id.et_content)).setText("我是同事");
        dialog.findViewById(R.id.bt_add).performClick();
        host.follow();

        JsonObject request = JsonParser.parseString(other.await(7)).getAsJsonObject();
        assertEquals("我是同事", request.get("ex1").getAsString());
    }


    @Test
    public void aReceivedRequestIsListedAcceptedAndBothSidesBecomeFriends() throws Exception {
        FriendsPeer me = peer(), other = peer().online();
        Activity main = loggedIn(me);
        other.send(5, "0", "{\"localUserUid\":\"" + other.uid + "\",\"friendUserUid\":\"" + me.uid + "\",\"desc\":\"加个好友\"}");
        host.follow();
        pause(1500);
        host.follow();
        assertEquals(1, MyApplication.getInstance2().getIMClientManager().getFriendsReqProvider().getUnreadCount());

        fragmentView(main, "MineFragment").findViewById(R.id.tv_new_friend).performClick();
        Activity list = host.follow();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        layout(rows);
        assertTrue(Host.texts(list).contains("加个好友"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity process = host.follow();
        process.findViewById(R.id.tv_accept).performClick();
        host.follow();

        JsonObject added = JsonParser.parseString(other.await(10)).getAsJsonObject();
        assertEquals(me.uid, added.get("user_uid").getAsString());
        pause(1000);
        host.follow();
        assertTrue(MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().isUserInRoster2(other.uid));
    }

    @Test
    public void blacklistingShowsInMyBlacklistAndDeletingAFriendTellsThem() throws Exception {
        FriendsPeer me = peer(), other = peer().online();
        befriend(me, other);
        Activity main = loggedIn(me);
        QueryFriendInfo.gotoWatchUserInfo(main, other.uid, null);
        Activity profile = host.follow();
        assertEquals(View.GONE, profile.findViewById(R.id.bt_add).getVisibility());
        profile.findViewById(R.id.top_bar_right_image).performClick();
        Activity settings = host.follow();
        settings.findViewById(R.id.tv_add_black_list).performClick();
        popup(settings).findViewById(R.id.tv_confirm).performClick();
        host.follow();
        pause(500);
        host.follow();
        assertEquals("1", FriendsPeer.api(1008, 2, 32, "{\"userId\":\"" + me.uid + "\",\"blackUserId\":\"" + other.uid + "\"}").get("data").getAsString());

        settings.findViewById(R.id.tv_delete_friend).performClick();
        popup(settings).findViewById(R.id.tv_confirm).performClick();
        host.follow();
        assertEquals(me.uid, JsonParser.parseString(other.await(103)).getAsJsonObject().get("fromUserId").getAsString());
        assertTrue(!MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().isUserInRoster2(other.uid));
    }

    // ------------------------------------------------------------------ helpers

    /** A new user on the stand-in server, closed after the test. */
    private FriendsPeer peer() throws Exception {
        FriendsPeer p = FriendsPeer.login("139" + String.format("%08d", next++ * 97 % 100000000));
        peers.add(p);
        return p;
    }

    /** Makes two users friends on the server: a request from b, accepted by a. */
    private static void befriend(FriendsPeer a, FriendsPeer b) throws Exception {
        b.send(5, "0", "{\"localUserUid\":\"" + b.uid + "\",\"friendUserUid\":\"" + a.uid + "\",\"desc\":\"\"}");
        try (FriendsPeer accepter = FriendsPeer.again(a).online()) {
            accepter.send(8, "0", "{\"localUserUid\":\"" + a.uid + "\",\"srcUserUid\":\"" + b.uid + "\"}");
            accepter.await(10);
        }
        b.await(10);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    private static void pause(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }

    /** Starts the app as the user (saved login, auto-login), up to MainActivity. */
    private Activity loggedIn(FriendsPeer me) {
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(me.uid, me.token));
        host = new Host();
        return host.launch();
    }

    private static View fragmentView(Activity main, String simpleName) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f.getClass().getSimpleName().equals(simpleName))
                return f.getView();
        throw new AssertionError("no " + simpleName + " on " + main);
    }

    /** The popup shown last over the activity's content. */
    private static View popup(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        assertTrue("no popup on " + activity, last instanceof BasePopupView);
        return last;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
