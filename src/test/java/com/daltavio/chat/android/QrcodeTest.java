/*
 * Drives the app through its QR code screens: reading my own code's payload, sending that code as
 * an image to a chat, and scanning an album image that names another user. Before each test, two
 * users are registered through ImPeer. start() saves the first user's uid and token as the app's
 * login and launches the app, and myQrcode() opens the QR screen from the Mine tab. Picked images
 * reach the app by calling the result listener held in PictureSelector's config directly, and the
 * second user is closed after each test.
 */
package com.daltavio.chat.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_image.SendImageHelper;
import com.daltavio.chat.android.rainbowchat.logic.main.ScanQrcodeActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.loginimpl.LoginInfoToSave;
import com.daltavio.chat.android.rainbowchat.logic.more.UserQrcodeActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.ChooseChatActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.FriendInfoActivity;
import com.daltavio.chat.android.rainbowchat.utils.SPManageKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** QR codes (J49, J52, J53): the app's user against the stand-in server, the other user played by ImPeer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrcodeTest {
    /**
     * JUnit builds a new instance for each test method, so each test has its own Host.
     */
    private final Host host = new Host();
    private ImPeer me, other;

    @Before
    public void usersRegistered() throws Exception {
        StandIn.ensureStarted();
        // Mounted storage and granted storage and camera permissions are set up before any screen
        // opens, so later steps run with them already in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clearing the preferences drops any saved login or flag left by an earlier test.
        // is_agreement is then put back so launch does not stop at the agreement.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // me is only registered here; start() later hands its uid and token to the app. other is
        // the counterpart that messages me or is named by the scanned code.
        me = ImPeer.register(ImPeer.phone(), "我");
        other = ImPeer.register(ImPeer.phone(), "扫到的人");
    }

    @After
    public void otherLeaves() throws Exception {
        // Only other is closed here; the chat test closes its own login session for me in its try
        // block.
        other.close();
    }

    @Test
    public void myQrCodeNamesMe() throws Exception {
        Activity qr = myQrcode(start());
        // The QR image's text is a URI whose content query parameter holds JSON; the payload must
        // have t equal to 1 and i equal to my uid.
        String text = Host.qrText(qr);
        JsonObject content = JsonParser.parseString(Uri.parse(text).getQueryParameter("content")).getAsJsonObject();
        assertEquals(1, content.get("t").getAsInt());
        assertEquals(me.uid, content.get("i").getAsString());
    }

    @Test
    public void myQrCodeImageIsSentToAChat() throws Exception {
        // The friendship is made through a short session that is closed before start(), so the app
        // then logs in as me by itself.
        try (ImPeer session = me.login()) {
            session.befriend(other);
        }
        Activity main = start();
        // other sends a message first, and the test waits for the alarms list to be non-empty, so
        // the chooser has a row at index 0 to tap.
        other.login().message(me.uid, 0, "你好");
        host.await(() -> !MyApplication.getInstance2().getIMClientManager().getAlarmsProvider().getAlarmsData().getDataList().isEmpty());
        Activity qr = myQrcode(main);
        qr.findViewById(R.id.tv_send_friend).performClick();
        Activity choose = host.follow();
        assertTrue(String.valueOf(choose), choose instanceof ChooseChatActivity);
        ((RecyclerView) choose.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        host.follow();
        // The send confirmation is taken as the last child of the content view, the one laid over
        // the chooser after the row tap.
        ViewGroup content = choose.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_send).performClick();
        // Field m of the received body must be the chooser's image file name, and the bytes
        // downloaded from the server under image/ must equal the file saved in the send directory.
        JsonObject body = other.expectMessage(1);
        String name = ((ChooseChatActivity) choose).getImageFileName();
        assertEquals(name, body.get("m").getAsString());
        assertArrayEquals(Files.readAllBytes(new File(SendImageHelper.getSendPicSavedDirHasSlash() + name).toPath()), ImPeer.download("image/" + name));
        // The 已发送 toast is awaited before checking that the chooser is finishing.
        host.await(() -> "已发送".equals(Host.toast()));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void scannedAlbumImageOpensTheUsersProfile() throws Exception {
        Activity qr = myQrcode(start());
        qr.findViewById(R.id.tv_scan_code).performClick();
        Activity scan = host.follow();
        assertTrue(String.valueOf(scan), scan instanceof ScanQrcodeActivity);
        // PictureSelector takes taps within 600 ms of the clock's start for double taps
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        scan.findViewById(R.id.tv_open_album).performClick();
        // The listener is read from the selector config right after the album tap. It is called
        // directly below with the generated PNG, so no gallery is involved.
        OnResultCallbackListener<LocalMedia> app = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        host.follow();
        // The JSON names other with t set to 1. It is URL-encoded as GBK and the whole URL is
        // drawn as a QR image, so the profile that opens must show other's name 扫到的人.
        String json = "{\"t\":1,\"i\":\"" + other.uid + "\",\"ii\":\"\"}";
        File png = qrPng("http://203.0.113.10:8080/?content=" + URLEncoder.encode(json, "GBK"));
        LocalMedia media = LocalMedia.generateLocalMedia(png.getPath(), "image/png");
        // The real path is set to the same file as the path, so the PNG is reachable under both.
        media.setRealPath(png.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        app.onResult(picked);
        Activity profile = host.reach(FriendInfoActivity.class);
        assertTrue(Host.texts(profile).contains("扫到的人"));
        // Opening the profile also finishes the scan screen.
        assertTrue(scan.isFinishing());
    }

    /** A QR code image of the text, as a photo in the album would hold it. */
    private static File qrPng(String text) throws Exception {
        // The matrix is 400 x 400. Each module is copied pixel for pixel into a TYPE_INT_RGB
        // image: true becomes 0x000000 (black) and false becomes 0xffffff (white).
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++)
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
        // The name is always qrcode.png in the cache dir, so each call overwrites the last image.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qrcode.png");
        ImageIO.write(image, "png", f);
        return f;
    }

    /** Starts the app as me (saved login, auto-login), up to MainActivity. */
    private Activity start() {
        // The login is saved before launch, so the launched app logs in as me and ends on
        // MainActivity.
        SPManageKt.saveDefaultLoginName(new LoginInfoToSave(me.uid, me.token));
        return host.launch();
    }

    /** Mine tab's QR code button: my QR code screen. */
    private Activity myQrcode(Activity main) {
        // Fragments are matched by the simple class name MineFragment. If none is attached,
        // nothing is clicked and the follow and instanceof check below fail.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f.getClass().getSimpleName().equals("MineFragment"))
                f.getView().findViewById(R.id.iv_qrcode).performClick();
        Activity qr = host.follow();
        assertTrue(String.valueOf(qr), qr instanceof UserQrcodeActivity);
        return qr;
    }
}
