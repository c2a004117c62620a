/*
 * Holds one reusable alarm entry and pushes it to a single registered Observer whenever new data
 * is set or its unread count is reset with notify.
 */
package com.daltavio.chat.android.rainbowchat.logic.alarm.model;

import com.selsatec.epc.common.util.CommonUtils;

import java.util.Observer;

public class BBSAlarmDataObservable {

    /** 避免多次new对象，并驻留内存 */
    private AlarmDto data = null;
    private Observer observer = null;

    /**
     * The same AlarmDto is overwritten on every call, so a reference obtained earlier from getData
     * sees the new values. bbsTitle becomes the title and title becomes the content.
     */
    public void setData(String bbsTitle, String title, long date, String data_id, String unreadNum) {
        if(data == null) {
            data = new AlarmDto();
        }

        this.data.setDataId(data_id);
        this.data.setTitle(bbsTitle);
        this.data.setAlarmContent(title);
        this.data.setDate(date);
        this.data.setFlagNum(unreadNum);

        notifyObserver();
    }

    public AlarmDto getData() {
        return data;
    }

    public int getFlagNum() {
        // Before any setData it parses "0", so the result is 0.
        return CommonUtils.getIntValue(data == null ? "0" : data.getFlagNum());
    }

    public void resetFlagNum(boolean notify) {
        if(data != null) {
            this.data.setFlagNum("0");

            if(notify) notifyObserver();
        }
    }

    private void notifyObserver() {
        if (observer != null)
            observer.update(null, data);
    }

    /**
     * Replaces any earlier observer, because only one is held.
     */
    public void setObserver(Observer observer) {
        this.observer = observer;
    }
}
