/*
 * Robolectric tests of finding, requesting, accepting, blacklisting, remarking, reporting and
 * deleting friends. Each test registers users through peer, usually logs one of them in to play
 * the other side, and starts the app as another user with loggedIn. The screens are driven by
 * clicking views and calling host.follow. Popups are taken as the last child of the activity's
 * content view, fragment views are found by class simple name, and RecyclerViews are measured by
 * hand at 720×1280 so their rows exist. Results are checked in what the other peer receives, in
 * ImPeer.api answers, in toasts and in the app's friend providers.
 */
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
import com.blankj.utilcode.util.Utils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.FriendInfoActivity;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Contacts and friends (J51-J68): the app's user against the stand-in server, others played by ImPeer. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private final List<ImPeer> peers = new ArrayList<>();
    /**
     * Created anew by loggedIn, so it stays null until a test calls that.
     */
    private Host host;

    @Before
    public void agreed() {
        StandIn.ensureStarted();
        // the utilities' activity list follows this test's application, as their start-up provider does in a new process
        Utils.init(RuntimeEnvironment.getApplication());
        // Clearing drops any saved login from an earlier test; the agreement flag is set again
        // afterwards.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
    }

    @After
    public void offline() throws Exception {
        // Closes each peer registered through peer(), whether or not it logged in.
        for (ImPeer p : peers)
            p.close();
    }

    @Test
    public void findAUserByIdSeeTheProfileAndSendAFriendRequest() throws Exception {
        // other is logged in so that it can receive the friend request.
        ImPeer other = peer().login();
        Activity main = loggedIn(peer());
        // The add-friends button is in the chat list fragment's view, which is found by the
        // fragment's simple class name.
        fragmentView(main, "ChatListFragment").findViewById(R.id.iv_add_friends).performClick();
        Activity add = host.follow();
        ((EditText) add.findViewById(R.id.et_input)).setText(other.uid);
        add.findViewById(R.id.tv_search).performClick();

        Activity profile = host.follow();
        assertTrue(profile instanceof FriendInfoActivity);
        // The profile shows the found user's id after the fixed label text.
        assertEquals("畅聊ID：" + other.uid, text(profile, R.id.tv_id));
        // The add button is visible because other is not yet a friend; for an existing friend the
        // blacklist test expects it GONE.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.bt_add).getVisibility());
        profile.findViewById(R.id.bt_add).performClick();
        host.follow();
        // The request dialog is the popup attached last over the profile's content.
        View dialog = popup(profile);
        ((EditText) dialog.findViewById(R.id.et_content)).setText("我是同事");
        dialog.findViewById(R.id.bt_add).performClick();
        host.follow();

        // The note typed in the dialog arrives at other in the ex1 field.
        JsonObject request = other.expectData(7);
        assertEquals("我是同事", request.get("ex1").getAsString());
    }


    @Test
    public void aReceivedRequestIsListedAcceptedAndBothSidesBecomeFriends() throws Exception {
        ImPeer me = peer(), other = peer().login();
        Activity main = loggedIn(me);
        // other sends the request; waiting for an unread count of 1 makes sure the app has it
        // before the list is opened.
        other.friendRequest(me.uid, "加个好友");
        host.await(() -> MyApplication.getInstance2().getIMClientManager().getFriendsReqProvider().getUnreadCount() == 1);

        fragmentView(main, "MineFragment").findViewById(R.id.tv_new_friend).performClick();
        Activity list = host.follow();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView creates no rows, and
        // findViewHolderForAdapterPosition(0) would return null.
        layout(rows);
        assertTrue(Host.texts(list).contains("加个好友"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity process = host.follow();
        process.findViewById(R.id.tv_accept).performClick();
        host.follow();

        // Accepting notifies other with my uid in user_uid, and the app's roster then holds other.
        JsonObject added = other.expectData(10);
        assertEquals(me.uid, added.get("user_uid").getAsString());
        host.await(() -> MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().isUserInRoster2(other.uid));
    }

    @Test
    public void blacklistingShowsInMyBlacklistAndDeletingAFriendTellsThem() throws Exception {
        ImPeer me = peer(), other = peer().login();
        // other adds me as a friend while online, so the profile opens as a friend's.
        other.befriend(me);
        loggedIn(me);
        Activity profile = host.openProfile(other.uid);
        assertEquals(View.GONE, profile.findViewById(R.id.bt_add).getVisibility());
        profile.findViewById(R.id.top_bar_right_image).performClick();
        Activity settings = host.follow();
        settings.findViewById(R.id.tv_add_black_list).performClick();
        // The blacklist action asks for confirmation in a popup over the settings screen.
        popup(settings).findViewById(R.id.tv_confirm).performClick();
        host.await(() -> "已加入黑名单".equals(Host.toast()));
        // The server query answers "1" for this userId and blackUserId pair once the block holds;
        // the unblock test expects "0" for the same query.
        assertEquals("1", ImPeer.api(1008, 2, 32, "{\"userId\":\"" + me.uid + "\",\"blackUserId\":\"" + other.uid + "\"}").get("data").getAsString());

        settings.findViewById(R.id.tv_delete_friend).performClick();
        popup(settings).findViewById(R.id.tv_confirm).performClick();
        host.follow();
        // Deleting sends other a notice naming me as fromUserId, and the app's roster no longer
        // holds other.
        assertEquals(me.uid, other.expectData(103).get("fromUserId").getAsString());
        assertTrue(!MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().isUserInRoster2(other.uid));
    }

    @Test
    public void aRemarkSetOnTheProfileIsKeptByTheServerAndShown() throws Exception {
        ImPeer me = peer(), other = peer().login();
        other.befriend(me);
        loggedIn(me);
        Activity profile = host.openProfile(other.uid);
        profile.findViewById(R.id.tv_set_note).performClick();
        Activity edit = host.follow();
        ((EditText) edit.findViewById(R.id.et_content)).setText(" 老同事 ");
        edit.findViewById(R.id.bt_confirm).performClick();
        // The editor must finish before the toast and the profile name are checked.
        host.await(edit::isFinishing);
        assertEquals("修改成功", Host.toast());
        assertEquals("老同事", text(profile, R.id.tv_name));
        // Reads my friend list from the server; its first entry is other, my only friend in this
        // test.
        JsonObject mine = ImPeer.api(1008, 2, 7, me.uid).get("data").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("老同事", mine.get("friendRemark").getAsString());
    }

    @Test
    public void aFriendWhoDeletesMeIsNoLongerAFriendAndTheOpenProfileSaysSo() throws Exception {
        ImPeer me = peer(), other = peer().login();
        other.befriend(me);
        loggedIn(me);
        Activity profile = host.openProfile(other.uid);
        // The deletion comes from the other side through the server API while other's profile is
        // open; the app must toast, clear the friend flag and leave the profile on top.
        ImPeer.api(1008, 5, 7, "{\"local_uid\":\"" + other.uid + "\",\"friend_uid\":\"" + me.uid + "\"}");
        host.await(() -> "对方已经不是你的好友了".equals(Host.toast()));
        assertTrue(!MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(other.uid).isFriendFlag());
        assertTrue(profile == host.top());
    }

    @Test
    public void aRequesterIsBlacklistedAndReported() throws Exception {
        ImPeer me = peer(), other = peer().login();
        Activity main = loggedIn(me);
        other.friendRequest(me.uid, "推销");
        host.await(() -> MyApplication.getInstance2().getIMClientManager().getFriendsReqProvider().getUnreadCount() == 1);
        fragmentView(main, "MineFragment").findViewById(R.id.tv_new_friend).performClick();
        Activity list = host.follow();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        layout(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity process = host.follow();
        process.findViewById(R.id.tv_add_black_list).performClick();
        host.follow();
        popup(process).findViewById(R.id.tv_confirm).performClick();
        host.await(() -> "已加入黑名单".equals(Host.toast()));
        // The server confirms the block with "1", as in the profile-based blacklist test.
        assertEquals("1", ImPeer.api(1008, 2, 32, "{\"userId\":\"" + me.uid + "\",\"blackUserId\":\"" + other.uid + "\"}").get("data").getAsString());

        process.findViewById(R.id.tv_report).performClick();
        Activity report = host.follow();
        report.findViewById(R.id.tv_report_2).performClick();
        Activity input = host.follow();
        // Submitting with no text must leave the input screen open.
        input.findViewById(R.id.bt_submit).performClick();
        host.follow();
        assertTrue(!input.isFinishing());
        ((EditText) input.findViewById(R.id.et_content)).setText("冒充客服");
        // With text entered, the submit closes both report screens and returns to the process
        // screen.
        input.findViewById(R.id.bt_submit).performClick();
        host.follow();
        assertEquals("提交成功", Host.toast());
        assertTrue(report.isFinishing() && input.isFinishing());
        assertTrue(process == host.top());
    }

    @Test
    public void myBlacklistIsPagedAndDropsWhomIUnblock() throws Exception {
        ImPeer me = peer();
        List<ImPeer> blocked = new ArrayList<>();
        // Blocks 16 users, one more than the first page shows (15), so the load-more call has to
        // fetch the 16th.
        for (int i = 0; i < 16; i++) {
            blocked.add(peer());
            ImPeer.api(1008, 2, 29, "{\"userId\":\"" + me.uid + "\",\"blackUserId\":\"" + blocked.get(i).uid + "\"}");
        }
        Activity main = loggedIn(me);
        fragmentView(main, "MineFragment").findViewById(R.id.iv_setting).performClick();
        host.follow().findViewById(R.id.tv_black_list).performClick();
        Activity list = host.follow();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        host.await(() -> rows.getAdapter().getItemCount() == 15);
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        host.await(() -> rows.getAdapter().getItemCount() == 16);

        layout(rows);
        // Row 0 is expected to be the first user blocked; its profile shows the blacklist tip.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity profile = host.follow();
        host.await(() -> profile.findViewById(R.id.tv_black_list_tip).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.top_bar_right_image).performClick();
        // The same blacklist item now lifts the block, so the list shrinks back to 15 and the
        // server answers "0" for that pair.
        host.follow().findViewById(R.id.tv_add_black_list).performClick();
        host.await(() -> rows.getAdapter().getItemCount() == 15);
        assertEquals("0", ImPeer.api(1008, 2, 32, "{\"userId\":\"" + me.uid + "\",\"blackUserId\":\"" + blocked.get(0).uid + "\"}").get("data").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    /** A new user on the stand-in server, closed after the test. */
    private ImPeer peer() throws Exception {
        // Registers with a null nickname; the peer is kept in peers so offline closes it.
        ImPeer p = ImPeer.register(ImPeer.phone(), null);
        peers.add(p);
        return p;
    }

    private static void layout(View view) {
        // Exact 720×1280 specs give the list a fixed size, so that rows can be created for it.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** Starts the app as the user (saved login, auto-login), up to MainActivity. */
    private Activity loggedIn(ImPeer me) {
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(me.uid, me.token));
        host = new Host();
        // A new Host for each login, so this screen stack does not mix with an earlier launch.
        return host.launch();
    }

    private static View fragmentView(Activity main, String simpleName) {
        // Returns the view of the first fragment with the matching simple class name, and fails
        // the test with an AssertionError when none matches.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f.getClass().getSimpleName().equals(simpleName))
                return f.getView();
        throw new AssertionError("no " + simpleName + " on " + main);
    }

    /** The popup shown last over the activity's content. */
    private static View popup(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // On an empty content view the index is -1, getChildAt returns null, and the assertion
        // fails.
        View last = content.getChildAt(content.getChildCount() - 1);
        assertTrue("no popup on " + activity, last instanceof BasePopupView);
        return last;
    }

    private static String text(Activity activity, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
