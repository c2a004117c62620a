/*
 * Integer codes that tag which kind of conversation or system source an alarm entry belongs to.
 */
package com.daltavio.chat.android.rainbowchat.logic.alarm;

/**
 * alarms 数据的类型常量.
 */
public interface AlarmType {

    int undefine = 0;

    int friendChat = 4;
    int groupChat = 9;
    int guestChat = 8;
    int systemDevTeam = 6;
    int systemQNA = 7;
}
