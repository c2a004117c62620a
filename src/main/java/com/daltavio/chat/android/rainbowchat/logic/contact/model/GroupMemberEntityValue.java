package com.daltavio.chat.android.rainbowchat.logic.contact.model;

import android.text.TextUtils;

import com.daltavio.chat.android.rainbowchat.utils.ToolKits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;

public class GroupMemberEntityValue {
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

    private GroupMemberEntity groupMember;

    public GroupMemberEntityValue(GroupMemberEntity groupMember) {
        this.groupMember = groupMember;
    }

    public GroupMemberEntity getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(GroupMemberEntity groupMember) {
        this.groupMember = groupMember;
    }

    //--------------------------------------------------------------------------------------------

    private static GroupMemberEntityValue fromGroupMemberEntity(GroupMemberEntity gme) {
        GroupMemberEntityValue gmev = new GroupMemberEntityValue(gme);
        String sourceName = !TextUtils.isEmpty(gme.getNickname_ingroup()) ? gme.getNickname_ingroup() : gme.getNickname();
        if (!TextUtils.isEmpty(sourceName)) {
            String pinyin = ToolKits.getPinyin(sourceName);

            //得到第一个字符转大写
            char firstChar = pinyin.toUpperCase().charAt(0);
            String category = "";
            //首字母是A~Z的按字母分类
            if (firstChar >= 'A' && firstChar <= 'Z') {
                category += firstChar;
                gmev.setSortName(pinyin);
            } else {//其它的归为#，并排在字母之后
                category = "#";
                gmev.setSortName("{" + pinyin);
            }

            gmev.setCategory(category);
        } else {
            gmev.setSortName("");
        }

        return gmev;
    }

    public static List<GroupMemberEntityValue> fromGroupMemberEntityList(List<GroupMemberEntity> gmeList) {
        List<GroupMemberEntityValue> ret = null;

        if (gmeList != null && !gmeList.isEmpty()) {
            ret = new ArrayList<>(gmeList.size());

            for (GroupMemberEntity gme : gmeList) {
                ret.add(fromGroupMemberEntity(gme));
            }

            Collections.sort(ret, (o1, o2) -> {
                return o1.getSortName().compareToIgnoreCase(o2.getSortName());
            });

            // 根据首字母分类（用于侧边栏ui效果）分类标题是否显示的处理
            String lastPrefix = null;
            for (GroupMemberEntityValue item : ret) {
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
