package com.daltavio.chat.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daltavio.chat.android.rainbowchat.logic.main.MainActivity;
import com.daltavio.chat.android.rainbowchat.logic.search.SearchMainActivity;
import com.selsatec.android.widget.SearchInputView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J84 the global search over friends, groups and chat history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Host host = new Host();

    private void until(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++)
            host.follow();
        assertTrue("top " + host.top() + ": " + Host.texts(host.top()), condition.getAsBoolean());
    }

    @Test
    public void findsFriendGroupAndMessage() throws Exception {
        SearchPeer me = SearchPeer.signUp("13900009801", "搜索者").online();
        SearchPeer friend = SearchPeer.signUp("13900009802", "老同学阿明").online();
        me.befriend(friend);
        me.close();
        SearchPeer.api(1016, 24, 7, "{\"owner_uid\":\"" + me.uid + "\",\"owner_nickname\":\"搜索者\",\"members\":\"[{\\\"user_uid\\\":\\\""
                + friend.uid + "\\\"}]\"}");
        me.savedInApp();
        Activity main = host.launch();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        friend.send(me.uid, 3, "{\"ty\":0,\"f\":\"" + friend.uid + "\",\"t\":\"" + me.uid + "\",\"m\":\"阿明说明天见\"}");
        host.follow();

        main.findViewById(R.id.iv_search).performClick();
        Activity search = host.follow();
        assertTrue(String.valueOf(search), search instanceof SearchMainActivity);
        ((SearchInputView) search.findViewById(R.id.searchInputView)).getEditView().setText("阿明");
        until(() -> Host.texts(search).contains("老同学阿明") && Host.texts(search).contains("搜索者、老同学阿明")
                && Host.texts(search).stream().anyMatch(t -> t.contains("阿明说明天见")));
        friend.close();
    }
}
