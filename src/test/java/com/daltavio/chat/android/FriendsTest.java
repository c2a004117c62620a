package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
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
import org.robolectric.shadows.ShadowToast;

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

    // ------------------------------------------------------------------ helpers

    /** A new user on the stand-in server, closed after the test. */
    private FriendsPeer peer() throws Exception {
        FriendsPeer p = FriendsPeer.login("139" + String.format("%08d", next++ * 97 % 100000000));
        peers.add(p);
        return p;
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

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
