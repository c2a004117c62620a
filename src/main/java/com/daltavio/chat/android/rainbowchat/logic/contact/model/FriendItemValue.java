package com.daltavio.chat.android.rainbowchat.logic.contact.model;

import android.text.TextUtils;

import com.daltavio.chat.android.rainbowchat.utils.ToolKits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

public class FriendItemValue {
    private String category = "";
    private String sortName;
    private boolean showCategory;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public boolean isShowCategory() {
        return showCategory;
    }

    public void setShowCategory(boolean showCategory) {
        this.showCategory = showCategory;
    }

    private RosterElementEntity userInfo;

    public FriendItemValue(RosterElementEntity userInfo) {
        this.userInfo = userInfo;
    }

    public RosterElementEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(RosterElementEntity userInfo) {
        this.userInfo = userInfo;
    }

    //--------------------------------------------------------------------------------------------

    private static FriendItemValue fromUserInfo(RosterElementEntity ui) {
        FriendItemValue value = new FriendItemValue(ui);
        String sourceName = ui.getNickNameWithRemark();
        if (!TextUtils.isEmpty(sourceName)) {
            String pinyin = ToolKits.getPinyin(sourceName);

            //得到第一个字符转大写
            char firstChar = pinyin.toUpperCase().charAt(0);
            String category = "";
            //首字母是A~Z的按字母分类
            if (firstChar >= 'A' && firstChar <= 'Z') {
                category += firstChar;
                value.setSortName(pinyin);
            } else {//其它的归为#，并排在字母之后
                category = "#";
                value.setSortName("{" + pinyin);
            }

            value.setCategory(category);
        } else {
            value.setSortName("");
        }

        return value;
    }

    public static List<FriendItemValue> fromUserInfoList(List<RosterElementEntity> list) {
        List<FriendItemValue> ret = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            ret = new ArrayList<>(list.size());

            for (RosterElementEntity ui : list) {
                ret.add(fromUserInfo(ui));
            }

            Collections.sort(ret, (o1, o2) -> {
                return o1.getSortName().compareToIgnoreCase(o2.getSortName());
            });

            // 根据首字母分类（用于侧边栏ui效果）分类标题是否显示的处理
            String lastPrefix = null;
            for (FriendItemValue item : ret) {
                String currentPrefix = item.getCategory();
                if (lastPrefix == null || !lastPrefix.equals(currentPrefix)) {
                    item.setShowCategory(true);
                }
                lastPrefix = currentPrefix;
            }
        }

        return ret;
    }
}
