/*
 * End-to-end Robolectric tests of sending and opening each kind of chat media: album images,
 * picked files, held voice recordings, short videos, contact cards and merged chat records. Before
 * each test the account under test registers, logs in, befriends a second registered peer, closes
 * and is saved in the app, so launching the app logs it in again. Outgoing tests drive the "+"
 * panel or the voice bar, then read what the friend receives with expectData and compare the
 * server's copy from ImPeer.download. Incoming tests upload bytes with ImPeer.upload, have the
 * friend send a message naming them, poll the main looper until the row appears, and click it. All
 * steps share Robolectric's main looper clock, so each test idles it at set points to reach timing
 * thresholds.
 */
package com.daltavio.chat.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.AbstractChattingActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.ChatRecordListActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.FileDownloadActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.Message;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.model.MessageMergeForwardingModel;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_file.ReceivedFileHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_video.ReceivedShortVideoHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice.SendVoiceHelper;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_voice.SendVoiceWrapper;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.ChooseChatActivity;
import com.daltavio.chat.android.rainbowchat.logic.sns_friend.FriendInfoActivity;
import com.daltavio.chat.module_base.base.CustomPreviewFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.selsatec.android.VoiceRecorder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Sending and opening media between friends, through the upload to and download from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * The account the app runs as; set up and saved in the app before each test, then logged in
     * again by the launched app.
     */
    private ImPeer me;
    /**
     * The second peer that sends to and receives from the app; it logs in through chat() and is
     * closed after each test.
     */
    private ImPeer friend;
    /**
     * Drives the app's activities: launch, openChat, follow, await and the intents sent out to the
     * device all go through this one instance.
     */
    private final Host host = new Host();

    /**
     * Order matters here: storage is mounted and the FileProvider cache emptied before any
     * activity starts.
     */
    @Before
    public void friendsLoggedIn() throws Exception {
        StandIn.ensureStarted();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps an earlier test's storage roots in a static cache; a new process has none
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Grants every permission the flows below may ask for; j46 denies the location pair again
        // for its own run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        // Only this account logs in here, and befriend is called while it is logged in; the friend
        // stays registered but offline until chat().
        me = ImPeer.register(ImPeer.phone(), "我").login();
        friend = ImPeer.register(ImPeer.phone(), "朋友");
        me.befriend(friend);
        // The account is closed and saved in the app so the launched app, not this peer object,
        // holds the session.
        me.close();
        me.savedInApp();
    }

    @After
    public void friendLeaves() throws Exception {
        // Each test's friend is a new registration, so closing it here keeps no login open into
        // the next test.
        friend.close();
    }

    /** Starts the app (it logs in by itself) and opens the chat with the friend; the friend is online. */
    private Activity chat() throws Exception {
        // The app is launched before the friend logs in, and the chat is opened only once both are
        // online.
        host.launch();
        friend.login();
        return host.openChat(friend.uid);
    }

    /** Opens the "+" panel's item, picks the media in the picker the app opened (its result listener) and returns what the friend receives. */
    private JsonObject pick(Activity chat, int item, LocalMedia media) throws Exception {
        // Returns nothing of its own; the body comes from expectData once the picked media has
        // been sent.
        choose(chat, item, media);
        return friend.expectData(3);
    }

    /** Opens the "+" panel's item and picks the media in the picker the app opened (its result listener). */
    private void choose(Activity chat, int item, LocalMedia media) {
        // Opens the "+" panel; follow lets the app handle the click before the panel item is
        // looked up.
        chat.findViewById(R.id.iv_more).performClick();
        host.follow();
        // PictureSelector takes taps within 600 ms of the clock's start for double taps; Robolectric's clock starts near 0
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        chat.findViewById(item).performClick();
        // The listener is read after the item's click, since that is when the app has registered
        // it in the selector configuration for this pick.
        OnResultCallbackListener<LocalMedia> app = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        host.follow();
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Calling onResult directly with a one-element list takes the place of tapping the media
        // inside the picker.
        app.onResult(result);
        host.follow();
    }

    /**
     * Writes the bytes under the app's cache directory, replacing any file of the same name, so a
     * LocalMedia can be built from a real path.
     */
    private static File file(String name, byte[] bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    @Test
    public void j43ImageFromTheAlbumReachesTheFriend() throws Exception {
        Activity chat = chat();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 640 by 480 all-black RGB image encoded as JPEG, so width and height set on the media
        // match real pixel sizes.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
        byte[] jpeg = out.toByteArray();
        LocalMedia media = LocalMedia.generateLocalMedia(file("album.jpg", jpeg).getPath(), "image/jpeg");
        // The real path is set to the same cache file the media was generated from.
        media.setRealPath(media.getPath());
        media.setWidth(640);
        media.setHeight(480);
        JsonObject body = pick(chat, R.id.ll_photo_album, media);
        assertEquals(1, body.get("ty").getAsInt());
        String name = body.get("m").getAsString();
        // The width and height given above reappear in the name's prefix as 640_480.
        assertTrue(name, name.startsWith("chat_img_(640_480)"));
        assertArrayEquals(jpeg, ImPeer.download("image/" + name));
    }

    @Test
    public void j46FilePickedFromTheFolderReachesTheFriend() throws Exception {
        Activity chat = chat();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked");
        dir.mkdirs();
        // Only the first bytes look like a PDF header; the test compares bytes, so any content
        // serves.
        byte[] pdf = "%PDF-1.4 stand-in".getBytes("UTF-8");
        Files.write(new File(dir, "report.pdf").toPath(), pdf);
        // The file folder is pointed at the directory that holds only report.pdf before the file
        // item is clicked.
        System.setProperty("zfile.dir", dir.getPath());
        // Picking a file needs storage access alone
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        chat.findViewById(R.id.iv_more).performClick();
        host.follow();
        chat.findViewById(R.id.ll_file).performClick();
        host.follow();
        // The file's metadata comes as a JSON string inside m, parsed again below to read
        // fileName.
        JsonObject body = friend.expectData(3);
        assertEquals(5, body.get("ty").getAsInt());
        JsonObject meta = JsonParser.parseString(body.get("m").getAsString()).getAsJsonObject();
        assertEquals("report.pdf", meta.get("fileName").getAsString());
        assertArrayEquals(pdf, ImPeer.download("file/report.pdf"));
    }

    /** The message row that shows the text, once the chat list has it (within 10 s). */
    private View row(Activity chat, String text) {
        // Polls for up to 10 s of wall time, idling the main looper on each pass, and checks only
        // rows attached to the list, so a row scrolled out of view is not found.
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView content = list.getChildAt(i).findViewById(R.id.mv_chat_content);
                // Text must match exactly; a row without a content TextView is skipped.
                if (content != null && text.equals(content.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row shows " + text + " in " + Host.texts(chat));
    }

    /**
     * Builds the file metadata JSON the app reads for file and video messages. The MD5 is hex from
     * BigInteger(1, digest), so leading zero nibbles are dropped: a digest starting 0x0a gives
     * text starting "a". fileLength is the byte count, 14 for "%PDF-1.4 kinds".
     */
    private static String fileMeta(String name, byte[] bytes) throws Exception {
        JsonObject meta = new JsonObject();
        meta.addProperty("fileName", name);
        meta.addProperty("fileMd5", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16));
        meta.addProperty("fileLength", bytes.length);
        return meta.toString();
    }

    @Test
    public void j50EachKindIsShownInTheChatList() throws Exception {
        byte[] pdf = "%PDF-1.4 kinds".getBytes("UTF-8");
        // The file is on the server before the friend's message names it.
        ImPeer.upload("file/kinds.pdf", pdf);
        Activity chat = chat();
        friend.message(me.uid, 0, "你好");
        friend.message(me.uid, 5, fileMeta("kinds.pdf", pdf));
        // Contact card JSON with the friend's own uid; its nickName text is what row() looks for
        // below.
        friend.message(me.uid, 7, "{\"uid\":\"" + friend.uid + "\",\"nickName\":\"名片\",\"userAvatarFileName\":\"\"}");
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // Each row is found by its shown text and checked against the adapter's left-side view
        // type for its kind.
        assertEquals(ChatMessageAdapter.TYPE_LEFT_TEXT, list.getChildViewHolder(row(chat, "你好")).getItemViewType());
        assertEquals(ChatMessageAdapter.TYPE_LEFT_FILE, list.getChildViewHolder(row(chat, "kinds.pdf")).getItemViewType());
        assertEquals(ChatMessageAdapter.TYPE_LEFT_CONTACT, list.getChildViewHolder(row(chat, "名片")).getItemViewType());
    }

    @Test
    public void j99ReceivedFileIsDownloadedAndOpened() throws Exception {
        byte[] pdf = "%PDF-1.4 received".getBytes("UTF-8");
        // Uploaded under file/ before the message, so the download started below can find it.
        ImPeer.upload("file/notes.pdf", pdf);
        Activity chat = chat();
        friend.message(me.uid, 5, fileMeta("notes.pdf", pdf));
        // Clicking the bubble of a received file opens FileDownloadActivity.
        row(chat, "notes.pdf").findViewById(R.id.mv_chat_content_main_layout).performClick();
        Activity download = host.follow();
        assertTrue(String.valueOf(download), download instanceof FileDownloadActivity);
        download.findViewById(R.id.bt_start_download).performClick();
        File saved = new File(ReceivedFileHelper.getReceivedFileSavedDirHasSlash() + "notes.pdf");
        long until = System.currentTimeMillis() + 10000;
        // The download runs off the test thread; the loop ends when the saved file reaches the
        // uploaded length or after 10 s, and the byte comparison below then fails on a partial
        // file.
        while (!(saved.length() == pdf.length) && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
        }
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The same button, pressed once the file is saved, sends the file out to be viewed.
        download.findViewById(R.id.bt_start_download).performClick();
        host.follow();
        // The first intent sent to the device carries a VIEW intent under EXTRA_INTENT, as a
        // chooser intent does.
        assertEquals(Intent.ACTION_VIEW, ((Intent) host.toDevice.get(0).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /** The first message row of the view type, once the chat list has it (within 10 s). */
    private static View rowOfType(Activity chat, int type) {
        // Same 10 s polling as row(), but matches the first attached row by view type, for bubbles
        // without matching text such as voice and video.
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == type) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    @Test
    public void j101VoiceMessageIsDownloadedAndPlayed() throws Exception {
        byte[] amr = "#!AMR\n stand-in voice".getBytes("UTF-8");
        // The leading 3000 matches the 3000 ms registered with ShadowMediaPlayer below.
        String name = "3000_" + friend.uid + "voice.amr";
        ImPeer.upload("voice/" + name, amr);
        Activity chat = chat();
        friend.message(me.uid, 2, name);
        View row = rowOfType(chat, ChatMessageAdapter.TYPE_LEFT_VOICE);
        // The app saves downloaded voices in the voice save directory under the same name.
        String local = SendVoiceHelper.getSendVoiceSavedDirHasSlash() + name;
        // the device's media framework knows the file once it is there: 3 s of sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row.findViewById(R.id.mv_chat_content_main_layout).performClick();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        ChatMessageAdapter adapter = (ChatMessageAdapter) list.getAdapter();
        // The message behind the clicked row, found by the row's adapter position, is what the
        // player wrapper is asked about.
        Message voice = adapter.getItem(list.getChildAdapterPosition(row));
        long until = System.currentTimeMillis() + 10000;
        // Playing starts only after the download completes, so this waits up to 10 s for it.
        while (!adapter.getVoicePlayerWrapper().isEntityVoicePlaying(voice) && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(adapter.getVoicePlayerWrapper().isEntityVoicePlaying(voice));
        // The played file holds exactly the uploaded bytes, so it came from the server copy.
        assertArrayEquals(amr, Files.readAllBytes(new File(local).toPath()));
    }

    @Test
    public void j103MergedChatRecordOpensAsAList() throws Exception {
        List<Message> record = new ArrayList<>();
        // Two entries: a plain text with kind 0 and a file message with kind 5 whose metadata
        // names record.pdf.
        record.add(new Message(friend.uid, "朋友", System.currentTimeMillis(), "第一句", 0));
        record.add(new Message(friend.uid, "朋友", System.currentTimeMillis(), fileMeta("record.pdf", new byte[]{1}), 5));
        Activity chat = chat();
        // Kind 13 carries the merged record as JSON; its title is the text the bubble shows.
        friend.message(me.uid, 13, GsonUtils.toJson(new MessageMergeForwardingModel("朋友的聊天记录", record)));
        row(chat, "朋友的聊天记录").findViewById(R.id.mv_chat_content_main_layout).performClick();
        Activity list = host.follow();
        assertTrue(String.valueOf(list), list instanceof ChatRecordListActivity);
        // Both the text entry and the file entry's name must appear in the opened list.
        assertTrue(Host.texts(list).toString(), Host.texts(list).containsAll(List.of("第一句", "record.pdf")));
    }

    @Test
    public void j48FriendsContactCardIsSentFromTheProfile() throws Exception {
        Activity chat = chat();
        friend.message(me.uid, 0, "推荐我");
        // Tapping the friend's avatar on its message row opens the friend's profile.
        row(chat, "推荐我").findViewById(R.id.mv_user_head).performClick();
        Activity profile = host.follow();
        assertTrue(String.valueOf(profile), profile instanceof FriendInfoActivity);
        profile.findViewById(R.id.top_bar_right_image).performClick();
        // The top bar's right image opens a view whose recommend entry leads to choosing a chat.
        host.follow().findViewById(R.id.tv_recommend_friend).performClick();
        Activity choose = host.follow();
        assertTrue(String.valueOf(choose), choose instanceof ChooseChatActivity);
        RecyclerView chats = choose.findViewById(R.id.recyclerView);
        // The first chat in the chooser is taken as the card's receiver.
        chats.getChildAt(0).performClick();
        ViewGroup content = choose.findViewById(android.R.id.content);
        // The send button is looked for in the view added last to the activity's content root.
        content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_send).performClick();
        JsonObject body = friend.expectData(3);
        assertEquals(7, body.get("ty").getAsInt());
        // The card carries the friend's own uid, so the friend receives its own contact card.
        assertEquals(friend.uid, JsonParser.parseString(body.get("m").getAsString()).getAsJsonObject().get("uid").getAsString());
    }

    /**
     * Written over the recorder's file as its recorded sound; all characters are ASCII, so the
     * platform charset does not change the bytes.
     */
    private static final byte[] SOUND = "#!AMR\n recorded".getBytes();

    /** Presses the voice bar at y; once the app's recorder records, writes the sound into its file, as the device's microphone would, and returns the file's path. */
    private String press(Activity chat, View bar, float y) throws Exception {
        // Down and event times are 0; only the touch's x of 10 and y matter to the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        Field wrapper = AbstractChattingActivity.class.getDeclaredField("sendVoiceWrapper");
        Field recorder = SendVoiceWrapper.class.getDeclaredField("voiceRecorderWrapper");
        Field path = VoiceRecorder.class.getDeclaredField("filePath");
        wrapper.setAccessible(true);
        recorder.setAccessible(true);
        path.setAccessible(true);
        // Reaches the recorder through the chat's private sendVoiceWrapper and its
        // voiceRecorderWrapper field.
        VoiceRecorder voice = (VoiceRecorder) recorder.get(wrapper.get(chat));
        // The file path is read only once the recorder reports recording, and the sound is written
        // after that so the recording's file holds SOUND.
        host.await(voice::isRecording);
        String file = (String) path.get(voice);
        Files.write(new File(file).toPath(), SOUND);
        return file;
    }

    @Test
    public void j44VoiceHeldAndReleasedReachesTheFriend() throws Exception {
        Activity chat = chat();
        chat.findViewById(R.id.iv_voice).performClick();
        View bar = chat.findViewById(R.id.tv_voice);
        press(chat, bar, 10);
        // Holding 2 s of the clock puts the length above the too-short limit that
        // j44VoiceSlidUpOrTooShortIsNotSent reaches at 500 ms.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Released at the press point, so nothing counts as slid away and the voice is sent.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        JsonObject body = friend.expectData(3);
        assertEquals(2, body.get("ty").getAsInt());
        String name = body.get("m").getAsString();
        // the name starts with the length held: 2 s of the clock (and the few ms the app's own steps take)
        assertTrue(name, name.matches("20\\d\\d_[0-9a-f]{32}\\.amr"));
        assertArrayEquals(SOUND, ImPeer.download("voice/" + name));
    }

    @Test
    public void j45ShortVideoFromTheAlbumReachesTheFriend() throws Exception {
        Activity chat = chat();
        // nanoTime makes the bytes differ each run, so the server copy cannot be left from an
        // earlier run.
        byte[] mp4 = ("stand-in video " + System.nanoTime()).getBytes("UTF-8");
        LocalMedia media = LocalMedia.generateLocalMedia(file("clip.mp4", mp4).getPath(), "video/mp4");
        media.setRealPath(media.getPath());
        // Duration 3000 and the 640 by 480 size reappear in the name's prefix 3000_(640_480)_.
        media.setDuration(3000);
        media.setWidth(640);
        media.setHeight(480);
        JsonObject body = pick(chat, R.id.ll_photo_video, media);
        assertEquals(6, body.get("ty").getAsInt());
        String name = JsonParser.parseString(body.get("m").getAsString()).getAsJsonObject().get("fileName").getAsString();
        assertTrue(name, name.startsWith("3000_(640_480)_"));
        assertArrayEquals(mp4, ImPeer.download("video/" + name));
    }

    @Test
    public void j44VoiceSlidUpOrTooShortIsNotSent() throws Exception {
        Activity chat = chat();
        TextView bar = chat.findViewById(R.id.tv_voice);
        // Pressed at y 200; the move below to y 50 is a 150 pixel slide upward.
        String slid = press(chat, bar, 200);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 50, 0));
        // After the slide the bar shows the release-to-cancel text asserted here.
        assertEquals("松开手指，取消发送", bar.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 50, 0));
        // Releasing while slid up deletes the recorded file.
        assertFalse(new File(slid).exists());
        String tooShort = press(chat, bar, 200);
        // Held only 500 ms this time, released without sliding.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 200, 0));
        // The tips view shows the too-short text, and the file is deleted as in the slid case.
        assertEquals("说话时间太短", ((TextView) chat.findViewById(R.id.tv_recording_tips)).getText().toString());
        assertFalse(new File(tooShort).exists());
        host.follow();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // Checks every adapter item, not only attached rows, so no right-side voice bubble exists
        // anywhere in the list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertNotEquals(ChatMessageAdapter.TYPE_RIGHT_VOICE, list.getAdapter().getItemViewType(i));
        }
    }

    @Test
    public void j45VideoUnderOneSecondIsNotSent() throws Exception {
        Activity chat = chat();
        LocalMedia media = LocalMedia.generateLocalMedia(file("short.mp4", new byte[]{1, 2, 3}).getPath(), "video/mp4");
        media.setRealPath(media.getPath());
        // 900 ms is under the one-second limit; choose is used rather than pick since nothing
        // reaches the friend.
        media.setDuration(900);
        choose(chat, R.id.ll_photo_video, media);
        assertEquals("视频时间太短，发送已被取消！", Host.toast());
    }

    @Test
    public void j100VideoBubbleOpensThePreviewThatPlaysItAndTheVideoIsDownloaded() throws Exception {
        byte[] mp4 = ("received video " + System.nanoTime()).getBytes("UTF-8");
        // The name follows the duration and size prefix form that j45 checks for sent videos, with
        // nanoTime for uniqueness.
        String name = "3000_(640_480)_" + System.nanoTime() + ".mp4";
        ImPeer.upload("video/" + name, mp4);
        Activity chat = chat();
        friend.message(me.uid, 6, fileMeta(name, mp4));
        View row = rowOfType(chat, ChatMessageAdapter.TYPE_LEFT_SHORT_VIDEO);
        // PictureSelector takes taps within 600 ms of the clock's start for double taps
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.findViewById(R.id.mv_chat_content_main_layout).performClick();
        Activity preview = host.follow();
        assertTrue(String.valueOf(preview), preview instanceof PictureSelectorTransparentActivity);
        // The preview is the app's CustomPreviewFragment shown inside the picker library's
        // transparent activity.
        assertTrue(((FragmentActivity) preview).getSupportFragmentManager().getFragments().get(0) instanceof CustomPreviewFragment);
        // the device's media framework plays the stream: 3 s of video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ReceivedShortVideoHelper.getShortVideoDownloadURL(name)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        View play = preview.findViewById(com.luck.picture.lib.R.id.iv_play_video);
        assertEquals(View.VISIBLE, play.getVisibility());
        // Tapping play hides the play icon and starts the download alongside playing.
        play.performClick();
        host.follow();
        assertEquals(View.GONE, play.getVisibility());
        // The downloaded video lands in the directory getSendVoiceSavedDirHasSlash returns; the
        // loop waits up to 10 s for its full length.
        File saved = new File(SendVoiceHelper.getSendVoiceSavedDirHasSlash() + name);
        long until = System.currentTimeMillis() + 10000;
        while (!(saved.length() == mp4.length) && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
        }
        assertArrayEquals(mp4, Files.readAllBytes(saved.toPath()));
    }
}
