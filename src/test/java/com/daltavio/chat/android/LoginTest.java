package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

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
    private static final AtomicLong PHONES = new AtomicLong(13900000000L + System.currentTimeMillis() % 100000 * 1000);

    @Before
    public void agreedBefore() {
        StandIn.ensureStarted();
        // What utilcode's provider does at each process start: its activity list follows this test's application.
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
    }

    /** The IM SDK and the health-check flag are static: a new process would start without them. */
    @After
    public void processEnds() {
        ClientCoreSDK.getInstance().release();
        MyApplication.appHearthCheckFlag = -1;
        System.clearProperty("gysdk.phone");
    }

    @Test
    public void phoneAndSmsCodeLogInANewUser() throws Exception {
        Host host = new Host();
        Activity login = host.launch();
        String phone = phone();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();

        Activity code = await(host, TelLoginCodeActivity.class);
        ((CodeEditText) code.findViewById(R.id.codeLayout)).setText(StandIn.smsCode(phone));
        await(host, LoginEditUserInfoActivity.class);
    }

    /** J03 auto-login with the saved uid and token, J06 the IM sign-in that follows. */
    @Test
    public void savedCredentialsLogInOverHttpAndIm() throws Exception {
        JsonObject me = LoginPeer.login(phone());
        Activity main = autoLogin(me);
        assertEquals(me.get("user_uid").getAsString(), MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid());
        assertTrue(ClientCoreSDK.getInstance().isConnectedToServer());
        assertEquals(1, user(me.get("user_uid").getAsString()).get("liveStatus").getAsInt());
        assertTrue(main.findViewById(R.id.tv_square).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRejectedSavedTokenLeadsToThePhoneLogin() throws Exception {
        JsonObject me = LoginPeer.login(phone());
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(me.get("user_uid").getAsString(), "stale"));
        assertTrue(new Host().launch() instanceof TelLoginActivity);
        assertNotEquals(me.get("user_uid").getAsString(), ClientCoreSDK.getInstance().getCurrentLoginUserId());
    }

    /** J05 one-tap login; J07 the new user completes the profile with an avatar. */
    @Test
    public void oneTapLoginThenProfileWithAvatar() throws Exception {
        String phone = phone();
        System.setProperty("gysdk.phone", phone);
        Host host = new Host();
        host.launch();
        Activity oneTap = await(host, LoginActivity.class);
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) oneTap.findViewById(R.id.tv_tel)).getText().toString());
        ((CheckBox) oneTap.findViewById(R.id.cb_privacy)).setChecked(true);
        oneTap.findViewById(R.id.bt_login).performClick();

        LoginEditUserInfoActivity profile = (LoginEditUserInfoActivity) await(host, LoginEditUserInfoActivity.class);
        File picked = File.createTempFile("avatar", ".jpg");
        byte[] image = "jpeg bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(picked.toPath(), image);
        pickImage(profile, picked);
        ((EditText) profile.findViewById(R.id.et_name)).setText("新名字");
        profile.findViewById(R.id.tv_sex).performClick();
        profile.findViewById(R.id.tv_woman).performClick();
        profile.findViewById(R.id.bt_confirm).performClick();

        await(host, MainActivity.class);
        String uid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid();
        JsonObject stored = user(uid);
        assertEquals("新名字", stored.get("nickname").getAsString());
        assertEquals("0", stored.get("user_sex").getAsString());
        assertFalse(stored.get("isNewUser").getAsBoolean());
        String avatar = stored.get("userAvatarFileName").getAsString();
        assertTrue(avatar.startsWith(uid + "_"));
        assertEquals("jpeg bytes", get("/avatar/" + avatar));
    }

    /** J08 from the Mine tab: a code that names a user is shown, then bound once. */
    @Test
    public void inviteCodeIsCheckedAndBound() throws Exception {
        String inviter = LoginPeer.login(phone()).get("user_uid").getAsString();
        JsonObject me = LoginPeer.login(phone());
        Host host = new Host();
        autoLogin(host, me).findViewById(R.id.tab_mine).performClick();
        host.follow().findViewById(R.id.tv_invite_code).performClick();

        Activity invite = await(host, InviteCodeActivity.class);
        ((EditText) invite.findViewById(R.id.et_invite_code)).setText(inviter);
        for (int i = 0; i < 100 && !invite.findViewById(R.id.bt_confirm).isSelected(); i++) {
            host.follow();
        }
        invite.findViewById(R.id.bt_confirm).performClick();
        await(host, MainActivity.class);
        assertTrue(invite.isFinishing());
        assertEquals(inviter, user(me.get("user_uid").getAsString()).get("inviter").getAsString());
    }

    /** J12 log out from the settings. */
    @Test
    public void logoutFromSettingsLeadsToThePhoneLogin() throws Exception {
        JsonObject me = LoginPeer.login(phone());
        Host host = new Host();
        autoLogin(host, me).findViewById(R.id.tab_mine).performClick();
        host.follow().findViewById(R.id.iv_setting).performClick();
        Activity settings = await(host, SettingActivity.class);
        settings.findViewById(R.id.tv_logout).performClick();
        clickText(settings, "确认");

        await(host, TelLoginActivity.class);
        assertFalse(ClientCoreSDK.getInstance().isConnectedToServer());
        assertFalse(SPManageKt.getDefaultLoginName().isAutoLogin());
        assertTrue(new Host().launch() instanceof TelLoginActivity);
    }

    /** J13 back on the phone login screen, confirmed, ends the app. */
    @Test
    public void backOnTheLoginScreenExitsTheApp() {
        Host host = new Host();
        Activity login = host.launch();
        login.onBackPressed();
        SecurityManager before = System.getSecurityManager();
        int[] status = {-1};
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
                throw new SecurityException("exit " + code);
            }
        });
        try {
            clickText(login, "确认");
            host.follow();
        } catch (SecurityException expected) {
            // System.exit reached
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
    }

    /** J14 a second login of the same user elsewhere kicks this one out. */
    @Test
    public void aSecondLoginKicksThisOneOut() throws Exception {
        String phone = phone();
        Host host = new Host();
        autoLogin(host, LoginPeer.login(phone));
        try (LoginPeer elsewhere = new LoginPeer(phone)) {
            assertEquals(0, elsewhere.connect());
            for (int i = 0; i < 100 && !Host.texts(ActivityUtils.getTopActivity()).contains("知道了"); i++) {
                host.follow();
            }
            assertFalse(SPManageKt.getDefaultLoginName().isAutoLogin());
            clickText(ActivityUtils.getTopActivity(), "知道了");
            await(host, TelLoginActivity.class);
        }
    }

    /** J15 a screen restored without the splash (process killed) restarts the app through it. */
    @Test
    public void aScreenRestoredAfterTheProcessDiedRestartsTheApp() throws Exception {
        JsonObject me = LoginPeer.login(phone());
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(me.get("user_uid").getAsString(), me.get("token").getAsString()));
        Host host = new Host();
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(await(host, MainActivity.class) instanceof MainActivity);
        assertEquals(1, MyApplication.appHearthCheckFlag);
        assertTrue(ClientCoreSDK.getInstance().isConnectedToServer());
    }

    /** J16 the main screen: tabs, and the unread badge of a message that comes in. */
    @Test
    public void mainScreenCountsAnIncomingMessage() throws Exception {
        JsonObject me = LoginPeer.login(phone());
        Host host = new Host();
        Activity main = autoLogin(host, me);
        TextView badge = main.findViewById(R.id.tv_message_count);
        assertEquals(View.GONE, badge.getVisibility());
        try (LoginPeer stranger = new LoginPeer(phone())) {
            stranger.connect();
            stranger.sendTempText(me.get("user_uid").getAsString(), "你好");
            awaitText(host, badge, "1");
        }
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** J104 the push client id goes to the server once the main screen is up. */
    @Test
    public void mainScreenUploadsThePushClientId() throws Exception {
        JsonObject me = LoginPeer.login(phone());
        Host host = new Host();
        autoLogin(host, me);
        String cid = PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
        assertNotNull(cid);
        for (int i = 0; i < 50 && user(me.get("user_uid").getAsString()).get("pushCid").isJsonNull(); i++) {
            host.follow();
        }
        assertEquals(cid, user(me.get("user_uid").getAsString()).get("pushCid").getAsString());
    }

    /** J107 what came while the user was offline is synced after the IM login. */
    @Test
    public void offlineMessagesAreSyncedAfterLogin() throws Exception {
        JsonObject me = LoginPeer.login(phone());
        try (LoginPeer stranger = new LoginPeer(phone())) {
            stranger.connect();
            stranger.sendTempText(me.get("user_uid").getAsString(), "离线时发的");
        }
        Host host = new Host();
        Activity main = autoLogin(host, me);
        awaitText(host, main.findViewById(R.id.tv_message_count), "1");
        assertTrue(Host.texts(main).contains("离线时发的"));
    }

    /** J108 a dropped link shows the banner, and the SDK reconnects by itself. */
    @Test
    public void aDroppedLinkShowsTheBannerUntilTheSdkReconnects() throws Exception {
        Host host = new Host();
        Activity main = autoLogin(host, LoginPeer.login(phone()));
        View banner = main.findViewById(R.id.tvNetFail);
        assertEquals(View.GONE, banner.getVisibility());
        Field field = LocalSocketProvider.class.getDeclaredField("localSocket");
        field.setAccessible(true);
        ((Socket) field.get(LocalSocketProvider.getInstance())).close();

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

    private static String phone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    private static Activity autoLogin(JsonObject user) {
        return autoLogin(new Host(), user);
    }

    /** Saves the user's uid and token as a previous login would, then starts the app. */
    private static Activity autoLogin(Host host, JsonObject user) {
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(user.get("user_uid").getAsString(), user.get("token").getAsString()));
        host.launch();
        return await(host, MainActivity.class);
    }

    /** Follows the app until the screen on top is of the type (the network may take a while). */
    private static Activity await(Host host, Class<? extends Activity> type) {
        for (int i = 0; i < 40; i++) {
            Activity top = host.follow();
            if (type.isInstance(top)) {
                return top;
            }
        }
        fail("never reached " + type.getSimpleName() + ", on " + host.top() + " " + Host.texts(host.top()));
        return null;
    }

    private static void awaitText(Host host, TextView view, String text) {
        for (int i = 0; i < 40 && !(view.getVisibility() == View.VISIBLE && text.contentEquals(view.getText())); i++) {
            host.follow();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(text, view.getText().toString());
    }

    /** Clicks the visible view (a dialog button) that shows the text. */
    private static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in " + Host.texts(activity), view);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    /** What the picture selector hands back: the wrapper's picked media and its callback. */
    private static void pickImage(LoginEditUserInfoActivity profile, File file) throws Exception {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        Field model = profile.imageUploadWrapper.getClass().getDeclaredField("model");
        model.setAccessible(true);
        model.set(profile.imageUploadWrapper, media);
        profile.imageUploadWrapper.getCallback().invoke(media);
    }

    private static JsonObject user(String uid) throws IOException {
        return JsonParser.parseString(get("/test/user?uid=" + uid)).getAsJsonObject();
    }

    private static String get(String path) throws IOException {
        try (InputStream in = new URL("https://im.example:8080" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
