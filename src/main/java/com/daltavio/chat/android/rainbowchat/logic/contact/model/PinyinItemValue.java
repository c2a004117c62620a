package com.daltavio.chat.android.rainbowchat.logic.contact.model;

import android.text.TextUtils;

import com.daltavio.chat.android.rainbowchat.utils.ToolKits;

import java.util.Collections;
import java.util.List;

/**
 * A row of a list sorted by the pinyin of a name and grouped by its first letter (A-Z, then #),
 * as GroupMemberEntityValue does for group members.
 */
public class PinyinItemValue<T> {
    private final T userInfo;
    private String category = "";
    private String sortName = "";
    private boolean showCategory;

    PinyinItemValue(T userInfo, String sourceName) {
        this.userInfo = userInfo;
        if (!TextUtils.isEmpty(sourceName)) {
            String pinyin = ToolKits.getPinyin(sourceName);

            //得到第一个字符转大写
            char firstChar = pinyin.toUpperCase().charAt(0);
            //首字母是A~Z的按字母分类
            if (firstChar >= 'A' && firstChar <= 'Z') {
                category = String.valueOf(firstChar);
                sortName = pinyin;
            } else {//其它的归为#，并排在字母之后
                category = "#";
                sortName = "{" + pinyin;
            }
        }
    }

    public T getUserInfo() {
        return userInfo;
    }

    public String getCategory() {
        return category;
    }

    public boolean isShowCategory() {
        return showCategory;
    }

    /** Sorts the rows by name and marks the first of each category, whose title shows. */
    static <V extends PinyinItemValue<?>> List<V> sorted(List<V> ret) {
        Collections.sort(ret, (o1, o2) -> ((PinyinItemValue<?>) o1).sortName.compareToIgnoreCase(((PinyinItemValue<?>) o2).sortName));

        // 根据首字母分类（用于侧边栏ui效果）分类标题是否显示的处理
        String lastPrefix = null;
        for (PinyinItemValue<?> item : ret) {
            if (lastPrefix == null || !lastPrefix.equals(item.category)) {
                item.showCategory = true;
            }
            lastPrefix = item.category;
        }
        return ret;
    }
}
