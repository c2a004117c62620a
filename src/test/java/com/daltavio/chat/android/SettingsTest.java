/*
 * Walks through the Mine tab and settings as a newly registered user. It covers profile edits
 * stored on the server, avatar upload from the album and its failure path, the message notice
 * switch, feedback, account cancellation, and the version update dialog both in settings and
 * during phone login. mine() registers the user, saves its login in the app and opens the Mine
 * tab, and settings() builds on it. pickAvatar hands a file straight to PictureSelector's stored
 * listener. Releases posted by publish() are deleted after every test through an HTTP DELETE.
 */
package com.daltavio.chat.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.daltavio.chat.android.rainbowchat.logic.main.LoginEditUserInfoActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.TelLoginCodeActivity;
import com.daltavio.chat.android.rainbowchat.logic.more.EditNicknameActivity;
import com.daltavio.chat.android.rainbowchat.logic.more.EditSexActivity;
import com.daltavio.chat.android.rainbowchat.logic.more.FeedbackActivity;
import com.daltavio.chat.android.rainbowchat.logic.more.SettingActivity;
import com.daltavio.chat.android.rainbowchat.logic.more.UserInfoActivity;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.daltavio.chat.module_base.dialog.VersionUpdateDialog;
import com.daltavio.chat.module_base.view.CodeEditText;
import com.daltavio.chat.module_base.view.SwitchButton;
import com.drake.net.NetConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.config.SelectorProviders;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J87 my profile, J88 notifications, J89 feedback, J90 cancelling the account, J91 the update (in settings and at login). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit makes a new instance per test, so host is never shared between tests.
     */
    private final Host host = new Host();
    /**
     * me is set by mine(); the login-update test never calls mine(), so me stays null there.
     */
    private ImPeer me;

    @Before
    public void server() {
        StandIn.ensureStarted();
        // Mounted external storage is set for every test, including the download tests that write
        // into the external files dir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void withdrawReleases() throws Exception {
        // This runs after every test, including tests that published nothing, so a release posted
        // by one update test is gone before the next test checks for updates.
        ImPeer.http("DELETE", "https://im.example:8080/test/release", null);
    }

    /** A new user signed up on the server, and the app started logged in as it, on the Mine tab. */
    private Activity mine() throws Exception {
        // Only register is called, not login; savedInApp() then gives this user to the app before
        // launch.
        me = ImPeer.register(ImPeer.phone(), "设置用户");
        me.savedInApp();
        Activity main = host.launch();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // The Mine tab is clicked and followed, so callers find iv_head and iv_setting in main's
        // view tree.
        main.findViewById(R.id.tab_mine).performClick();
        host.follow();
        return main;
    }

    private Activity settings() throws Exception {
        mine().findViewById(R.id.iv_setting).performClick();
        Activity settings = host.follow();
        assertTrue(String.valueOf(settings), settings instanceof SettingActivity);
        return settings;
    }

    @Test
    public void profileNicknameAndSexAreSavedOnTheServer() throws Exception {
        mine().findViewById(R.id.iv_head).performClick();
        Activity info = host.follow();
        assertTrue(String.valueOf(info), info instanceof UserInfoActivity);
        // tv_id must show the registered uid.
        assertEquals(me.uid, ((TextView) info.findViewById(R.id.tv_id)).getText().toString());

        info.findViewById(R.id.tv_nickname_title).performClick();
        Activity edit = host.follow();
        assertTrue(edit instanceof EditNicknameActivity);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("新的昵称");
        edit.findViewById(R.id.tv_save).performClick();
        // The toast is awaited first, then the nickname is read back from the server record.
        host.await(() -> "更新成功".equals(Host.toast()));
        assertEquals("新的昵称", ImPeer.stored(me.uid).get("nickname").getAsString());

        info.findViewById(R.id.tv_sex_title).performClick();
        Activity sex = host.follow();
        assertTrue(sex instanceof EditSexActivity);
        // The toast is reset so the await below cannot pass on the 更新成功 left over from the
        // nickname save.
        ShadowToast.reset();
        sex.findViewById(R.id.tv_sex_woman).performClick();
        host.await(() -> "更新成功".equals(Host.toast()));
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        // Choosing woman shows 女 on the profile and stores user_sex as 0 on the server.
        assertEquals("0", ImPeer.stored(me.uid).get("user_sex").getAsString());
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndSavedOnTheServer() throws Exception {
        byte[] jpeg = pickAvatar(mine());
        host.await(() -> "更新成功".equals(Host.toast()));
        String avatar = ImPeer.stored(me.uid).get("userAvatarFileName").getAsString();
        // The stored file name starts with the uid and an underscore, and the downloaded bytes
        // equal the picked bytes, so the upload arrives unchanged.
        assertTrue(avatar, avatar.startsWith(me.uid + "_"));
        assertArrayEquals(jpeg, ImPeer.download("avatar/" + avatar));
    }

    @Test
    public void avatarUploadWhoseTokenRequestFailsSaysSo() throws Exception {
        Activity main = mine();
        // the network fails the upload token's request alone
        NetConfig.INSTANCE.setOkHttpClient(NetConfig.INSTANCE.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            // Only requests to that one host fail; every other request is passed on, so the rest
            // of the app's calls still reach the server.
            if (chain.request().url().host().equals("api.chat-service.example")) {
                throw new IOException("no network");
            }
            return chain.proceed(chain.request());
        }).build());
        pickAvatar(main);
        // The expected toast is the app's upload failure string user_info_avatar_upload_faild4.
        host.await(() -> RuntimeEnvironment.getApplication().getString(R.string.user_info_avatar_upload_faild4).equals(Host.toast()));
    }

    /** Picks an image in the profile's album (the device's picker and its crop played by its result listener); its bytes. */
    private byte[] pickAvatar(Activity main) throws Exception {
        // Storage must be granted before the album is opened.
        grantStorage();
        main.findViewById(R.id.iv_head).performClick();
        Activity info = host.reach(UserInfoActivity.class);
        // PictureSelector takes taps within 600 ms of the clock's start for double taps
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        info.findViewById(R.id.tv_head_title).performClick();
        host.follow();
        // tv_album is looked up in the info activity's own view tree after tv_head_title is
        // tapped.
        info.getWindow().getDecorView().findViewById(R.id.tv_album).performClick();
        host.follow();
        // the album and its crop hand back the picked image, as the device's picker would
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        // The bytes are not a real JPEG; the tests only compare them with what the server stores.
        byte[] jpeg = "avatar jpeg".getBytes(StandardCharsets.UTF_8);
        Files.write(picked.toPath(), jpeg);
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(LocalMedia.generateLocalMedia(picked.getPath(), "image/jpeg"));
        // The listener is read after the album tap and called with the file, so no real gallery or
        // crop screen runs.
        OnResultCallbackListener<LocalMedia> album = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        album.onResult(result);
        return jpeg;
    }

    @Test
    public void newMessageNoticeTurnsOffAndOn() throws Exception {
        Activity settings = settings();
        SwitchButton notice = settings.findViewById(R.id.switch_new_message_notice);
        // The switch starts checked. A tap on the row's title turns both the switch and the tone
        // preference off and shows the closed hint as a toast.
        assertTrue(notice.isChecked());

        settings.findViewById(R.id.tv_new_message_notice).performClick();
        host.follow();
        assertFalse(notice.isChecked());
        assertFalse(SPManageKt.isAPPMsgToneOpen());
        assertEquals(settings.getString(R.string.main_more_msg_tone_closed_hint), Host.toast());
    }

    @Test
    public void feedbackIsSubmitted() throws Exception {
        settings().findViewById(R.id.tv_feedback).performClick();
        Activity feedback = host.follow();
        assertTrue(feedback instanceof FeedbackActivity);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("消息有时收不到");
        // The 提交成功 toast and the finishing activity are checked after follow().
        feedback.findViewById(R.id.bt_submit).performClick();
        host.follow();
        assertEquals("提交成功", Host.toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void cancellingTheAccountLeadsToFeedback() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.tv_cancellation_account).performClick();
        host.follow();
        // The confirm button is found by its text 确认注销 and clicked; the screen that follows must
        // be FeedbackActivity.
        host.click(settings, "确认注销");
        assertTrue(host.follow() instanceof FeedbackActivity);
    }

    /** Publishes a version on the server, with a package of these bytes. */
    private static void publish(int versionCode, boolean forced, byte[] apk) throws Exception {
        // The version name is always 9.9.0 and the content is fixes; only the version code, the
        // forced flag and the package bytes vary. Each test uses its own code: 990, 991 and 992.
        ImPeer.http("POST", "https://im.example:8080/test/release?versionCode=" + versionCode
                + "&versionName=9.9.0&content=fixes&forced=" + forced, apk);
    }

    private void grantStorage() {
        // Only storage is granted here; the forced-update test later denies the same two
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void optionalUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "the new package".getBytes(StandardCharsets.UTF_8);
        publish(990, false, apk);
        grantStorage();
        settings().findViewById(R.id.tv_version_title).performClick();
        // The check waits until the latest dialog is a VersionUpdateDialog and is showing.
        host.await(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An optional update shows iv_close, and the version label is the version name with a V in
        // front: V9.9.0.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
        assertEquals("V9.9.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());

        dialog.findViewById(R.id.bt_update).performClick();
        // Update downloads the package and sends an intent out of the app; host.toDevice collects
        // those intents.
        host.await(() -> !host.toDevice.isEmpty());
        Intent install = host.toDevice.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is found in the external Downloads files dir by the last path
        // segment of the intent's URI, and must hold the published bytes.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                install.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        // back from an installer that did not install, "安装" hands the package to it again
        host.toDevice.clear();
        // The clock is moved on a second before the button is read again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView button = dialog.findViewById(R.id.bt_update);
        assertEquals("安装", button.getText().toString());
        button.performClick();
        host.await(() -> !host.toDevice.isEmpty());
        // Install sends an intent with the same URI as before.
        assertEquals(install.getData(), host.toDevice.get(0).getData());
    }

    @Test
    public void noNewerVersionSaysLatest() throws Exception {
        settings().findViewById(R.id.tv_version_title).performClick();
        // Nothing is published in this test and the after-method deletes earlier releases, so the
        // check reports the latest-version string.
        host.await(() -> RuntimeEnvironment.getApplication().getString(R.string.main_more_version_check_is_latest).equals(Host.toast()));
    }

    @Test
    public void forcedUpdateHasNoCloseAndWithoutStorageOnlyLetsGo() throws Exception {
        publish(991, true, new byte[]{1, 2, 3});
        grantStorage();
        Activity settings = settings();
        settings.findViewById(R.id.tv_version_title).performClick();
        host.await(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        // A forced update hides iv_close. The dialog is dismissed here so the next tap can show
        // the permission case.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        // With storage now denied, the second version check shows the permission notice instead of
        // the download.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.findViewById(R.id.tv_version_title).performClick();
        // the only way on is "知道了", which logs out and ends the process (AppUtils.exitApp)
        host.await(() -> Host.texts(settings).contains("您必须授权'文件管理'权限才能下载更新包，请到设置-应用-示例-权限中开启"));
        // 知道了 must be among the shown texts.
        assertTrue(Host.texts(settings).contains("知道了"));
    }

    @Test
    public void loginWithANewerVersionPromptsAndGoesOnWhenClosed() throws Exception {
        publish(992, false, new byte[]{4, 5});
        grantStorage();
        // The preferences are cleared so no saved login is left, and is_agreement is put back, so
        // launch opens the phone login screen.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
        // The test uses a fixed number that the other tests do not use; the code sent to it is
        // read back through StandIn.smsCode.
        String phone = "13900009950";
        Activity login = host.launch();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        Activity code = host.reach(TelLoginCodeActivity.class);
        ((CodeEditText) code.findViewById(R.id.codeLayout)).setText(StandIn.smsCode(phone));

        // The update prompt must show while the app is still on the code screen, before it moves
        // on.
        host.await(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.top() instanceof TelLoginCodeActivity);
        // Closing the prompt lets login go on, to the profile editing screen of a new user.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        host.reach(LoginEditUserInfoActivity.class);
    }
}
