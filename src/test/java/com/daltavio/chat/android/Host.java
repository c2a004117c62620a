package com.daltavio.chat.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavio.chat.android.rainbowchat.logic.chat_friend.FriendChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.alarm.ChatListFragment;
import com.daltavio.chat.android.rainbowchat.logic.main.SplashActivity;
import com.daltavio.chat.android.rainbowchat.network.http.async.QueryFriendInfo;
import com.daltavio.chat.android.rainbowchat.service.GeniusService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.utils.DoubleUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Android host's part under Robolectric: starts the launcher activity, then each activity
 * that the app asks the system to start, and tells which screen is on top.
 */
public final class Host {
    private static final long QUIET_MS = 500;
    private final List<Activity> started = new ArrayList<>();
    /** Intents that name no activity of the app (an installer, the system settings): the device's part. */
    public final List<Intent> toDevice = new ArrayList<>();

    /**
     * The app's bound service answers bindService with its binder, as the system would hand it over. As in a new
     * process, PictureSelector's time of its last tap is 0, not a time of an earlier test's clock, which ran further.
     */
    public Host() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), GeniusService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(GeniusService.class, bind).create().get().onBind(bind));
        try {
            Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts SplashActivity as the launcher does and follows the activities it starts. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        started.add(Robolectric.buildActivity(SplashActivity.class, main).setup().get());
        return follow();
    }

    /**
     * Runs the main looper and starts every activity that was asked for, until nothing more is
     * asked for during QUIET_MS (ARouter and the network post from their own threads); returns
     * the top one.
     */
    public Activity follow() {
        long quietUntil = System.currentTimeMillis() + QUIET_MS;
        while (System.currentTimeMillis() < quietUntil) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                pause();
                continue;
            }
            if (next.getComponent() == null) {
                toDevice.add(next);
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                started.add(Robolectric.buildActivity(type, next).setup().get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            quietUntil = System.currentTimeMillis() + QUIET_MS;
        }
        return top();
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The newest activity that is not finishing. */
    public Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return null;
    }

    /** The texts of the visible TextViews on the activity's window, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the app until the condition holds (at most 10 s). */
    public void await(BooleanSupplier condition) {
        await(10_000, condition);
    }

    public void await(long millis, BooleanSupplier condition) {
        long until = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < until);
            follow();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the app until an activity of that type is on top (at most 15 s). */
    public Activity reach(Class<? extends Activity> type) {
        long until = System.currentTimeMillis() + 15_000;
        Activity top = follow();
        while (!type.isInstance(top) && System.currentTimeMillis() < until) {
            top = follow();
        }
        assertTrue("expected " + type.getSimpleName() + ", on " + top, type.isInstance(top));
        return top;
    }

    /** Opens the chat with the friend as the conversation list does; the chat screen. */
    public FriendChatMessageActivity openChat(String friendUid) {
        ChatListFragment.Companion.gotoChattingActivity(top(), friendUid, null, null);
        return (FriendChatMessageActivity) reach(FriendChatMessageActivity.class);
    }

    /** Opens the user's profile as a scan or a search result does; the profile screen. */
    public Activity openProfile(String uid) {
        QueryFriendInfo.gotoWatchUserInfo(top(), uid, null);
        return follow();
    }

    /** Clicks the visible view that shows the text (on the activity's window, popups included). */
    public void click(Activity activity, String text) {
        await(() -> find(activity.getWindow().getDecorView(), text) != null);
        find(activity.getWindow().getDecorView(), text).performClick();
        follow();
    }

    /** Long-presses the chat bubble that shows the text. */
    public void longPress(Activity activity, String text) {
        await(() -> find(activity.getWindow().getDecorView(), text) != null);
        View v = find(activity.getWindow().getDecorView(), text);
        while (v.getId() != R.id.mv_chat_content_main_layout) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        follow();
    }

    /** The list row (a RecyclerView child) that shows the text. */
    public View row(Activity activity, String text) {
        await(() -> find(activity.getWindow().getDecorView(), text) != null);
        View v = find(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The visible TextView under the view that shows the text, topmost first. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /**
     * The text of the QR code that the activity's iv_qrcode shows. The code has no quiet zone of its
     * own (the white card around it gives one on screen), so it is read as a bare code.
     */
    public static String qrText(Activity activity) throws Exception {
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The text of the latest toast (the app's toasts put it in their own layout). */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
