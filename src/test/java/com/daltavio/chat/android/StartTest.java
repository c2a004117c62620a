/*
 * Robolectric tests of the app's launch: the application object and its IM client caches, the
 * agreement shown on a first start, and the user-agreement link that opens a web page. Preferences
 * are cleared before each test, so every test begins as a first start unless it sets them itself.
 */
package com.daltavio.chat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.daltavio.chat.android.rainbowchat.IMClientManager;
import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.daltavio.chat.android.rainbowchat.logic.main.SplashActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.TelLoginActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.WebViewActivity;
import com.daltavio.chat.module_base.utils.AppConfigKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J01 the app's start, J02 the agreement on a first start, J09 the policy pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** SPUtils keeps its preferences in a static field, which outlives Robolectric's reset. */
    @Before
    public void firstStart() {
        SPUtils.getInstance().clear();
    }

    @Test
    public void applicationStartsWithTheImClientAndItsCaches() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // getInstance2 must hand back the very application object that Robolectric created for
        // this test.
        assertSame(app, MyApplication.getInstance2());
        IMClientManager imc = app.getIMClientManager();
        assertNotNull(imc.getAlarmsProvider());
        assertNotNull(imc.getFriendsListProvider());
        assertNotNull(imc.getMessagesProvider());
    }

    @Test
    public void firstStartAsksForTheAgreementAndLaterStartsDoNot() {
        Host host = new Host();
        Activity splash = host.launch();
        assertTrue(splash instanceof SplashActivity);
        // Agreeing must lead to phone login and be recorded, so that a fresh launch skips the
        // splash screen.
        splash.findViewById(R.id.bt_agree).performClick();

        assertTrue(host.follow() instanceof TelLoginActivity);
        assertTrue(AppConfigKt.isAgreement());
        // Preferences are cleared only before the test, so the second Host still sees the stored
        // agreement.
        assertTrue(new Host().launch() instanceof TelLoginActivity);
    }

    @Test
    public void policyLinkOpensItsPage() {
        Host host = new Host();
        TextView content = host.launch().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The link is found by where the bracketed agreement title sits in the shown text, and the
        // span over its first character is the one clicked.
        int at = text.toString().indexOf("《用户协议》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);

        Activity web = host.follow();
        assertTrue(web instanceof WebViewActivity);
        WebView page = web.findViewById(R.id.webView);
        assertEquals("http://203.0.113.10:8080/policy/user-policy.html", shadowOf(page).getLastLoadedUrl());
    }
}
