/*
 * Tests three searches end to end with users registered through ImPeer: the global search from the
 * main screen, the record search inside one friend chat, and the search that picks forward targets
 * in ChooseChatActivity, both single and multi-select. Each test befriends its users, closes the
 * tester's own session and hands that login to the app through savedInApp() before launch.
 * chatWithFriend packs that sequence and opens the chat. The texts the friend sends are the data
 * searched, and results are matched by the texts shown on screen.
 */
package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_friend.FriendChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.AbstractChattingActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.search.SearchMsgDetailActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.ChatInfoActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.ChooseChatActivity;
import com.daltavio.chat.android.rainbowchat.logic.search.SearchMainActivity;
import com.selsatec.android.widget.SearchInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J84 the global search over friends, groups and chat history, J85 inside one chat, J86 choosing forward targets. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * JUnit makes a fresh instance, and so a fresh Host, for each test.
     */
    private final Host host = new Host();

    /** What utilcode's provider does at each process start: its activity list follows this test's application. */
    @Before
    public void utils() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void findsFriendGroupAndMessage() throws Exception {
        // Each test registers its own phone numbers, 13900009801 to 13900009810 across the file.
        ImPeer me = ImPeer.register("13900009801", "搜索者").login();
        ImPeer friend = ImPeer.register("13900009802", "老同学阿明").login();
        me.befriend(friend);
        // me's session is closed before launch, so the app is the one logged in as me from here
        // on.
        me.close();
        // The body names me as owner and friend as the only member. Its members field is a JSON
        // string inside JSON, hence the double escaping. The search below expects this group
        // listed by the joined names 搜索者、老同学阿明.
        ImPeer.api(1016, 24, 7, "{\"owner_uid\":\"" + me.uid + "\",\"owner_nickname\":\"搜索者\",\"members\":\"[{\\\"user_uid\\\":\\\""
                + friend.uid + "\\\"}]\"}");
        me.savedInApp();
        Activity main = host.launch();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // The message is sent after launch, and follow() runs before the search screen is opened.
        friend.message(me.uid, 0, "阿明说明天见");
        host.follow();

        main.findViewById(R.id.iv_search).performClick();
        Activity search = host.follow();
        assertTrue(String.valueOf(search), search instanceof SearchMainActivity);
        ((SearchInputView) search.findViewById(R.id.searchInputView)).getEditView().setText("阿明");
        // The one query 阿明 must match three things: the friend's nickname exactly, the group's
        // joined member names, and a message that contains it. await polls until all three are
        // shown.
        host.await(() -> Host.texts(search).contains("老同学阿明") && Host.texts(search).contains("搜索者、老同学阿明")
                && Host.texts(search).stream().anyMatch(t -> t.contains("阿明说明天见")));
        // me was closed before launch, so only friend is left to close.
        friend.close();
    }

    /** The app logged in as a new user with a friend, in the chat with that friend after it sent these texts. */
    private FriendChatMessageActivity chatWithFriend(ImPeer me, ImPeer friend, String... texts) throws Exception {
        // texts must hold at least one entry, since texts[texts.length - 1] throws on an empty
        // array. The wait is for the last text only, because all the texts are sent in order
        // before it.
        me.befriend(friend);
        me.close();
        me.savedInApp();
        assertTrue(host.launch() instanceof MainActivity);
        for (String text : texts)
            friend.message(me.uid, 0, text);
        // The chat is opened by the friend's uid and then awaited until the last text is shown.
        FriendChatMessageActivity chat = host.openChat(friend.uid);
        host.await(() -> Host.texts(chat).contains(texts[texts.length - 1]));
        return chat;
    }

    @Test
    public void findsAMessageInOneChatAndOpensTheChatOnIt() throws Exception {
        ImPeer me = ImPeer.register("13900009803", "查记录的人").login();
        ImPeer friend = ImPeer.register("13900009804", "爬山的朋友").login();
        // The query 爬山 below matches the first and third texts but not 好的.
        FriendChatMessageActivity chat = chatWithFriend(me, friend, "周六去爬山吗", "好的", "爬山要带水");

        // The record search is reached from the chat's top menu, through ChatInfoActivity and its
        // find-record entry.
        chat.findViewById(R.id.iv_top_more).performClick();
        Activity info = host.reach(ChatInfoActivity.class);
        info.findViewById(R.id.tv_find_chat_record).performClick();
        Activity detail = host.reach(SearchMsgDetailActivity.class);
        ((SearchInputView) detail.findViewById(R.id.search_input_toolbar_search_input_view)).getEditView().setText("爬山");
        // host.row waits for the matching row; 好的 does not contain the query and so must be
        // absent.
        host.row(detail, "爬山要带水");
        assertTrue(Host.find(detail.getWindow().getDecorView(), "好的") == null);
        host.row(detail, "周六去爬山吗").performClick();

        Activity opened = host.reach(FriendChatMessageActivity.class);
        // Tapping the result opens a new chat activity, not the one already open.
        assertTrue(opened != chat);
        // The opened chat's first message must be the found one, and its fingerprint must be
        // passed under the highlight intent key.
        Message first = MyApplication.getInstance2().getIMClientManager().getMessagesProvider().getMessages(opened, friend.uid).getDataList().get(0);
        assertEquals("周六去爬山吗", first.getText());
        assertEquals(first.getFingerPrintOfProtocol(), opened.getIntent().getStringExtra(AbstractChattingActivity.INTENT_KEY_HIGHLIGHT_ONE_MSG_FINGERPRINT));
        friend.close();
    }

    @Test
    public void forwardTargetIsChosenBySearch() throws Exception {
        ImPeer me = ImPeer.register("13900009805", "转发的人").login();
        ImPeer friend = ImPeer.register("13900009806", "发消息的朋友").login();
        ImPeer target = ImPeer.register("13900009807", "远方的小红").login();
        // target is befriended before chatWithFriend closes me, so the app's friend list includes
        // it.
        me.befriend(target);
        FriendChatMessageActivity chat = chatWithFriend(me, friend, "转给小红看看");

        host.longPress(chat, "转给小红看看");
        host.click(chat, "转发");
        Activity choose = host.reach(ChooseChatActivity.class);
        // target is not listed on the chooser at first; tv_1 opens the search through which it is
        // reached.
        assertTrue(Host.find(choose.getWindow().getDecorView(), "远方的小红") == null);
        choose.findViewById(R.id.tv_1).performClick();
        Activity search = host.reach(SearchMainActivity.class);
        ((SearchInputView) search.findViewById(R.id.searchInputView)).getEditView().setText("小红");
        View found = host.row(search, "远方的小红");
        // In this chooser search the 群组 heading shows but 聊天记录 does not.
        assertTrue(Host.texts(search).contains("群组") && !Host.texts(search).contains("聊天记录"));
        found.performClick();
        host.follow();
        // A single choice finishes the search screen and puts target first in the static select
        // list that ChooseChatActivity's companion holds.
        assertTrue(search.isFinishing());
        assertEquals(target.uid, ChooseChatActivity.Companion.getSelectList().get(0).getDataId());
        // Sending finishes the chooser, and only then is the 已发送 toast checked.
        choose.findViewById(R.id.tv_send).performClick();
        host.await(() -> choose.isFinishing());
        assertEquals("已发送", Host.toast());
        friend.close();
        target.close();
    }

    @Test
    public void multiSelectSearchAddsAndRemovesATarget() throws Exception {
        ImPeer me = ImPeer.register("13900009808", "多选的人").login();
        ImPeer friend = ImPeer.register("13900009809", "发消息的人").login();
        ImPeer target = ImPeer.register("13900009810", "远方的小蓝").login();
        me.befriend(target);
        FriendChatMessageActivity chat = chatWithFriend(me, friend, "大家看看");
        host.longPress(chat, "大家看看");
        host.click(chat, "转发");
        Activity choose = host.reach(ChooseChatActivity.class);
        // The chooser switches to multi-select before the empty-confirm check.
        host.click(choose, "多选");
        // Confirming with nothing chosen asks for a choice
        choose.findViewById(R.id.bt_send).performClick();
        host.follow();
        assertEquals("请至少选择一个", Host.toast());
        choose.findViewById(R.id.tv_1).performClick();
        Activity search = host.reach(SearchMainActivity.class);
        ((SearchInputView) search.findViewById(R.id.searchInputView)).getEditView().setText("小蓝");
        host.row(search, "远方的小蓝").performClick();
        host.follow();
        // The button label counts the chosen targets against a cap of 50: 确认1/50 after the first
        // pick.
        assertEquals("确认1/50", ((TextView) choose.findViewById(R.id.bt_send)).getText().toString());
        assertEquals(target.uid, ChooseChatActivity.Companion.getSelectList().get(0).getDataId());
        // The search is still open in multi-select, and tapping the same row again removes the
        // target: the label reads 确认0/50 and the static list is empty.
        host.row(search, "远方的小蓝").performClick();
        host.follow();
        assertEquals("确认0/50", ((TextView) choose.findViewById(R.id.bt_send)).getText().toString());
        assertTrue(ChooseChatActivity.Companion.getSelectList().isEmpty());
        friend.close();
        target.close();
    }
}
