/*
 * Robolectric tests of the Mine tab's contact screens and of friend presence. Each test registers
 * users as ImPeer sessions through peer and sets up friendships or invite bindings through them or
 * through ImPeer.api. Where the user the app will run as had logged in, leave ends that session
 * first; mine then saves that user's login and launches the app to MainActivity on the Mine tab.
 * Results are read from rendered texts via Host.texts, or by polling the app's roster entry and
 * message store with host.await. After each test the static IM SDK is released and the remaining
 * peers are closed.
 */
package com.daltavio.chat.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.contact.MineFriendActivity;
import com.daltavio.chat.android.rainbowchat.logic.contact.MineTeamActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.FriendInfoActivity;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.mobileimsdk.android.core.LocalSocketProvider;
import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J66 my friends A–Z, J67 my team (who bound my invite code), J68 the friends' presence and the catch-up of a friend's offline messages. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * JUnit 4 builds a new test instance per test method, so each test gets its own Host and
     * launch state does not carry over.
     */
    private final Host host = new Host();
    /**
     * Holds each peer made by peer(); offline closes what is left here, and leave takes out the
     * ones it has already closed.
     */
    private final List<ImPeer> peers = new ArrayList<>();

    @Before
    public void agreed() {
        StandIn.ensureStarted();
        // Clearing shared preferences drops any saved login left by an earlier test; the agreement
        // flag is put back after the clear so it is set at launch.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
    }

    /** The IM SDK is static: a new process would start without the reconnecting link a test left. */
    @After
    public void offline() throws Exception {
        ClientCoreSDK.getInstance().release();
        for (ImPeer p : peers)
            p.close();
    }

    /** The peer's IM session ends before the app starts (the app logs in as that user). */
    private void leave(ImPeer p) throws Exception {
        p.close();
        // Taken off the list so offline does not close the same peer a second time.
        peers.remove(p);
    }

    private ImPeer peer(String nickname) throws Exception {
        // The peer is kept in peers so it is closed after the test even if an assertion fails.
        ImPeer p = ImPeer.register(ImPeer.phone(), nickname);
        peers.add(p);
        return p;
    }

    /** The app started logged in as the user, on the Mine tab. */
    private Activity mine(ImPeer me) {
        // Saving uid and token before launch makes the app start already logged in as me.
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(me.uid, me.token));
        host.launch();
        Activity main = host.reach(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        host.follow();
        return main;
    }

    /**
     * Checks by first index that each wanted text is present and comes no later than the next. For
     * wanted (A, 阿明, B) and texts [A, 阿明, B] every step passes. If B were missing, indexOf gives
     * -1, the previous index is greater, and the result is false. With a single wanted text the
     * loop never runs and the result is true.
     */
    private static boolean inOrder(List<String> texts, String... wanted) {
        for (int i = 1; i < wanted.length; i++)
            if (texts.indexOf(wanted[i - 1]) < 0 || texts.indexOf(wanted[i - 1]) > texts.indexOf(wanted[i]))
                return false;
        return true;
    }

    @Test
    public void friendsAreListedByLetterAndOpenTheirProfile() throws Exception {
        // me is logged in only while the friendships are made; leave then ends that session before
        // the app logs in as the same user.
        ImPeer me = peer("我自己").login();
        for (String name : new String[]{"张三", "Bob", "阿明"})
            me.befriend(peer(name));
        leave(me);
        mine(me).findViewById(R.id.tv_mine_friend).performClick();
        Activity friends = host.reach(MineFriendActivity.class);
        // Waiting for the 张三 row first makes sure the list has loaded before its texts are
        // collected.
        host.row(friends, "张三");
        List<String> texts = Host.texts(friends);
        // Each name must follow its letter header: 阿明 under A, Bob under B, 张三 under Z.
        assertTrue(texts.toString(), inOrder(texts, "A", "阿明", "B", "Bob", "Z", "张三"));

        host.row(friends, "Bob").performClick();
        assertTrue(Host.texts(host.reach(FriendInfoActivity.class)).contains("Bob"));
    }

    @Test
    public void myTeamListsWhoBoundMyInviteCode() throws Exception {
        ImPeer me = peer("团长");
        for (String name : new String[]{"周队员", "安队员"})
            ImPeer.api(1008, 1, 28, "{\"userId\":\"" + peer(name).uid + "\",\"inviteCode\":\"" + me.uid + "\"}");
        peer("路人");
        mine(me).findViewById(R.id.tv_mine_team).performClick();
        Activity team = host.reach(MineTeamActivity.class);
        host.row(team, "周队员");
        List<String> texts = Host.texts(team);
        // 安队员 is expected ahead of 周队员, although 周队员 was bound first.
        assertTrue(texts.toString(), inOrder(texts, "安队员", "周队员"));
        assertFalse(texts.contains("路人"));
    }

    @Test
    public void friendGoesOnlineAndOfflineAndAllOfflineWhenTheLinkDrops() throws Exception {
        ImPeer me = peer("看状态的人").login();
        ImPeer friend = peer("时在时不在");
        me.befriend(friend);
        leave(me);
        mine(me);
        // The entry is fetched once and the awaits below poll this same object, so the app has to
        // update it in place for the flag changes to be seen.
        RosterElementEntity entry = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(friend.uid);
        assertFalse(entry.isOnline());

        friend.login();
        host.await(entry::isOnline);
        friend.close();
        host.await(() -> !entry.isOnline());

        friend.login();
        host.await(entry::isOnline);
        // Closing the app's own IM socket through the private localSocket field drops my link
        // while the friend is still online, yet the friend's entry must turn offline.
        Field socket = LocalSocketProvider.class.getDeclaredField("localSocket");
        socket.setAccessible(true);
        ((Socket) socket.get(LocalSocketProvider.getInstance())).close();
        host.await(() -> !entry.isOnline());
    }

    @Test
    public void friendComingOnlineBringsItsMessagesKeptOfflineWhileMineWereLost() throws Exception {
        ImPeer me = peer("丢了消息的人").login();
        ImPeer friend = peer("又上线的人");
        me.befriend(friend);
        leave(me);
        mine(me);
        RosterElementEntity entry = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(friend.uid);
        friend.login();
        host.await(entry::isOnline);

        // While lossy is on, the friend's message is expected to be kept offline, as counted by
        // keptOffline, and the wait gets 25 000 ms; finally turns lossy off even when the wait
        // fails.
        me.lossy(true);
        try {
            friend.message(me.uid, 0, "你没收到的那句");
            host.await(25_000, () -> me.keptOffline() == 1);
        } finally {
            me.lossy(false);
        }
        // The friend goes offline and comes back online; only then must the kept message appear in
        // the app's store for that friend.
        friend.close();
        host.await(() -> !entry.isOnline());
        friend.login();
        host.await(() -> MyApplication.getInstance2().getIMClientManager().getMessagesProvider().getMessages(host.top(), friend.uid).getDataList()
                .stream().anyMatch(m -> "你没收到的那句".equals(m.getText())));
    }
}
