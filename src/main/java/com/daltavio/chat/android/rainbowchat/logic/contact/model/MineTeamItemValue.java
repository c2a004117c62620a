/*
 * Wraps each team member in a pinyin-sortable item keyed by its team nickname, and returns the
 * items in the order that sorted produces.
 */
package com.daltavio.chat.android.rainbowchat.logic.contact.model;

import com.daltavio.chat.module_base.entity.MineTeamModel;

import java.util.ArrayList;
import java.util.List;

/** A member of My team, sorted by its nickname. */
public class MineTeamItemValue extends PinyinItemValue<MineTeamModel> {

    public MineTeamItemValue(MineTeamModel userInfo) {
        super(userInfo, userInfo.getTeamNickName());
    }

    public static List<MineTeamItemValue> fromUserInfoList(List<MineTeamModel> list) {
        List<MineTeamItemValue> ret = new ArrayList<>();
        // A null list yields an empty result instead of an error.
        if (list != null) {
            for (MineTeamModel ui : list) {
                ret.add(new MineTeamItemValue(ui));
            }
        }
        return sorted(ret);
    }
}
