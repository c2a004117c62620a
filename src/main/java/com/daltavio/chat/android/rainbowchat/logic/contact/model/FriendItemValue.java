package com.daltavio.chat.android.rainbowchat.logic.contact.model;

import java.util.ArrayList;
import java.util.List;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/** A friend in My friends, sorted by the name shown (the remark, else the nickname). */
public class FriendItemValue extends PinyinItemValue<RosterElementEntity> {

    public FriendItemValue(RosterElementEntity userInfo) {
        super(userInfo, userInfo.getNickNameWithRemark());
    }

    public static List<FriendItemValue> fromUserInfoList(List<RosterElementEntity> list) {
        List<FriendItemValue> ret = new ArrayList<>();
        if (list != null) {
            for (RosterElementEntity ui : list) {
                ret.add(new FriendItemValue(ui));
            }
        }
        return sorted(ret);
    }
}
