/*
 * Robolectric tests of the main screen's tabs and of the ways into the app from outside: deep
 * links, a scan result posted on BusUtils, and a shared image. Setup binds utilcode to this test's
 * application and empties SharedPreferences except for the agreement flag. startLoggedIn and
 * saveLogin then save a user's uid and token so that launching logs in, and they record myUid,
 * which peers use to address their messages. Work arrives on IM and network threads, so waitFor
 * polls the main looper against a 10 s deadline, and rowWith lays a list out at a fixed size
 * before searching its rows for a text. The nested SharedImages provider serves one row whose DATA
 * column is a static path set by the share test.
 */
package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.alarm.SystemMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.TempChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.SchemeActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.ShareActivity;
import com.daltavio.chat.android.rainbowchat.logic.more.MineFragment;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.ChooseChatActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.FriendInfoActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10 deep links, J11 sharing into a chat, J17-J18 the conversation list, J19 Square, J20 Mine, J21 system messages. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Shared by startLoggedIn and the tests, so follow() picks up activities the app starts after
     * launch.
     */
    private final Host host = new Host();
    /**
     * Set only by saveLogin; peers send to it and the Mine tab assertion compares against it.
     */
    private String myUid;

    @Before
    public void agreedBefore() {
        StandIn.ensureStarted();
        // the utilities' activity list follows this test's application, as their start-up provider does in a new process
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
    }

    @Test
    public void conversationListShowsAStrangersMessageAndOpensItsChat() throws Exception {
        // Each test uses its own phone numbers, so users and conversations never collide on the
        // shared server.
        Activity main = startLoggedIn("13700041701");
        try (ImPeer peer = ImPeer.register("13700041702", null).login()) {
            peer.tempMessage(myUid, "你好，在吗");
            RecyclerView list = main.findViewById(R.id.recyclerView);
            View row = waitFor(() -> rowWith(list, "你好，在吗"));
            // The stranger registered with a null nickname, so its row title is 用户 plus the
            // phone's last four digits: 13700041702 gives 用户1702.
            assertEquals("用户1702", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("1", ((TextView) main.findViewById(R.id.tv_message_count)).getText().toString());

            row.performClick();
            // A conversation with a non-friend opens TempChatMessageActivity.
            Activity chat = host.follow();
            assertTrue(chat instanceof TempChatMessageActivity);
        }
    }

    @Test
    public void conversationIsMarkedReadUnreadAndDeleted() throws Exception {
        Activity main = startLoggedIn("13700041801");
        try (ImPeer peer = ImPeer.register("13700041802", null).login()) {
            peer.tempMessage(myUid, "第一条");
            RecyclerView list = main.findViewById(R.id.recyclerView);
            TextView count = main.findViewById(R.id.tv_message_count);
            longPressAndPick(waitFor(() -> rowWith(list, "第一条")), "设为已读");
            // waitFor stops only on a non-null value, so the condition returns the view when it
            // holds and null otherwise.
            waitFor(() -> count.getVisibility() == View.GONE ? count : null);

            longPressAndPick(rowWith(list, "第一条"), "设为未读");
            waitFor(() -> count.getVisibility() == View.VISIBLE ? count : null);

            longPressAndPick(rowWith(list, "第一条"), "删除聊天");
            // Another chat's message moves this conversation down while the confirmation shows
            try (ImPeer other = ImPeer.register("13700041803", null).login()) {
                other.tempMessage(myUid, "第二条");
                waitFor(() -> rowWith(list, "第二条"));
            }
            // Confirming after the list has reordered must still delete the first conversation,
            // not whatever row now sits where it used to be.
            click(main, main.getString(R.string.general_ok));
            waitFor(() -> rowWith(list, "第一条") == null ? list : null);
            assertTrue(rowWith(list, "第二条") != null);
            // Only the other stranger's conversation is left in the alarms data list.
            assertEquals(1, MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().getAlarmsData().getDataList().size());
        }
    }

    @Test
    public void qrLinkOpensTheAppAndThenTheUsersProfile() throws Exception {
        JsonObject other = ImPeer.register("13700041002", null).user;
        // The login is saved but no launch happens; SchemeActivity itself starts the app.
        saveLogin(ImPeer.register("13700041001", null).user);
        // A link whose content is no JSON starts the app and opens nothing else
        Intent bad = new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10:8080/?content=abc"));
        // Built through Robolectric instead of Host, so host.follow then returns what
        // SchemeActivity started, here MainActivity for content that is not JSON.
        Robolectric.buildActivity(SchemeActivity.class, bad.setClassName(RuntimeEnvironment.getApplication(), SchemeActivity.class.getName())).setup();
        assertTrue(host.follow() instanceof MainActivity);
        String json = "{\"t\":1,\"i\":\"" + other.get("user_uid").getAsString() + "\"}";
        // The content parameter carries the URL-encoded JSON with t set to 1 and the other user's
        // uid under i.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10:8080/?content=" + URLEncoder.encode(json, "UTF-8")));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // Checks that the manifest routes a browsable VIEW of this URL to SchemeActivity before it
        // is started directly.
        assertEquals(SchemeActivity.class.getName(), resolve(link));

        Robolectric.buildActivity(SchemeActivity.class, link.setClassName(RuntimeEnvironment.getApplication(), SchemeActivity.class.getName())).setup();
        Activity profile = host.follow();
        assertTrue(profile instanceof FriendInfoActivity);
        assertTrue(Host.texts(profile).contains("用户1002"));
    }

    @Test
    public void scannedQrCodeReachesTheMainScreenOverTheBusAndOpensTheProfile() throws Exception {
        JsonObject other = ImPeer.register("13700041004", null).user;
        startLoggedIn("13700041003");
        String json = "{\"t\":1,\"i\":\"" + other.get("user_uid").getAsString() + "\"}";
        // Only a BusUtils post under SCAN_RESULT is made here; the profile that follows is opened
        // by the app in response to it.
        BusUtils.post("SCAN_RESULT", "http://203.0.113.10:8080/?content=" + URLEncoder.encode(json, "GBK"));
        Activity profile = host.follow();
        assertTrue(profile instanceof FriendInfoActivity);
        assertTrue(Host.texts(profile).contains("用户1004"));
    }

    @Test
    public void sharedImageGoesToTheChatChooserAfterTheAppStarts() throws Exception {
        saveLogin(ImPeer.register("13700041101", null).user);
        File image = File.createTempFile("shared", ".jpg");
        // Registers SharedImages under the j11.images authority so the content URI below reaches
        // it.
        Robolectric.setupContentProvider(SharedImages.class, "j11.images");
        // Set after the provider is created; query reads the static field at call time.
        SharedImages.path = image.getPath();
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://j11.images/1"));
        assertEquals(ShareActivity.class.getName(), resolve(share));

        Robolectric.buildActivity(ShareActivity.class, share.setClassName(RuntimeEnvironment.getApplication(), ShareActivity.class.getName())).setup();
        Activity chooser = host.follow();
        assertTrue(chooser instanceof ChooseChatActivity);
        // The chooser receives the file path from the provider's DATA column, and SEND_FILE as the
        // type.
        assertEquals(image.getPath(), ((ChooseChatActivity) chooser).getFilePath());
        assertEquals("SEND_FILE", ((ChooseChatActivity) chooser).getType());
    }

    @Test
    public void squareListsUsersOfTheOtherSexAndOpensAChat() throws Exception {
        JsonObject other = ImPeer.register("13700041902", null).user;
        JsonObject profile = new JsonObject();
        profile.addProperty("uid", other.get("user_uid").getAsString());
        profile.addProperty("nickName", "广场上的人");
        profile.addProperty("sex", "0");
        // The profile, with its nickname and sex "0", goes to the server through ImPeer.api before
        // the app starts, so Square can list it on first load.
        ImPeer.api(1008, 1, 8, profile.toString());
        Activity main = startLoggedIn("13700041901");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_square).getVisibility());
        main.findViewById(R.id.tv_square).performClick();

        // The tile sits inside nested lists under the decor view, which is why rowAnywhere
        // searches the whole window.
        View tile = waitFor(() -> rowAnywhere(main.getWindow().getDecorView(), "广场上的人"));
        tile.performClick();
        assertTrue(host.follow() instanceof TempChatMessageActivity);
    }

    @Test
    public void mineTabShowsMeAndTheFriendRequestBadge() throws Exception {
        Activity main = startLoggedIn("13700042001");
        main.findViewById(R.id.tab_mine).performClick();
        View mine = fragment(main, MineFragment.class).requireView();
        assertEquals("用户2001", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("星聊ID：" + myUid, ((TextView) mine.findViewById(R.id.tv_id)).getText().toString());
        try (ImPeer peer = ImPeer.register("13700042002", null).login()) {
            peer.friendRequest(myUid, "加个好友");
            TextView badge = mine.findViewById(R.id.tv_add_friend_num);
            waitFor(() -> badge.getVisibility() == View.VISIBLE ? badge : null);
            assertEquals("1", badge.getText().toString());
            // The badge is returned only as a non-null marker that the avatar view is visible.
            waitFor(() -> mine.findViewById(R.id.iv_head_3).getVisibility() == View.VISIBLE ? badge : null);
        }
        mine.findViewById(R.id.tv_new_friend).performClick();
        // The class is compared by simple name as a string.
        assertEquals("FriendReqListActivity", host.follow().getClass().getSimpleName());
    }

    @Test
    public void systemMessagesScreenHasItsTitleAndGoesBack() {
        // The screen is built alone with no login, so only its title and back button are checked.
        Activity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        QMUITopBarLayout topBar = screen.findViewById(R.id.topBar);
        assertEquals("系统消息", ((QMUIQQFaceView) find(topBar, QMUIQQFaceView.class)).getText().toString());
        find(topBar, QMUIAlphaImageButton.class).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The first view of the type under the view. */
    private static View find(View view, Class<? extends View> type) {
        // Depth-first, the parent before its children and children in order; unlike the text
        // search, visibility is not checked, and null means nothing under view matches.
        if (type.isInstance(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Only fragments directly in the activity's support manager are searched, not child
        // fragments.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The activity that the system would pick for an implicit intent. */
    private static String resolve(Intent intent) {
        // Resolves with no flags and returns the class name of the matched activity.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** The images of another app, with the file path in MediaStore's DATA column. */
    public static final class SharedImages extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test sets the path and
         * each query reads it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // uri, projection, selection and sort order are all ignored: every query returns one
            // row holding path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it has no state of its own to set up.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as image/jpeg, matching the type of the share intent.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates do nothing; the share flow only queries.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The row that shows the text of the innermost list under the view (ViewPager2 pages are rows too), or null. */
    private static View rowAnywhere(View view, String text) {
        // Children are searched before the view itself, so a list nested inside another wins: with
        // a ViewPager2 whose page is a RecyclerView of tiles, the tile is returned, not the whole
        // page.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowAnywhere(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return view instanceof RecyclerView ? rowWith((RecyclerView) view, text) : null;
    }

    /** Long-presses a conversation and picks an entry of its menu. */
    private void longPressAndPick(View row, String entry) {
        row.performLongClick();
        // The menu is the latest popup window shown in the app; each child of its content view is
        // cast to TextView and matched by exact text.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(entry)) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /** Clicks the visible view of the activity's window whose text is the given one. */
    private static void click(Activity activity, String text) {
        // The search ignores hidden views and, among siblings, takes the later one first.
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null)
            throw new AssertionError("nothing says " + text + " on " + Host.texts(activity));
        v.performClick();
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The row of the list that shows the text, or null. */
    private static View rowWith(RecyclerView list, String text) {
        // Forcing measure and layout at a fixed 1080 by 1920 makes the list create child rows for
        // its current data before they are read; only rows that fit that height become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null)
                return list.getChildAt(i);
        }
        return null;
    }

    /** Runs the main looper until the supplier gives something (the IM and the network work on their own threads). */
    private static <T> T waitFor(Supplier<T> what) {
        // Each pass advances the main looper by 10 ms and runs what is due, checks, then sleeps 10
        // ms of real time so background threads can progress; an interrupt becomes
        // IllegalStateException.
        long until = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T got = what.get();
            if (got != null)
                return got;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when 10 s of wall-clock time pass with the supplier still giving null.
        throw new AssertionError("waited 10 s in vain");
    }

    /** Registers the phone's user on the server and saves its login, so the app's start logs in by itself. */
    private Activity startLoggedIn(String phone) throws IOException {
        saveLogin(ImPeer.register(phone, null).user);
        // The login is saved before launch, so the launch logs in by itself; the activity returned
        // is what launch gives.
        return host.launch();
    }

    private void saveLogin(JsonObject me) {
        // myUid is set here and nowhere else, so it always refers to the last user whose login was
        // saved.
        myUid = me.get("user_uid").getAsString();
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(myUid, me.get("token").getAsString()));
    }
}
