package com.daltavio.chat.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavio.chat.android.rainbowchat.logic.main.SplashActivity;
import com.daltavio.chat.android.rainbowchat.service.GeniusService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the Android host's part under Robolectric: starts the launcher activity, then each activity
 * that the app asks the system to start, and tells which screen is on top.
 */
public final class Host {
    private static final long QUIET_MS = 500;
    private final List<Activity> started = new ArrayList<>();
    /** Intents that name no activity of the app (an installer, the system settings): the device's part. */
    public final List<Intent> toDevice = new ArrayList<>();

    /** The app's bound service answers bindService with its binder, as the system would hand it over. */
    public Host() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), GeniusService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(GeniusService.class, bind).create().get().onBind(bind));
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
}
