/*
 * Robolectric tests of group chat and group management. Setup registers me, Bob and Carol, makes
 * both of them my friends and ends my session; start then saves my login and launches the app,
 * asserting that it lands on MainActivity. group() creates groups directly through ImPeer.api with
 * any peer as owner, and server() reads a group back for a given viewer. Bob and Carol log in only
 * where a test needs them to send or receive. The helpers click, tap, row, tile and edit each
 * click a view and return host.follow(). Results are checked in server data, in packets the peers
 * expect, and in the app's group providers through imc().
 */
package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.daltavio.chat.android.rainbowchat.logic.chat_group.GroupChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.contact.MineGroupActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.sns_group.GroupInfoActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_group.GroupMemberActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_group.AddGroupActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_group.CreateGroupActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_group.GroupQrcodeActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_group.InviteGroupActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.SchemeActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.ChooseChatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Group chat and managing groups (J35-J38, J69-J83): the app's user with two friends played by Peers. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * Bob and Carol are registered in every test and closed after it; each test logs them in only
     * as it needs.
     */
    private ImPeer me, bob, carol;
    private Host host;

    @Before
    public void threeFriends() throws Exception {
        StandIn.ensureStarted();
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
        me = ImPeer.register(ImPeer.phone(), "Me").login();
        bob = ImPeer.register(ImPeer.phone(), "Bob");
        carol = ImPeer.register(ImPeer.phone(), "Carol");
        me.befriend(bob);
        me.befriend(carol);
        // My session ends here, before start logs the app in as me.
        me.close();
    }

    @After
    public void closePeers() throws Exception {
        bob.close();
        carol.close();
    }

    /** Logs the app in as me (auto-login with my saved token) and returns MainActivity. */
    private Activity start() {
        // The saved uid and token let the app log in by itself at launch; a new Host keeps each
        // test's screen stack separate.
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(me.uid, me.token));
        host = new Host();
        Activity main = host.launch();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return main;
    }

    /** A group that owner creates with the given members; returns its gid. */
    private static String group(ImPeer owner, ImPeer... members) throws Exception {
        // Members go to the server as a JSON array string in the members field, each with user_uid
        // and nickname, while the owner is sent separately. For example, group(bob, me, carol)
        // makes Bob the owner, with Me and Carol as members.
        JsonArray list = new JsonArray();
        for (ImPeer m : members) {
            JsonObject o = new JsonObject();
            o.addProperty("user_uid", m.uid);
            o.addProperty("nickname", m.nickname);
            list.add(o);
        }
        JsonObject nd = new JsonObject();
        nd.addProperty("owner_uid", owner.uid);
        nd.addProperty("owner_nickname", owner.nickname);
        nd.addProperty("members", list.toString());
        // Returns the new group's g_id from the data object of the reply.
        return ImPeer.api(1016, 24, 7, nd.toString()).get("data").getAsJsonObject().get("g_id").getAsString();
    }

    /**
     * Clicks the view and returns the activity that the click led to.
     */
    private Activity click(Activity a, int id) {
        a.findViewById(id).performClick();
        return host.follow();
    }

    @Test
    public void myGroupsListOpensTheGroupChat() throws Exception {
        String gid = group(bob, me, carol);
        Activity main = start();
        main.findViewById(R.id.tab_mine).performClick();
        host.follow();
        Activity groups = click(main, R.id.tv_mine_group);
        assertTrue(String.valueOf(groups), groups instanceof MineGroupActivity);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        // measure(0, 0) is an unspecified spec; the layout at 1080×1920 then lets the list create
        // its row holders.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Only the group made above exists, so the list holds a single row.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity chat = host.follow();
        assertTrue(String.valueOf(chat), chat instanceof GroupChatMessageActivity);
        // The title lists the owner first and then the members in the order given, joined with 、:
        // Bob、Me、Carol.
        assertEquals("Bob、Me、Carol", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
    }

    private static IMClientManager imc() {
        return MyApplication.getInstance2().getIMClientManager();
    }

    /** The texts of the messages that the app keeps for a group, in order. */
    private static List<String> lines(Activity a, String gid) {
        List<String> out = new ArrayList<>();
        // Reads the group's stored messages again on each call, with the activity as context.
        for (Message m : imc().getGroupsMessagesProvider().getMessages(a, gid).getDataList())
            out.add(m.getText());
        return out;
    }

    /** The group chat opened from My groups (Mine tab, "my groups", the first row). */
    private Activity openChat(Activity main) {
        // Same path as in the first test: the Mine tab, then my groups, then row 0 after a manual
        // layout.
        main.findViewById(R.id.tab_mine).performClick();
        host.follow();
        Activity groups = click(main, R.id.tv_mine_group);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return host.follow();
    }

    @Test
    public void sentTextWithMentionReachesTheMembers() throws Exception {
        String gid = group(me, bob, carol);
        bob.login();
        Activity chat = openChat(start());
        EditText input = chat.findViewById(R.id.et_content);
        input.setText("hello all");
        chat.findViewById(R.id.tv_send).performClick();
        host.follow();
        // Bob, logged in, receives the group text with t set to the gid and m set to the typed
        // text.
        JsonObject got = bob.expectData(45);
        assertEquals(gid, got.get("t").getAsString());
        assertEquals("hello all", got.get("m").getAsString());
        assertTrue(lines(chat, gid).contains("hello all"));
        ((GroupChatMessageActivity) chat).aitGroupMember(carol.uid);
        input.append("see this");
        chat.findViewById(R.id.tv_send).performClick();
        host.follow();
        got = bob.expectData(45);
        assertEquals(3, got.get("ty").getAsInt());
        assertTrue(got.get("m").getAsString(), got.get("m").getAsString().contains(carol.uid));
    }

    @Test
    public void receivedMentionOfMeRaisesTheAlert() throws Exception {
        String gid = group(bob, me, carol);
        start();
        bob.login();
        // A mention message built by hand: m is itself a JSON string with content and an aitList
        // that names my uid.
        JsonObject body = new JsonObject();
        body.addProperty("ty", 3);
        body.addProperty("f", bob.uid);
        body.addProperty("nickName", bob.nickname);
        body.addProperty("t", gid);
        JsonObject ait = new JsonObject();
        ait.addProperty("content", "@Me look");
        JsonArray who = new JsonArray();
        who.add(me.uid);
        ait.add("aitList", who);
        body.addProperty("m", ait.toString());
        body.addProperty("parentFp", "p-1");
        bob.data(44, "0", body.toString());
        host.await(() -> imc().getAlarmsProvider().hasAitMe(gid));
        // The same body is sent again with ty 0 and a plain m, which must show up among the
        // group's stored lines.
        body.addProperty("ty", 0);
        body.addProperty("m", "plain");
        bob.data(44, "0", body.toString());
        host.await(() -> lines(host.top(), gid).contains("plain"));
    }

    @Test
    public void groupNoticesFromTheServerAreApplied() throws Exception {
        String gid = group(bob, me, carol);
        start();
        JsonObject nd = new JsonObject();
        nd.addProperty("group_name", "Weekend");
        nd.addProperty("gid", gid);
        nd.addProperty("modify_by_uid", bob.uid);
        nd.addProperty("modify_by_nickname", bob.nickname);
        // Bob renames the group through the server API, with the modifier fields filled in; the
        // app must apply the new name to its copy.
        ImPeer.api(1016, 24, 8, nd.toString());
        host.await(() -> "Weekend".equals(imc().getGroupsProvider().getGroupInfoByGid(gid).getG_name()));
        nd = new JsonObject();
        nd.addProperty("owner_uid", bob.uid);
        nd.addProperty("owner_nickname", bob.nickname);
        nd.addProperty("g_id", gid);
        // Bob dismisses the group; the app drops it and stores a system line that quotes Bob's
        // nickname.
        ImPeer.api(1016, 24, 26, nd.toString());
        host.await(() -> imc().getGroupsProvider().getGroupInfoByGid(gid) == null);
        assertTrue(lines(host.top(), gid).toString(), lines(host.top(), gid).contains("本群已被群主\"Bob\"解散"));
    }

    @Test
    public void chatTitleMoreOpensTheGroupInfo() throws Exception {
        group(me, bob, carol);
        Activity chat = openChat(start());
        Activity info = click(chat, R.id.iv_top_more);
        assertTrue(String.valueOf(info), info instanceof GroupInfoActivity);
        assertEquals("Me、Bob、Carol", ((TextView) info.findViewById(R.id.tv_group_name)).getText().toString());
        // The look-all label counts all three members, the owner included.
        assertEquals("查看全部群成员(3)", ((TextView) info.findViewById(R.id.tv_look_all)).getText().toString());
    }

    /** The group's info screen, reached from the group chat's title bar. */
    private Activity info() {
        Activity chat = openChat(start());
        return click(chat, R.id.iv_top_more);
    }

    /** Clicks the visible view that shows the text (a dialog's button) and follows what it starts. */
    private Activity tap(Activity a, String text) {
        // The search starts at the decor view, so views attached to the activity's window, such as
        // popup buttons, can be found; if none shows the text, the test fails and lists the texts
        // on screen.
        View v = Host.find(a.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + Host.texts(a), v != null);
        v.performClick();
        return host.follow();
    }

    /** Edits the text on an EditGroupName/Notice screen and saves it; back on the info screen. */
    private Activity edit(Activity info, int row, String text) {
        // Opens the editor from the given row, types the text, then saves with tv_save.
        Activity editor = click(info, row);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        return click(editor, R.id.tv_save);
    }

    /** The group as the server keeps it for a member. */
    private static JsonObject server(String gid, ImPeer viewer) throws Exception {
        JsonObject nd = new JsonObject();
        nd.addProperty("gid", gid);
        nd.addProperty("my_user_id", viewer.uid);
        // Returns the data object of the reply for the given group and viewer uid.
        return ImPeer.api(1016, 25, 8, nd.toString()).get("data").getAsJsonObject();
    }

    @Test
    public void ownerRenamesTheGroup() throws Exception {
        String gid = group(me, bob, carol);
        bob.login();
        // Bob is online to receive the rename; the local copy, the server view for Carol and the
        // info screen's label must all show Trip.
        Activity info = edit(info(), R.id.tv_group_name_title, "Trip");
        host.await(() -> "Trip".equals(imc().getGroupsProvider().getGroupInfoByGid(gid).getG_name()));
        assertEquals("Trip", server(gid, carol).get("g_name").getAsString());
        // Bob's notice carries the new name in nnewGroupName.
        JsonObject n = bob.expectData(51);
        assertEquals("Trip", n.get("nnewGroupName").getAsString());
        assertEquals("Trip", ((TextView) info.findViewById(R.id.tv_group_name)).getText().toString());
    }

    @Test
    public void remarkForTheGroupIsMineAlone() throws Exception {
        String gid = group(bob, me, carol);
        // The remark is stored for me only: the server returns Family for me and an empty string
        // for Carol.
        edit(info(), R.id.tv_group_note_title, "Family");
        host.await(() -> "Family".equals(imc().getGroupsProvider().getGroupInfoByGid(gid).getGroup_nickname()));
        assertEquals("Family", server(gid, me).get("group_nickname").getAsString());
        assertEquals("", server(gid, carol).get("group_nickname").getAsString());
    }

    @Test
    public void myNicknameInTheGroupIsShownToMembers() throws Exception {
        String gid = group(bob, me, carol);
        edit(info(), R.id.tv_user_nickname_title, "Captain");
        // Polls the group's member list until my nickname in the group shows up; exceptions return
        // false so that await keeps trying.
        host.await(() -> {
            try {
                return ImPeer.api(1016, 25, 9, gid).get("data").toString().contains("\"nickname_ingroup\":\"Captain\"");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("Captain", server(gid, me).get("nickname_ingroup").getAsString());
    }

    @Test
    public void ownerPublishesTheGroupNotice() throws Exception {
        String gid = group(me, bob, carol);
        bob.login();
        Activity info = info();
        // Saving the notice opens a confirmation, which 确认发布 publishes.
        Activity editor = click(info, R.id.cl_group_notice);
        ((EditText) editor.findViewById(R.id.et_content)).setText("Meet at 9");
        editor.findViewById(R.id.tv_save).performClick();
        host.follow();
        tap(editor, "确认发布");
        assertEquals("Meet at 9", server(gid, carol).get("g_notice").getAsString());
        // Bob receives the notice as ty 12, with the text in m.
        JsonObject got = bob.expectData(45);
        assertEquals(12, got.get("ty").getAsInt());
        assertEquals("Meet at 9", got.get("m").getAsString());
    }

    @Test
    public void memberQuitsTheGroup() throws Exception {
        String gid = group(bob, me, carol);
        carol.login();
        Activity info = info();
        // Leaving asks for confirmation, and 退出 confirms it.
        info.findViewById(R.id.tv_exit_group).performClick();
        host.follow();
        tap(info, "退出");
        host.await(() -> imc().getGroupsProvider().getGroupInfoByGid(gid) == null);
        // The server reports "0" for my membership, and Carol's view now has 2 members.
        assertEquals("0", server(gid, me).get("imIsInGroup").getAsString());
        assertEquals(2, server(gid, carol).get("memberIdList").getAsJsonArray().size());
        carol.expect(2, 50);
        assertTrue(info.isFinishing());
    }

    @Test
    public void ownerDismissesTheGroup() throws Exception {
        String gid = group(me, bob, carol);
        bob.login();
        Activity info = info();
        info.findViewById(R.id.tv_dissolve_group).performClick();
        host.follow();
        // The confirm button is looked up from the decor view, as it sits in the dialog.
        info.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        host.follow();
        host.await(() -> imc().getGroupsProvider().getGroupInfoByGid(gid) == null);
        // Queried without a viewer, the server returns "null" as data for the dismissed group.
        assertEquals("null", ImPeer.api(1016, 25, 8, "{\"gid\":\"" + gid + "\"}").get("data").getAsString());
        bob.expect(2, 48);
    }

    @Test
    public void lookAllListsTheMembers() throws Exception {
        group(bob, me, carol);
        Activity members = click(info(), R.id.fl_look_all);
        assertTrue(String.valueOf(members), members instanceof GroupMemberActivity);
        RecyclerView list = members.findViewById(R.id.recyclerView);
        // Waits because the member list fills after the screen opens; all three members are
        // expected.
        host.await(() -> list.getAdapter().getItemCount() == 3);
    }

    /** Clicks the row of the activity's list that shows the text, once the list has it. */
    private Activity row(Activity a, String text) {
        // The list is laid out again on each poll, since the adapter can fill after the screen
        // opens. When several rows match, the last one is kept, because the loop does not stop at
        // the first. The one-slot array carries the hit out of the lambda.
        RecyclerView list = a.findViewById(R.id.recyclerView);
        View[] hit = new View[1];
        host.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++)
                if (Host.find(list.getChildAt(i), text) != null)
                    hit[0] = list.getChildAt(i);
            return hit[0] != null;
        });
        hit[0].performClick();
        return host.follow();
    }

    @Test
    public void createsAGroupFromChosenFriends() throws Exception {
        bob.login();
        // Creating a group starts from the button on MainActivity.
        Activity create = click(start(), R.id.iv_create_group);
        assertTrue(String.valueOf(create), create instanceof CreateGroupActivity);
        // Picks Bob and Carol; creating then opens the new group's chat.
        row(create, "Bob");
        row(create, "Carol");
        Activity chat = click(create, R.id.bt_create);
        assertTrue(String.valueOf(chat), chat instanceof GroupChatMessageActivity);
        // Bob's packet carries the new g_id, and the server lists three members with me as owner.
        String gid = bob.expectData(46).get("g_id").getAsString();
        assertEquals(3, server(gid, me).get("memberIdList").getAsJsonArray().size());
        assertEquals(me.uid, server(gid, me).get("g_owner_user_uid").getAsString());
    }

    @Test
    public void invitesAFriendWhoIsNoMember() throws Exception {
        // Only Bob joins, so Carol is my one friend outside the group.
        String gid = group(me, bob);
        carol.login();
        Activity invite = row(info(), "邀请入群");
        assertTrue(String.valueOf(invite), invite instanceof InviteGroupActivity);
        row(invite, "Carol");
        // The invite list holds one row, Carol, because Bob is already a member.
        assertEquals(1, ((RecyclerView) invite.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(invite, R.id.bt_create);
        carol.expect(2, 46);
        assertEquals(3, server(gid, me).get("memberIdList").getAsJsonArray().size());
        assertTrue(invite.isFinishing());
    }

    @Test
    public void joinsByTheSharedGroupQrCode() throws Exception {
        String gid = group(bob, carol);
        carol.login();
        Activity main = start();
        // QR content with the same fields the group QR code carries: t 2, the gid in i and Bob's
        // uid in ii. It is URL-encoded as GBK into the content query parameter of a VIEW intent
        // aimed straight at SchemeActivity.
        String content = "{\"t\":2,\"i\":\"" + gid + "\",\"ii\":\"" + bob.uid + "\"}";
        main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10:8080/?content="
                + java.net.URLEncoder.encode(content, "GBK"))).setClass(main, SchemeActivity.class));
        Activity add = host.follow();
        assertTrue(String.valueOf(add), add instanceof AddGroupActivity);
        assertEquals("加入群聊", ((TextView) add.findViewById(R.id.bt_add)).getText().toString());
        Activity chat = click(add, R.id.bt_add);
        assertTrue(String.valueOf(chat), chat instanceof GroupChatMessageActivity);
        // Joining makes me a member on the server and puts the group in the app's provider.
        assertEquals("1", server(gid, me).get("imIsInGroup").getAsString());
        carol.expect(2, 47);
        assertTrue(imc().getGroupsProvider().getGroupInfoByGid(gid) != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupQrCodeNamesTheGroupAndMeAndIsShared() throws Exception {
        String gid = group(bob, me, carol);
        Activity qr = click(info(), R.id.tv_group_qrcode);
        assertTrue(String.valueOf(qr), qr instanceof GroupQrcodeActivity);
        String text = Host.qrText(qr);
        // The QR text is a URI whose content parameter holds the JSON; ii is me, the one sharing
        // it, not the owner Bob.
        JsonObject c = JsonParser.parseString(Uri.parse(text).getQueryParameter("content")).getAsJsonObject();
        assertEquals(2, c.get("t").getAsInt());
        assertEquals(gid, c.get("i").getAsString());
        assertEquals(me.uid, c.get("ii").getAsString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity choose = click(qr, R.id.tv_send_friend);
        assertTrue(String.valueOf(choose), choose instanceof ChooseChatActivity);
        // The chooser is told through the type extra that it is sending a group QR code.
        assertEquals("SEND_GROUP_QRCODE", choose.getIntent().getStringExtra("type"));
    }

    /** Taps the group info tile that shows the text, where the window lays it out, once all of it shows. */
    private Activity tile(Activity info, String text) {
        // Unlike row, this does not lay the list out itself but waits for the window's layout.
        RecyclerView list = info.findViewById(R.id.recyclerView);
        Rect shown = new Rect();
        View[] hit = new View[1];
        host.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (Host.find(list.getChildAt(i), text) != null && list.getChildAt(i).getGlobalVisibleRect(shown)
                        && shown.height() == list.getChildAt(i).getHeight())
                    hit[0] = list.getChildAt(i);
            return hit[0] != null;
        });
        hit[0].performClick();
        return host.follow();
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        // Dave and Erin make five members, so that four remain after Bob is removed.
        String gid = group(me, bob, carol, ImPeer.register(ImPeer.phone(), "Dave"), ImPeer.register(ImPeer.phone(), "Erin"));
        bob.login();
        carol.login();
        Activity pick = tile(info(), "请出群聊");
        assertTrue(String.valueOf(pick), pick instanceof GroupMemberActivity);
        row(pick, "Bob");
        click(pick, R.id.tv_confirm);
        // Bob, the removed member, and Carol, who stays, each receive their own notice.
        bob.expect(2, 49);
        carol.expect(2, 50);
        assertEquals(4, server(gid, me).get("memberIdList").getAsJsonArray().size());
        // The server reports "0" for Bob's membership.
        assertEquals("0", server(gid, bob).get("imIsInGroup").getAsString());
    }

    @Test
    public void ownerHandsTheGroupOver() throws Exception {
        String gid = group(me, bob, carol);
        bob.login();
        Activity info = info();
        Activity pick = click(info, R.id.tv_transfer_group_owner);
        assertTrue(String.valueOf(pick), pick instanceof GroupMemberActivity);
        row(pick, "Bob");
        // Confirming the pick opens a dialog, and 确认 completes the handover.
        pick.findViewById(R.id.tv_confirm).performClick();
        host.follow();
        tap(pick, "确认");
        bob.expect(2, 47);
        assertEquals(bob.uid, server(gid, carol).get("g_owner_user_uid").getAsString());
        // Both the server and the app's copy must name Bob as owner.
        assertEquals(bob.uid, imc().getGroupsProvider().getGroupInfoByGid(gid).getG_owner_user_uid());
        assertEquals(View.GONE, info.findViewById(R.id.tv_transfer_group_owner).getVisibility());
    }
}
