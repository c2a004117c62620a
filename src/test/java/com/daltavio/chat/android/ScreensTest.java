package com.daltavio.chat.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.chat_guest.TempChatMessageActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.LoginEditUserInfoActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.TelLoginActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.TelLoginCodeActivity;
import com.daltavio.chat.module_base.view.CodeEditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The way in from a first start, by touch on a phone of 360 x 740 dp: the agreement, the phone login, the new user's
 * profile, the main tabs, the screens that their controls open and a stranger's chat from the conversation list,
 * with its + panel. On each window it passes, every control is to
 * have a size, lie on the window (or in a list or page that scrolls to it) and take the touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    private final Host host = new Host();

    @Test
    public void everyControlOnTheWayInShowsAndTakesItsTouch() throws Exception {
        StandIn.ensureStarted();
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        host.launch();
        tap(R.id.bt_agree);

        Activity login = host.reach(TelLoginActivity.class);
        String phone = ImPeer.phone();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        tap(R.id.cb_privacy);
        tap(R.id.bt_login);
        Activity code = host.reach(TelLoginCodeActivity.class);
        checkControls(code.getWindow().getDecorView());
        ((CodeEditText) code.findViewById(R.id.codeLayout)).setText(StandIn.smsCode(phone));

        Activity profile = host.reach(LoginEditUserInfoActivity.class);
        ((EditText) profile.findViewById(R.id.et_name)).setText("新名字");
        tap(R.id.tv_sex);
        tap(R.id.tv_woman);
        tap(R.id.bt_confirm);

        host.reach(MainActivity.class);
        for (int id : new int[] {R.id.iv_search, R.id.iv_add_friends, R.id.iv_create_group}) {
            visit(id);
        }
        tap(R.id.tv_square);
        tap(R.id.tab_mine);
        for (int id : new int[] {R.id.iv_head, R.id.iv_qrcode, R.id.iv_setting, R.id.tv_new_friend, R.id.tv_mine_friend,
                R.id.tv_mine_group, R.id.tv_mine_team, R.id.tv_invite_code}) {
            visit(id);
        }
        tap(R.id.tab_message);

        try (ImPeer stranger = ImPeer.register(ImPeer.phone(), null).login()) {
            stranger.tempMessage(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid(), "你好");
            host.await(() -> Host.find(host.top().getWindow().getDecorView(), "你好") != null);
            tap(Host.find(host.top().getWindow().getDecorView(), "你好"));
            Activity chat = host.reach(TempChatMessageActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the chat puts back its draft first
            ((EditText) chat.findViewById(R.id.et_content)).setText("在");
            tap(R.id.tv_send);
            stranger.expect(2, 43);
            tap(R.id.iv_more);
            tap(R.id.iv_back);
        }
    }

    /** Taps the control, checks the screen it opens and goes back by the back button at the top left of that screen. */
    private void visit(int id) {
        Activity from = host.top();
        tap(id);
        Activity opened = host.top();
        assertTrue("no screen opened by " + name(id), opened != from);
        checkControls(opened.getWindow().getDecorView());
        View back = shown(opened.getWindow().getDecorView(), com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back);
        tap(back != null ? back : shown(opened.getWindow().getDecorView(), R.id.top_bar_left_image));
        assertTrue("no way back from " + opened, host.top() == from);
    }

    /**
     * As a user, taps a second after the last (the app's controls ignore taps for that long after one, and screens
     * settle): checks the controls of the topmost window that shows the view, then touches the view's middle.
     */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = null;
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            view = shown(windows.get(i), id);
        }
        assertTrue(name(id) + " is not on the screen", view != null);
        touch(view);
    }

    private void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(view);
    }

    private void touch(View view) {
        View window = view.getRootView();
        checkControls(window);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        host.follow();
    }

    /** The activity on top and the dialogs and popups over it, bottom first. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        out.add(host.top().getWindow().getDecorView());
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root.isShown() && ((WindowManager.LayoutParams) root.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                out.add(root);
            }
        }
        return out;
    }

    /** The shown view with that id that lies whole on the window, if one does. */
    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id && onWindow(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean onWindow(View view) {
        return inside(view, view.getRootView());
    }

    /** Whether the view lies whole within the container's bounds on the window. */
    private static boolean inside(View view, View container) {
        int[] at = new int[2];
        int[] box = new int[2];
        view.getLocationInWindow(at);
        container.getLocationInWindow(box);
        return at[0] >= box[0] && at[1] >= box[1] && at[0] + view.getWidth() <= box[0] + container.getWidth()
                && at[1] + view.getHeight() <= box[1] + container.getHeight();
    }

    /**
     * Each shown view with a click listener has a size, lies on the window unless a list, page or scroll view that
     * holds it scrolls it into view, and is what a touch at its middle reaches.
     */
    private static void checkControls(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() && !scrolledAway(view)) {
            String what = view.getClass().getSimpleName() + " " + name(view.getId()) + " on " + view.getRootView();
            assertTrue(what + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(what + " is off the screen", onWindow(view));
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View reached = touched(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
            assertTrue(what + " is covered by " + reached, reached != null && within(reached, view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkControls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A view outside a scrolling container that holds it (the next page, a row below): a swipe brings it. */
    private static boolean scrolledAway(View view) {
        for (View parent = view; parent.getParent() instanceof View; ) {
            parent = (View) parent.getParent();
            if ((parent instanceof RecyclerView || parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof AbsListView)
                    && !inside(view, parent)) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes a touch at (x, y) of the window: the topmost by z and drawing order that handles it. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = children.size() - 1; i >= 0; i--) {
                View found = touched(children.get(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "(no id)";
        }
    }
}
