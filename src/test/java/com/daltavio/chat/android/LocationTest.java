/*
 * Robolectric tests that drive the chat screen through two flows: sending a place found by search
 * to a friend, and opening and navigating to a place the friend sent. friendsLoggedIn runs before
 * each test. It fixes the device position through the amap.location system property, reports
 * external storage as mounted, grants storage and location permissions, and registers two peers
 * who become friends. chat() then launches the app through the shared Host, logs the friend in and
 * opens the friend's chat, so both tests start on that screen. friendLeaves closes the friend's
 * connection afterwards.
 */
package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavio.chat.android.rainbowchat.logic.chat_root.adapter.ChatMessageAdapter;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.GetLocationActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.SearchLocationActivity;
import com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.ViewLocationActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Sending and opening locations between friends; the device stands near 天安门广场 (amap.location, stubs/android's amap/pois.csv). */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * me is the user whose app session the tests drive; friend is the peer on the other side, and
     * both are replaced by new registrations before each test.
     */
    private ImPeer me;
    private ImPeer friend;
    /**
     * One Host per test instance, shared by chat() and the test bodies, so activities started
     * after launch are reached through the same object.
     */
    private final Host host = new Host();

    @Before
    public void friendsLoggedIn() throws Exception {
        StandIn.ensureStarted();
        // Fixes the position the location screens report; these exact coordinates reappear as slat
        // and slon in the navigation route asserted in j102.
        System.setProperty("amap.location", "39.908692,116.397477");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granting the two storage and two location permissions up front lets the location and
        // preview flows run with no runtime grant step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // me is logged in while befriend runs, and its connection is closed before savedInApp, so
        // the app launched later in chat() holds me's session.
        me = ImPeer.register(ImPeer.phone(), "我").login();
        friend = ImPeer.register(ImPeer.phone(), "朋友");
        me.befriend(friend);
        me.close();
        me.savedInApp();
    }

    @After
    public void friendLeaves() throws Exception {
        // Only the friend is closed here, because me was already closed during setup.
        friend.close();
    }

    /** Starts the app (it logs in by itself) and opens the chat with the friend; the friend is online. */
    private Activity chat() throws Exception {
        // The app is launched first and the friend logs in only afterwards, before the chat is
        // opened by the friend's uid.
        host.launch();
        friend.login();
        return host.openChat(friend.uid);
    }

    /**
     * Returns the tv_title text of the first child of R.id.recyclerview, or null while the list
     * has no children; as an await condition a null keeps the wait going.
     */
    private static String firstTitle(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void j47PlaceFoundBySearchIsSentWithItsMapPreview() throws Exception {
        Activity chat = chat();
        // The more panel is opened and followed before ll_location is clicked on the same chat
        // activity.
        chat.findViewById(R.id.iv_more).performClick();
        host.follow();
        chat.findViewById(R.id.ll_location).performClick();
        Activity pick = host.reach(GetLocationActivity.class);
        // the first row is where the device stands, named after the nearest known place
        host.await(() -> "天安门广场".equals(firstTitle(pick)));
        // Search opens over the pick screen; choosing a result updates pick's own first row, which
        // is why the next await checks pick and not search.
        pick.findViewById(R.id.tv_search).performClick();
        Activity search = host.reach(SearchLocationActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("故宫");
        search.findViewById(R.id.tv_search).performClick();
        host.await(() -> "故宫博物院".equals(firstTitle(search)));
        ((RecyclerView) search.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        host.await(() -> "故宫博物院".equals(firstTitle(pick)));
        pick.findViewById(R.id.tv_send).performClick();
        // The friend's received data body is read; its m field holds a second JSON document as a
        // string, parsed again below to reach the place fields.
        JsonObject body = friend.expectData(3);
        assertEquals(8, body.get("ty").getAsInt());
        JsonObject meta = JsonParser.parseString(body.get("m").getAsString()).getAsJsonObject();
        assertEquals("故宫博物院", meta.get("locationTitle").getAsString());
        assertEquals("北京市北京市东城区景山前街4号", meta.get("locationContent").getAsString());
        // The preview file name must resolve to a file stored under location/, so a message sent
        // without its uploaded preview fails here.
        assertNotNull(ImPeer.download("location/" + meta.get("preViewImgFileName").getAsString()));
    }

    /** The first message row of the view type, once the chat list has it (within 10 s). */
    private static View rowOfType(Activity chat, int type) {
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // The deadline is 10000 ms of wall-clock time; each pass idles the main looper so rows
        // that arrived from the IM thread get bound, then scans the laid-out children by view
        // type.
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == type) {
                    return list.getChildAt(i);
                }
            }
        }
        // Reached only when the deadline passes with no child of the requested view type.
        throw new AssertionError("no row of type " + type);
    }

    @Test
    public void j102SharedLocationIsShownAndNavigatedToWithTheInstalledMapApp() throws Exception {
        Activity chat = chat();
        // The message is sent as type 8 with the place JSON as its content; the empty
        // preViewImgFileName names no preview file.
        friend.message(me.uid, 8, "{\"locationTitle\":\"国家大剧院\",\"locationContent\":\"北京市西城区西长安街2号\","
                + "\"latitude\":39.90374,\"longitude\":116.38955,\"preViewImgFileName\":\"\"}");
        rowOfType(chat, ChatMessageAdapter.TYPE_LEFT_LOCATION).findViewById(R.id.mv_chat_content_main_layout).performClick();
        Activity view = host.reach(ViewLocationActivity.class);
        assertTrue(Host.texts(view).toString(), Host.texts(view).contains("北京市西城区西长安街2号"));
        // Registering a package with this name in the shadow package manager makes it appear
        // installed, so the navigation choice can target it.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        gaode.applicationInfo = new ApplicationInfo();
        gaode.applicationInfo.packageName = gaode.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        view.findViewById(R.id.iv_navigation).performClick();
        host.follow();
        // The choice is looked up through the window's decor view after the follow, so tv_3 must
        // be in that window.
        view.getWindow().getDecorView().findViewById(R.id.tv_3).performClick();
        host.follow();
        // The last intent recorded in host.toDevice is taken as the navigation launch, and its
        // package and data URI are checked.
        Intent navigation = host.toDevice.get(host.toDevice.size() - 1);
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        String route = navigation.getData().toString();
        // The start point equals the amap.location value set in setup and the destination equals
        // the latitude and longitude sent in the message, so the route must use both sources.
        assertTrue(route, route.contains("slat=39.908692&slon=116.397477") && route.contains("dlat=39.90374&dlon=116.38955"));
    }
}
