package com.daltavio.chat.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.daltavio.chat.android.rainbowchat.logic.main.LoginEditUserInfoActivity;
import com.daltavio.chat.android.rainbowchat.logic.main.TelLoginCodeActivity;
import com.daltavio.chat.module_base.view.CodeEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void agreedBefore() {
        StandIn.ensureStarted();
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("is_agreement", true);
    }

    @Test
    public void phoneAndSmsCodeLogInANewUser() throws Exception {
        Host host = new Host();
        Activity login = host.launch();
        String phone = "13900000401";
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();

        Activity code = host.follow();
        System.out.println("AFTER CODE REQ " + code + " " + Host.texts(code));
        assertTrue(code instanceof TelLoginCodeActivity);
        ((CodeEditText) code.findViewById(R.id.codeLayout)).setText(StandIn.smsCode(phone));
        Activity next = host.follow();
        System.out.println("AFTER LOGIN " + next + " " + Host.texts(next));
        assertTrue(next instanceof LoginEditUserInfoActivity);
    }
}
