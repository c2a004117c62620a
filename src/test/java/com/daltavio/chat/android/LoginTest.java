/*
 * Robolectric tests of the app's login paths, its IM connection and the main screen, each run
 * after StandIn.ensureStarted. Setup binds utilcode to this test's application and empties
 * SharedPreferences except for is_agreement, so no login survives from an earlier test. Tests
 * either drive the login screens by hand or save a uid and token through
 * SPManageKt.saveDefaultLoginName before Host.launch, as autoLogin does. Results are checked both
 * in the app and in the server's record read with ImPeer.stored. processEnds resets the static
 * state a new process would not have: the IM SDK instance, MyApplication.appHearthCheckFlag and
 * the gysdk.phone property.
 */
package com.daltavio.chat.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.main.LoginActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.LoginEditUserInfoActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.TelLoginActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.TelLoginCodeActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;
import com.daltavio.chat.android.rainbowchat.logic.more.InviteCodeActivity;
import com.daltavio.chat.android.rainbowchat.logic.more.SettingActivity;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.daltavio.chat.module_base.view.CodeEditText;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.renvovan.mobileimsdk.android.ClientCoreSDK;
import net.renvovan.mobileimsdk.android.core.LocalSocketProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login jobs, the IM connection and the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** A fresh phone number per login, so each test has its own user on the shared server. */

    @Before
    public void agreedBefore() {
        StandIn.ensureStarted();
        // What utilcode's provider does at each process start: its activity list follows this test's application.
        Utils.init(RuntimeEnvironment.getApplication());
        // Clearing removes logins saved by earlier tests; the agreement flag is put afterwards so
        // it survives the clear.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
    }

    /** The IM SDK and the health-check flag are static: a new process would start without them. */
    @After
    public void processEnds() {
        ClientCoreSDK.getInstance().release();
        // Reset to -1; aScreenRestoredAfterTheProcessDiedRestartsTheApp expects 1 after a restart,
        // and a leftover 1 would let that check pass without a restart.
        MyApplication.appHearthCheckFlag = -1;
        // Only oneTapLoginThenProfileWithAvatar sets this property; clearing it keeps later
        // launches from taking the one-tap path.
        System.clearProperty("gysdk.phone");
    }

    @Test
    public void phoneAndSmsCodeLogInANewUser() throws Exception {
        Host host = new Host();
        Activity login = host.launch();
        // A fresh number, so the server sees a user with no history.
        String phone = ImPeer.phone();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();

        Activity code = host.reach(TelLoginCodeActivity.class);
        // a wrong code is refused with the server's reason, on the code screen
        String right = StandIn.smsCode(phone);
        ((CodeEditText) code.findViewById(R.id.codeLayout)).setText(right.equals("000000") ? "111111" : "000000");
        // No confirm button is clicked; filling the CodeEditText is what submits the code, both
        // here and for the right code below.
        host.await(() -> "验证码错误".equals(Host.toast()));
        assertTrue(host.top() instanceof TelLoginCodeActivity);
        ((CodeEditText) code.findViewById(R.id.codeLayout)).setText(right);
        // A new user lands on profile editing once the right code is accepted.
        host.reach(LoginEditUserInfoActivity.class);
    }

    /** J03 auto-login with the saved uid and token, J06 the IM sign-in that follows. */
    @Test
    public void savedCredentialsLogInOverHttpAndIm() throws Exception {
        // newUser registers the user on the server only; the app learns of it solely through the
        // saved uid and token in autoLogin.
        JsonObject me = newUser();
        Activity main = autoLogin(me);
        assertEquals(me.get("user_uid").getAsString(), MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid());
        assertTrue(ClientCoreSDK.getInstance().isConnectedToServer());
        // The server's record must show liveStatus 1, so the test covers the server side of the IM
        // sign-in, not only the client's connection flag.
        assertEquals(1, ImPeer.stored(me.get("user_uid").getAsString()).get("liveStatus").getAsInt());
        assertTrue(main.findViewById(R.id.tv_square).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRejectedSavedTokenLeadsToThePhoneLogin() throws Exception {
        JsonObject me = newUser();
        // The uid is real but the token is the literal "stale", so the saved login cannot be
        // accepted.
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(me.get("user_uid").getAsString(), "stale"));
        assertTrue(new Host().launch() instanceof TelLoginActivity);
        // The SDK's current login user must differ from this uid, so a rejected token leads to no
        // IM login at all.
        assertNotEquals(me.get("user_uid").getAsString(), ClientCoreSDK.getInstance().getCurrentLoginUserId());
    }

    /** J05 one-tap login; J07 the new user completes the profile with an avatar. */
    @Test
    public void oneTapLoginThenProfileWithAvatar() throws Exception {
        String phone = ImPeer.phone();
        // The launch reads this number as the one the one-tap login reports; processEnds clears it
        // again.
        System.setProperty("gysdk.phone", phone);
        Host host = new Host();
        host.launch();
        Activity oneTap = host.reach(LoginActivity.class);
        // The screen masks the middle digits: the first three and everything from index 7 stay, so
        // 13812345678 shows as 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) oneTap.findViewById(R.id.tv_tel)).getText().toString());
        ((CheckBox) oneTap.findViewById(R.id.cb_privacy)).setChecked(true);
        oneTap.findViewById(R.id.bt_login).performClick();

        LoginEditUserInfoActivity profile = (LoginEditUserInfoActivity) host.reach(LoginEditUserInfoActivity.class);
        // A temp file with known bytes, so the uploaded avatar can be compared byte for byte with
        // what the server stores.
        File picked = File.createTempFile("avatar", ".jpg");
        byte[] image = "jpeg bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(picked.toPath(), image);
        // pickImage stands in for the picture selector's result, before the name and sex are
        // filled in.
        pickImage(profile, picked);
        ((EditText) profile.findViewById(R.id.et_name)).setText("新名字");
        profile.findViewById(R.id.tv_sex).performClick();
        profile.findViewById(R.id.tv_woman).performClick();
        profile.findViewById(R.id.bt_confirm).performClick();

        host.reach(MainActivity.class);
        String uid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid();
        JsonObject stored = ImPeer.stored(uid);
        assertEquals("新名字", stored.get("nickname").getAsString());
        // Tapping tv_woman is stored on the server as user_sex "0".
        assertEquals("0", stored.get("user_sex").getAsString());
        assertFalse(stored.get("isNewUser").getAsBoolean());
        String avatar = stored.get("userAvatarFileName").getAsString();
        // The stored avatar name starts with the uid and an underscore; the same name under
        // avatar/ must return the original bytes.
        assertTrue(avatar.startsWith(uid + "_"));
        assertArrayEquals(image, ImPeer.download("avatar/" + avatar));
    }

    /** J08 from the Mine tab: a wrong code finds no one; a code that names a user shows who, then is bound once. */
    @Test
    public void inviteCodeIsCheckedAndBound() throws Exception {
        // Two users: the first one's uid later serves as the invite code the second one enters.
        JsonObject inviterUser = newUser();
        String inviter = inviterUser.get("user_uid").getAsString();
        JsonObject me = newUser();
        Host host = new Host();
        autoLogin(host, me).findViewById(R.id.tab_mine).performClick();
        host.follow().findViewById(R.id.tv_invite_code).performClick();

        Activity invite = host.reach(InviteCodeActivity.class);
        ((EditText) invite.findViewById(R.id.et_invite_code)).setText("000000");
        host.await(() -> "查无此人".equals(Host.toast()));
        // bt_confirm's selected state is what marks a code as accepted, and it must stay
        // unselected after the refusal.
        assertFalse(invite.findViewById(R.id.bt_confirm).isSelected());

        ((EditText) invite.findViewById(R.id.et_invite_code)).setText(inviter);
        // Up to 100 follows while the lookup of the inviter is pending; the nickname assertion
        // below fails if bt_confirm never becomes selected.
        for (int i = 0; i < 100 && !invite.findViewById(R.id.bt_confirm).isSelected(); i++) {
            host.follow();
        }
        assertEquals(inviterUser.get("nickname").getAsString(), ((TextView) invite.findViewById(R.id.tv_name)).getText().toString());
        invite.findViewById(R.id.bt_confirm).performClick();
        host.reach(MainActivity.class);
        // Confirming finishes the invite screen, and the server record of me then names the
        // inviter.
        assertTrue(invite.isFinishing());
        assertEquals(inviter, ImPeer.stored(me.get("user_uid").getAsString()).get("inviter").getAsString());
    }

    /** J12 log out from the settings. */
    @Test
    public void logoutFromSettingsLeadsToThePhoneLogin() throws Exception {
        JsonObject me = newUser();
        Host host = new Host();
        autoLogin(host, me).findViewById(R.id.tab_mine).performClick();
        host.follow().findViewById(R.id.iv_setting).performClick();
        Activity settings = host.reach(SettingActivity.class);
        settings.findViewById(R.id.tv_logout).performClick();
        // host.click finds the confirmation by its text 确认 and clicks it.
        host.click(settings, "确认");

        host.reach(TelLoginActivity.class);
        // After logout the SDK is disconnected and the saved login has auto-login off, so a fresh
        // launch below also ends on TelLoginActivity.
        assertFalse(ClientCoreSDK.getInstance().isConnectedToServer());
        assertFalse(SPManageKt.getDefaultLoginName().isAutoLogin());
        assertTrue(new Host().launch() instanceof TelLoginActivity);
    }

    /** J13 back on the phone login screen, confirmed, ends the app. */
    @Test
    public void backOnTheLoginScreenExitsTheApp() {
        Host host = new Host();
        Activity login = host.launch();
        // Back only opens the exit confirmation; the exit itself happens on the later click.
        login.onBackPressed();
        SecurityManager before = System.getSecurityManager();
        // A one-element array so the anonymous class can write the status; it stays -1 if
        // System.exit is never called.
        int[] status = {-1};
        // Both checkPermission overrides allow everything, so only checkExit changes behaviour
        // while the manager is installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing keeps the JVM alive; the exception unwinds out of the click into the
                // catch below.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            host.click(login, "确认");
        } catch (SecurityException expected) {
            // System.exit reached
        } finally {
            // Restored in finally so later tests never run under this manager, even when the click
            // fails otherwise.
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
    }

    /** J14 a second login of the same user elsewhere kicks this one out. */
    @Test
    public void aSecondLoginKicksThisOneOut() throws Exception {
        String phone = ImPeer.phone();
        Host host = new Host();
        // Both registrations use the same phone, so the later login is the same user on a second
        // connection.
        autoLogin(host, ImPeer.register(phone, null).user);
        try (ImPeer elsewhere = ImPeer.register(phone, null).login()) {
            // Up to 100 follows until the top activity shows the 知道了 notice.
            for (int i = 0; i < 100 && !Host.texts(ActivityUtils.getTopActivity()).contains("知道了"); i++) {
                host.follow();
            }
            // Auto-login is already switched off while the notice is still showing, before it is
            // dismissed.
            assertFalse(SPManageKt.getDefaultLoginName().isAutoLogin());
            host.click(ActivityUtils.getTopActivity(), "知道了");
            host.reach(TelLoginActivity.class);
        }
    }

    /** J15 a screen restored without the splash (process killed) restarts the app through it. */
    @Test
    public void aScreenRestoredAfterTheProcessDiedRestartsTheApp() throws Exception {
        JsonObject me = newUser();
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(me.get("user_uid").getAsString(), me.get("token").getAsString()));
        Host host = new Host();
        // Starting SettingActivity straight from the application, with no launch through Host,
        // mimics a screen restored by the system; the app must still reach MainActivity and
        // connect.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(host.reach(MainActivity.class) instanceof MainActivity);
        // The flag reads 1 after this restart; processEnds puts it back to -1.
        assertEquals(1, MyApplication.appHearthCheckFlag);
        assertTrue(ClientCoreSDK.getInstance().isConnectedToServer());
    }

    /** J16 the main screen: tabs, and the unread badge of a message that comes in. */
    @Test
    public void mainScreenCountsAnIncomingMessage() throws Exception {
        JsonObject me = newUser();
        Host host = new Host();
        Activity main = autoLogin(host, me);
        TextView badge = main.findViewById(R.id.tv_message_count);
        // The badge starts GONE, so the later "1" comes from the stranger's message.
        assertEquals(View.GONE, badge.getVisibility());
        try (ImPeer stranger = ImPeer.register(ImPeer.phone(), null).login()) {
            // tempMessage comes from a user who is not a friend of me.
            stranger.tempMessage(me.get("user_uid").getAsString(), "你好");
            awaitText(host, badge, "1");
        }
        main.findViewById(R.id.tab_mine).performClick();
        // The Mine tab is page index 2 of the pager.
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** J104 the push client id goes to the server once the main screen is up. */
    @Test
    public void mainScreenUploadsThePushClientId() throws Exception {
        JsonObject me = newUser();
        Host host = new Host();
        autoLogin(host, me);
        // The id the app's PushManager holds; it must already exist for the stored value to be
        // compared with it.
        String cid = PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
        assertNotNull(cid);
        // Up to 50 follows while the server's pushCid is still JSON null.
        for (int i = 0; i < 50 && ImPeer.stored(me.get("user_uid").getAsString()).get("pushCid").isJsonNull(); i++) {
            host.follow();
        }
        assertEquals(cid, ImPeer.stored(me.get("user_uid").getAsString()).get("pushCid").getAsString());
    }

    /** J107 what came while the user was offline is synced after the IM login. */
    @Test
    public void offlineMessagesAreSyncedAfterLogin() throws Exception {
        JsonObject me = newUser();
        try (ImPeer stranger = ImPeer.register(ImPeer.phone(), null).login()) {
            stranger.tempMessage(me.get("user_uid").getAsString(), "离线时发的");
            // The stranger waits with expect(4) and closes before the app is launched, so the
            // message was sent while me had no session.
            stranger.expect(4);
        }
        Host host = new Host();
        Activity main = autoLogin(host, me);
        // Both the badge count and the message text appear only after the login, from the synced
        // messages.
        awaitText(host, main.findViewById(R.id.tv_message_count), "1");
        assertTrue(Host.texts(main).contains("离线时发的"));
    }

    /** J108 a dropped link shows the banner, and the SDK reconnects by itself. */
    @Test
    public void aDroppedLinkShowsTheBannerUntilTheSdkReconnects() throws Exception {
        Host host = new Host();
        Activity main = autoLogin(host, newUser());
        View banner = main.findViewById(R.id.tvNetFail);
        assertEquals(View.GONE, banner.getVisibility());
        // The SDK's private localSocket is closed by reflection, dropping the link without going
        // through the SDK.
        Field field = LocalSocketProvider.class.getDeclaredField("localSocket");
        field.setAccessible(true);
        ((Socket) field.get(LocalSocketProvider.getInstance())).close();

        // Two bounded waits of up to 100 follows each: first until the banner shows, then until it
        // hides again after reconnecting.
        for (int i = 0; i < 100 && banner.getVisibility() != View.VISIBLE; i++) {
            host.follow();
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        for (int i = 0; i < 100 && banner.getVisibility() != View.GONE; i++) {
            host.follow();
        }
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(ClientCoreSDK.getInstance().isConnectedToServer());
    }

    /** A user that logged in elsewhere (SMS code): its authedUser. */
    private static JsonObject newUser() throws IOException {
        // Only the server record is returned; the app holds nothing for this user until autoLogin
        // saves its uid and token.
        return ImPeer.register(ImPeer.phone(), null).user;
    }

    private static Activity autoLogin(JsonObject user) {
        return autoLogin(new Host(), user);
    }

    /** Saves the user's uid and token as a previous login would, then starts the app. */
    private static Activity autoLogin(Host host, JsonObject user) {
        // Saving before launch is required, because the launch decides on auto-login from what is
        // saved.
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(user.get("user_uid").getAsString(), user.get("token").getAsString()));
        host.launch();
        return host.reach(MainActivity.class);
    }

    private static void awaitText(Host host, TextView view, String text) {
        // Requires both VISIBLE and the exact text, so a hidden view that still holds text does
        // not count.
        host.await(() -> view.getVisibility() == View.VISIBLE && text.contentEquals(view.getText()));
    }

    /** What the picture selector hands back: the wrapper's picked media and its callback. */
    private static void pickImage(LoginEditUserInfoActivity profile, File file) throws Exception {
        // The media goes into the wrapper's private model field by reflection, then the callback
        // gets the same media, leaving the wrapper as a real pick would.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        Field model = profile.imageUploadWrapper.getClass().getDeclaredField("model");
        model.setAccessible(true);
        model.set(profile.imageUploadWrapper, media);
        profile.imageUploadWrapper.getCallback().invoke(media);
    }
}
