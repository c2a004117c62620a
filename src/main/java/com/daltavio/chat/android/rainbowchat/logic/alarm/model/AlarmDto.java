/*
 * Mutable holder for one alarm-list entry. It keeps an int type code, the friend or group id it
 * points to, a title, a content preview, a timestamp, an unread count stored as a string, an extra
 * string and a pin flag.
 */
package com.daltavio.chat.android.rainbowchat.logic.alarm.model;

import net.renvovan.rainbowchat.http.logic.dto.TimeToolKit;

public class AlarmDto {

    private int alarmType = 0;
    private String dataId;
    private String title = null;
    private String alarmContent = null;
    private long date = 0;
    /**
     * Kept as text; BBSAlarmDataObservable turns it into an int with CommonUtils.getIntValue and
     * writes "0" to reset it.
     */
    private String flagNum = null;
    private String extraString1 = null;

    public int getAlarmType() {
        return alarmType;
    }
    public void setAlarmType(int alarmType){
        this.alarmType = alarmType;
    }

    /**
     * 好友ID 或者 群id
     * @param dataId
     */
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
    public String getDataId() {
        return dataId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlarmContent() {
        return alarmContent;
    }

    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    public long getDate() {
        return date;
    }

    /**
     * Converts the stored long through TimeToolKit.getDateTime, then formats it with
     * getTimeStringAutoShort2, passing both flags as false.
     */
    public String getDateHuman(){
        return TimeToolKit.getTimeStringAutoShort2(TimeToolKit.getDateTime(this.date), false, false);
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getFlagNum() {
        return flagNum;
    }

    public void setFlagNum(String flagNum) {
        this.flagNum = flagNum;
    }

    public void setExtraString1(String extraString1) {
        this.extraString1 = extraString1;
    }

    public String getExtraString1() {
        return extraString1;
    }

    /**
     * 是否置顶.
     */
    private boolean alwaysTop = false;
    public boolean isAlwaysTop() {
        return alwaysTop;
    }
    public void setAlwaysTop(boolean alwaysTop) {
        this.alwaysTop = alwaysTop;
    }

    @Override
    public String toString() {
        // The label says messageType but prints alarmType, and alwaysTop is not included.
        return "[AlarmMessageDto]"
                + "messageType=" + alarmType + ", "
                + "dataId=" + dataId + ", "
                + "title=" + title + ", "
                + "alarmContent=" + alarmContent + ", "
                + "date=" + date + ", "
                + "flagNum=" + flagNum + ", "
                + "extraString1=" + extraString1 + "";
    }
}
